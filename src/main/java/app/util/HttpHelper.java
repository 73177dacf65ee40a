/*
 * Sends HTTP requests through HttpUtil.request for one Activity, adding a city_type parameter and
 * an authorization header, and binds each request to one of two handler types that parse the body
 * into CommonJson4List or CommonJson4Object. Before sending, sendRequest binds the handler to this
 * helper, the URL and a fresh per-URL request id from incrementRequestCount. When the response
 * arrives, the handler calls isCurrentRequest and silently drops the response if a newer request
 * for that URL, or a cancelled progress dialog, has since bumped the counter. One progress dialog
 * per helper is shown while requests run and dismissed by the first current response. Current
 * failures show a toast; successes reach subclasses through onResult with a non-null ErrorInfo and
 * possibly null data.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.session.AppSession;
import app.session.CityConfig;
import app.util.HttpUtil.RequestParams;

import com.ralvano.etc2mobile.data.entity.CommonJson4List;
import com.ralvano.etc2mobile.data.entity.CommonJson4Object;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Its counters and dialog are shared by every request sent through it. Responses for different
 * URLs never invalidate each other, but they share the one dialog.
 */
public class HttpHelper {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Latest request id per URL, created lazily on the first increment and guarded by this
     * object's monitor through the two synchronized methods.
     */
    private Map<String, Integer> requestCounts;

    public HttpHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the new id for url: 1 on first use, then one more on each call. Example: two calls
     * for the same URL return 1 then 2, after which a handler holding id 1 is no longer current.
     */
    public synchronized Integer incrementRequestCount(String url) {
        if (this.requestCounts == null)
            requestCounts = new HashMap<String, Integer>();
        Integer count = requestCounts.get(url) != null ? requestCounts.get(url) + 1 : 1;
        requestCounts.put(url, count);
        return count;
    }

    /**
     * False if any argument is null or nothing has been counted yet; otherwise true only when
     * requestId equals the latest count stored for url.
     */
    public synchronized boolean isCurrentRequest(String url, Integer requestId) {
        if (url == null || requestId == null || this.requestCounts == null)
            return false;
        // Compares by value with equals, because two Integer objects holding the same count
        // outside the small cached range are distinct objects.
        return requestId.equals(this.requestCounts.get(url));
    }

    /**
     * GET shows the progress dialog and takes the authorized path, so AppSession.accountInfo must
     * be set before calling it.
     */
    public void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        sendRequest("GET", url, params, responseHandler, true, true);
    }

    /**
     * POST shows the progress dialog but takes the unauthorized path, binding with bindPlain; an
     * ObjectResponseHandler still gets the header if a session exists.
     */
    public void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        sendRequest("POST", url, params, responseHandler, true, false);
    }

    /**
     * Params are completed and the handler bound with its id before HttpUtil.request runs, so even
     * a fast response finds its id already in the counter.
     */
    public void sendRequest(String method, String url, RequestParams params, ResponseHandlerInterface responseHandler,
                            boolean showProgress, boolean authorized) {
        LxLog.error("httphelper" + url + params);
        if (showProgress) {
            // The dialog's cancel listener is tied to this URL, so cancelling the dialog
            // invalidates this request.
            showProgress("正在加载，请稍等...", url);
        }
        // A null params is replaced so that the parameter and header additions below have an
        // object to write into.
        if (params == null) {
            params = new RequestParams();
        }

        // A caller-supplied city_type is kept; otherwise the value from CityConfig is added.
        if (!params.getParams().containsKey("city_type")) {
            params.addParam("city_type", CityConfig.INSTANCE.getCityType());
        }

        boolean isObjectResponseHandler = responseHandler instanceof ObjectResponseHandler;
        // An ObjectResponseHandler is bound with bindAuthorized here whatever the authorized flag,
        // and gets the session token when a session exists; the branch below binds it again.
        if (isObjectResponseHandler) {
            if (AppSession.accountInfo != null) {
                params.addHeader("authorization", AppSession.accountInfo.st);
            }
            ((ObjectResponseHandler) responseHandler).bindAuthorized(this, url,
                    incrementRequestCount(url), method, params);
        }

        // With authorized set, AppSession.accountInfo.st is read without a null check, so a
        // session is a precondition. Each bind draws a new id and the handler keeps the last one.
        // Example: an ObjectResponseHandler on a new URL gets 1 above and 2 here, stores 2, and
        // the counter is 2, so it still matches.
        if (authorized) {
            params.addHeader("authorization", AppSession.accountInfo.st);
            if (isObjectResponseHandler) {
                ((ObjectResponseHandler) responseHandler).bindAuthorized(this, url,
                        incrementRequestCount(url), method, params);
            } else if (responseHandler instanceof ListResponseHandler) {
                ((ListResponseHandler) responseHandler).bindAuthorized(this, url,
                        incrementRequestCount(url), method, params);
            }
        } else {
            // bindPlain replaces the helper, tag, id and authorized flag set by any earlier bind,
            // so the handler ends up with authorized false.
            if (isObjectResponseHandler) {
                ((ObjectResponseHandler) responseHandler).bindPlain(this, url,
                        incrementRequestCount(url));
            } else if (responseHandler instanceof ListResponseHandler) {
                ((ListResponseHandler) responseHandler).bindPlain(this, url, incrementRequestCount(url));
            }
        }
        // Handlers of any other type are sent unbound, so the request-id check and dialog
        // dismissal in this class never run for them.
        HttpUtil.request(activity, method, url, params, responseHandler);
    }

    /**
     * The dialog is created once per helper and reused. Message and style are applied only at
     * creation, so later calls keep the first message.
     */
    protected void showProgress(String message, final String url) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(null);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The listener is replaced on every call, so cancelling bumps the counter only for the
        // most recently shown URL; that URL's pending response then fails the current-request
        // check and is dropped.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                incrementRequestCount(url);
            }
        });
        // Requests that overlap in time share the one dialog, and show is skipped while it is
        // already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so the response callback that called it
     * continues.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Handler for responses whose data is a list of T. sendRequest must bind it before any
     * callback runs, because onSuccess and onFailure dereference httpHelper.
     */
    public abstract static class ListResponseHandler<T> extends BaseJsonHttpResponseHandler<CommonJson4List<T>> {

        private HttpHelper httpHelper;
        private Integer requestId;
        private boolean authorized;
        /**
         * Element class passed to CommonJson4List.fromJson so that list items are built as T.
         */
        private Class<T> responseType;
        private RequestParams params;
        private String method;
        /**
         * URL of the bound request, used as the key for isCurrentRequest.
         */
        private String tag;

        public ListResponseHandler(Class<T> responseType) {
            this.responseType = responseType;
        }

        /**
         * tag and requestId must come from the same sendRequest call, or the handler's response is
         * dropped as stale.
         */
        public void bindPlain(HttpHelper httpHelper, String tag, Integer requestId) {
            this.httpHelper = httpHelper;
            this.authorized = false;
            this.tag = tag;
            this.requestId = requestId;
        }

        @Override
        protected CommonJson4List<T> parseResponse(String responseStr,
                                                boolean isFailure) throws Throwable {
            // Runs before onSuccess or onFailure; on failure the body is not parsed and null is
            // passed on.
            LxLog.debugWithTag("HttpHelper", "parseResponse isFailure: " + isFailure
                    + ", responseString: " + responseStr);
            if (isFailure) {
                return null;
            }
             // The later steps null-check the parsed result before reading its error or data.
             CommonJson4List<T> commonJson4List = CommonJson4List.fromJson(
                    responseStr, responseType);

            if (commonJson4List != null && commonJson4List.error != null) {
                LxLog.error("errorInfo:"+commonJson4List.error.errorInfo);
            }

            // Rewrites two fixed phrases in the server's error text into the wording shown to
            // users and writes the result back into error.errorInfo. The second replace runs on
            // the already rewritten text, so both can apply to one message.
            if (commonJson4List != null && commonJson4List.error != null) {
                ErrorInfo errorInfo = commonJson4List.error;
                String strError = errorInfo.errorInfo;
                    if(strError!=null&&strError.length()>0)
                    {
                        if(strError.contains("速通卡"))
                        {
                            strError=strError.replace("速通卡","低碳畅行卡");
                            commonJson4List.error.errorInfo=strError;
                        }
                        if(strError.contains("乐速通")){
                            strError=strError.replace("乐速通","河北ETC");
                            commonJson4List.error.errorInfo=strError;
                        }
                    }
                }
            if (authorized && commonJson4List != null && commonJson4List.error != null) {
                int errorCode = commonJson4List.error.errorCode;
            }
            return commonJson4List;
        }

        /**
         * Final, so that subclasses cannot skip the stale check, the dialog dismissal or the
         * toast.
         */
        @Override
        public final void onFailure(int statusCode, Header[] headers,
                                Throwable error, String responseString,
                                CommonJson4List<T> commonJson4List) {
            // A stale failure stops here, before the dialog is dismissed or a toast shown.
            if (!httpHelper.isCurrentRequest(tag, requestId)) {
                DebugLog.errorWithTag("HttpHelper", "onFailure out-of-date url: " + tag);
                return;
            }
            if (error != null) {
                error.printStackTrace();
            }
            httpHelper.dismissProgress();
            showFailureToast(statusCode, error);
            DebugLog.errorWithTag("HttpHelper", "onFailure url: " + tag);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                                String responseString, CommonJson4List<T> commonJson4List) {
            // A stale success is dropped without dismissing the dialog or calling onResult.
            if (!httpHelper.isCurrentRequest(tag, requestId)) {
                DebugLog.errorWithTag("HttpHelper", "onSuccess out-of-date url: " + tag);
                return;
            }
            httpHelper.dismissProgress();

            List<T> list = null;
            // Default used when the body has no error block: code -1 with empty text, so onResult
            // never receives a null ErrorInfo; list stays null when data is absent.
            ErrorInfo errorInfo = new ErrorInfo(-1,
                    "");
            if (commonJson4List != null && commonJson4List.error != null) {
                errorInfo = commonJson4List.error;
            }
            if (commonJson4List != null && commonJson4List.data != null) {
                list = commonJson4List.data;
            }
            onResult(errorInfo, list);
        }

        public void bindAuthorized(HttpHelper httpHelper, String url, Integer requestId, String method,
                                   RequestParams params) {
            this.httpHelper = httpHelper;
            this.authorized = true;
            this.tag = url;
            this.requestId = requestId;
            this.params = params;
            this.method = method;
        }

        /**
         * Receives the server's error info or the default above, and the list or null.
         */
        public abstract void onResult(ErrorInfo error, List<T> data);

        /**
         * Chooses between a no-network message and a generic retry-later message, using
         * NetworkUtils on the helper's Activity.
         */
        public void showFailureToast(int statusCode, Throwable error) {
            LxLog.errorWithThrowable("onFailure", "失败", error);
            if (!NetworkUtils.isNetworkAvailable(httpHelper.activity)) {
                Toast.makeText(httpHelper.activity, "没有可用的网络！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(httpHelper.activity, "获取数据失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Same flow as ListResponseHandler but for a single T, with a different default error code.
     */
    public abstract static class ObjectResponseHandler<T> extends BaseJsonHttpResponseHandler<CommonJson4Object<T>> {

        private HttpHelper httpHelper;
        private Integer requestId;
        private boolean authorized;
        /**
         * Class passed to CommonJson4Object.fromJson so that data is built as T.
         */
        private Class<T> responseType;
        private RequestParams params;
        private String method;
        private String tag;

        public ObjectResponseHandler(Class<T> responseType) {
            this.responseType = responseType;
        }

        public void bindPlain(HttpHelper httpHelper, String tag, Integer requestId) {
            this.httpHelper = httpHelper;
            this.authorized = false;
            this.tag = tag;
            this.requestId = requestId;
        }

        @Override
        protected CommonJson4Object<T> parseResponse(String responseStr,
                                                   boolean isFailure) throws Throwable {
            LxLog.debugWithTag("HttpHelper", "parseResponse isFailure: " + isFailure
                    + ", responseString: " + responseStr);
            if (isFailure) {
                return null;
            }
             CommonJson4Object<T> commonJson4Object = CommonJson4Object.fromJson(
                    responseStr, responseType);
            // Same phrase rewriting as the list handler, applied to the single-object response.
            if (commonJson4Object != null && commonJson4Object.error != null) {
                ErrorInfo errorInfo = commonJson4Object.error;
                String strError = errorInfo.errorInfo;
                if(strError!=null&&strError.length()>0)
                {
                    if(strError.contains("速通卡"))
                    {
                        strError=strError.replace("速通卡","低碳畅行卡");
                        commonJson4Object.error.errorInfo=strError;
                    }
                    if(strError.contains("乐速通")){
                        strError=strError.replace("乐速通","河北ETC");
                        commonJson4Object.error.errorInfo=strError;
                    }
                }
            }
            if (authorized && commonJson4Object != null
                    && commonJson4Object.error != null) {
                int errorCode = commonJson4Object.error.errorCode;
            }
            return commonJson4Object;

        }

        /**
         * Final for the same reason as the list handler's onFailure.
         */
        @Override
        public final void onFailure(int statusCode, Header[] headers,
                                Throwable error, String responseString,
                                CommonJson4Object<T> commonJson4Object) {
            if (!httpHelper.isCurrentRequest(tag, requestId)) {
                DebugLog.errorWithTag("HttpHelper", "onFailure out-of-date url: " + tag);
                return;
            }
            if (error != null) {
                error.printStackTrace();
            }
            httpHelper.dismissProgress();
            showFailureToast(statusCode, error);
            DebugLog.errorWithTag("HttpHelper", "onFailure url: " + tag);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                                String responseString, CommonJson4Object<T> commonJson4Object) {
            if (!httpHelper.isCurrentRequest(tag, requestId)) {
                DebugLog.errorWithTag("HttpHelper", "onSuccess out-of-date url: " + tag);
                return;
            }
            httpHelper.dismissProgress();
            T object = null;
            // The default code here is 500 rather than the list handler's -1, so code that tests
            // the error code must know which handler produced it.
            ErrorInfo errorInfo = new ErrorInfo(500,
                    "");
            if (commonJson4Object != null && commonJson4Object.error != null) {
                errorInfo = commonJson4Object.error;
            }
            if (commonJson4Object != null && commonJson4Object.data != null) {
                object = commonJson4Object.data;
            }
            onResult(errorInfo, object);
        }

        /**
         * Besides the binding, it records the method and the same params object that sendRequest
         * sends.
         */
        public void bindAuthorized(HttpHelper httpHelper, String url, Integer requestId, String method,
                                   RequestParams params) {
            this.httpHelper = httpHelper;
            this.authorized = true;
            this.tag = url;
            this.requestId = requestId;
            this.params = params;
            this.method = method;
        }

        /**
         * Receives the server's error info or the default above, and the object or null.
         */
        public abstract void onResult(ErrorInfo error, T data);

        public void showFailureToast(int statusCode, Throwable error) {
            LxLog.errorWithThrowable("onFailure", "失败", error);
            if (!NetworkUtils.isNetworkAvailable(httpHelper.activity)) {
                Toast.makeText(httpHelper.activity, "没有可用的网络！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(httpHelper.activity, "获取数据失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
