/*
 * Sends the app's HTTP requests through one shared async client and turns each JSON reply into the
 * type its ResponseCallback asks for. Every public send method ends in execute. When the network
 * is down, execute posts a made-up error reply to the callback and sends nothing. Otherwise it
 * attaches the session token as the authorization header, copies params into form fields or a
 * body, and sends GET, PUT or POST. JsonResponseHandler parses the reply with the shared Jackson
 * mapper. On errorCode 6002, if autoLogin succeeds, onSuccess sends the call once more through
 * RetryRequest instead of reaching the callback.
 */
package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.AuthData;
import com.ralvano.etc2mobile.data.entity.CommonJson4Object;
import com.ralvano.etc2mobile.data.entity.ResponseData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import app.database.AccountDao;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.DebugLog;
import app.util.HttpUtil;
import app.util.LxLog;
import app.util.NetworkUtils;

public class HttpRequestDao
{
    /**
     * Jackson mapper shared by every reply; the static block sets its features and the offline
     * handler changes them again.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    /**
     * One client serves all requests; execute sets each call's timeout on it, so the last value
     * set applies to requests started after that.
     */
    private static final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

    // Delivers a "network not connected" error response to the callback on the main thread
    private static final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            try
            {
                // Turns off empty-bean failure on the shared mapper, and it stays off for all
                // later parsing. Ignoring unknown properties lets the fixed error JSON fit any
                // response type.
                mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
                mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                ResponseCallback callback = (ResponseCallback)msg.obj;
                // Parses a fixed JSON with errorCode -1 into the callback's own type and reports
                // it through onSuccess with status 200 and no headers or body, so callers handle
                // it like a server error reply.
                callback.onSuccess(HttpURLConnection.HTTP_OK, null, null, mapper.readValue("{\"error\":{\"errorCode\":-1, \"errorInfo\":\"网络未连接，请检查网络\"}}", callback.getTypeReference()));
            }
            catch (IOException e)
            {
                // If this parse fails it is only logged, and the callback gets no call at all.
                DebugLog.error(e.getMessage());
            }
        }
    };

    static
    {
        mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, true);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The client's own transport retries (count 10, retry timeout 60000 ms) are separate from
        // the one token retry done through RetryRequest.
        client.setMaxRetriesAndTimeout(10, 60000);
    }

    /**
     * Logs in again synchronously using the session login name and the password stored in the
     * local account database. On errorCode 0 it replaces AppSession.accountInfo with the first
     * principal's attributes and token and returns true, so that the request is sent once more.
     */
    private static boolean autoLogin()
    {
        if (AppSession.accountInfo != null && !TextUtils.isEmpty(AppSession.accountInfo.loginName))
        {
            // 保存loginName
            LxLog.infoWithTag("HttpRequestDao", "autoLogin");
            HttpUtil.FormParams requestParams = new HttpUtil.FormParams();
            String loginName = AppSession.accountInfo.loginName;
            requestParams.add("username", loginName);
            // The password comes from the local account store; with no stored account an empty
            // password is sent.
            AccountInfo accountInfo = new AccountDao(LeSuTongApplication.getContext()).findByUsername(AppSession.accountInfo.loginName);
            requestParams.add("password", accountInfo == null ? "": accountInfo.password);
            CommonJson4Object<AuthData> commonJson4Object = null;
            try
            {
                // Blocking call; any exception leaves commonJson4Object null, so the method
                // returns false.
                commonJson4Object = CommonJson4Object.fromJson(HttpUtil.requestSync("POST", ApiUrls.loginUrl, requestParams), AuthData.class);
            }
            catch (Exception e)
            {
                DebugLog.error(e.getMessage());
            }
            if (commonJson4Object != null && commonJson4Object.error != null && commonJson4Object.error.errorCode == 0)
            {
                // The session's account object is replaced by the first principal's attributes, so
                // fields held only by the old object are gone.
                AppSession.accountInfo = commonJson4Object.data.stPrincipals.get(0).principal.attributes;
                AppSession.accountInfo.st = commonJson4Object.data.stPrincipals.get(0).st;
                // Restored from the saved local because later autoLogin calls read loginName from
                // this new session object.
                AppSession.accountInfo.loginName = loginName;
                return true;
            }
        }
        return false;
    }

    public static void setPersistentCookies(Context context, boolean isSave)
    {
        // Passes this context and isSave straight to the client's cancelRequests.
        client.cancelRequests(context, isSave);
    }

    public static RetryRequest getWithTimeout(Context context, String url, HttpRequestParams params, int timeout, ResponseCallback callback)
    {
        return request(context, HttpMethod.GET, url, params, timeout, callback);
    }

    public static RetryRequest get2(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return request(context, HttpMethod.GET, url, params, 60000, callback);
    }

    /**
     * get, getWithParams and get2 all send the same GET with the 60000 ms default timeout.
     */
    public static RetryRequest get(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return get2(context, url, params, callback);
    }

    public static RetryRequest getWithParams(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return get2(context, url, params, callback);
    }

    /** POST of the params' JSON body (set with setJsonBody); the same send as post. */
    public static RetryRequest postJson(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return post(context, url, params, callback);
    }

    /**
     * Takes no method argument and always sends a POST with the 60000 ms default timeout.
     */
    public static RetryRequest request(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return post(context, url, params, callback);
    }

    public static RetryRequest getWithoutParams(Context context, String url, ResponseCallback callback)
    {
        return request(context, HttpMethod.GET, url, null, 60000, callback);
    }

    public static RetryRequest postWithTimeout(Context context, String url, HttpRequestParams params, int timeout, ResponseCallback callback)
    {
        return request(context, HttpMethod.POST, url, params, timeout, callback);
    }

    public static RetryRequest post(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return request(context, HttpMethod.POST, url, params, 60000, callback);
    }

    public static RetryRequest postWithoutParams(Context context, String url, ResponseCallback callback)
    {
        return request(context, HttpMethod.POST, url, null, 60000, callback);
    }

    public static RetryRequest put(Context context, String url, HttpRequestParams params, ResponseCallback callback)
    {
        return request(context, HttpMethod.PUT, url, params, 60000, callback);
    }

    public static RetryRequest putWithoutParams(Context context, String url, ResponseCallback callback)
    {
        return request(context, HttpMethod.PUT, url, null, 60000, callback);
    }

    /**
     * Every send method other than execute ends here, with needRetry true so a 6002 reply may be
     * sent again once.
     */
    public static RetryRequest request(Context context, HttpMethod method, String url, HttpRequestParams params, int timeout, ResponseCallback callback)
    {
        return execute(context, method, url, params, timeout, callback, true);
    }

    public static RetryRequest execute(Context context, HttpMethod method, String url, HttpRequestParams params, int timeout, ResponseCallback callback, boolean needRetry)
    {
        // With no network an empty RetryRequest is returned, and the offline error goes through
        // the main-thread handler, so the callback still runs later rather than inside this call.
        if (!NetworkUtils.isNetworkAvailable(context))
        {
            Message.obtain(handler, 0, callback).sendToTarget();
            return new RetryRequest();
        }
        if (AppSession.accountInfo != null)
        {
            // A logged-in session always gets params so the token header can be carried, even for
            // the WithoutParams methods.
            if (params == null)
            {
                params = new HttpRequestParams();
            }
            // An authorization header the caller set is kept; RetryRequest removes it before
            // sending again so the refreshed token is used.
            if (!params.hasHeader("authorization"))
            {
                params.putHeader("authorization", AppSession.accountInfo.st);
            }
        }
        RequestParams requestParams = null;
        String contentType = null;
        org.apache.http.Header[] headers = null;
        org.apache.http.HttpEntity entity = null;
        if (params != null)
        {
            // city_type goes into every request that has params; the map put replaces the old
            // value, so a repeated send with the same params holds it once.
            params.put("city_type", CityConfig.INSTANCE.getCityType());
            headers = params.getHeaders();
            entity = params.getEntity();
            contentType = params.getContentType();
            requestParams = new RequestParams();
            Iterator<Map.Entry<String, Object>> iterator = params.getParams().entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, Object> next = iterator.next();
                // File values become multipart file parts. A missing file is logged and left out,
                // and the rest of the request is still sent.
                if (next.getValue() instanceof File)
                {
                    try
                    {
                        requestParams.put(next.getKey(), (File)next.getValue());
                    }
                    catch (FileNotFoundException e)
                    {
                        DebugLog.error(e.getMessage());
                    }
                }
                else
                {
                    requestParams.put(next.getKey(), next.getValue());
                }
            }
            LxLog.debugWithTag("HttpRequestDao", "params:" + requestParams);
        }
        client.setTimeout(timeout);
        LxLog.debugWithTag("HttpRequestDao", "url: " + url);
        // Built after the token header is added, so a repeated send reuses the same params object.
        // The local handler below hides the static offline handler.
        RetryRequest retryRequest = new RetryRequest(context, method, url, params, timeout, callback);
        JsonResponseHandler handler = new JsonResponseHandler(needRetry, retryRequest, callback);
        // Any method other than GET or PUT is sent as POST, and so is a GET that carries a body
        // (setJsonBody), which a GET request would leave out.
        if (HttpMethod.GET.equals(method) && entity == null)
        {
            client.get(context, url, headers, requestParams, handler);
        }
        else if (HttpMethod.PUT.equals(method))
        {
            try
            {
                // The PUT body is the form params' entity, so a body set with setJsonBody or
                // setEntity is not used here; with no params the body is null.
                client.put(context, url, headers, requestParams == null ? null : requestParams.getEntity(handler), contentType, handler);
            }
            catch (IOException e)
            {
                DebugLog.error(e.getMessage());
                // This overload takes no headers, so the authorization header is not sent on this
                // path.
                client.put(context, url, requestParams, handler);
            }
        }
        else
        {
            if (entity != null)
            {
                // A set body is sent in place of the form fields, which are left out.
                client.post(context, url, headers, entity, contentType, handler);
            }
            else
            {
                client.post(context, url, headers, requestParams, contentType, handler);
            }
        }
        return retryRequest;
    }

    /**
     * Each reply passes through parseResponse and then onSuccess or onFailure. retryEnabled starts
     * from needRetry, and parseResponse clears it unless a token retry is due.
     */
    public static class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T>
    {
        private final ResponseCallback<T> callback;
        private boolean retryEnabled;
        private RetryRequest retryRequest;

        public JsonResponseHandler(boolean needRetry, RetryRequest retryRequest, ResponseCallback<T> callback)
        {
            retryEnabled = needRetry;
            this.retryRequest = retryRequest;
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, String response, T t)
        {
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", e.getMessage());
            map.put("code", String.valueOf(statusCode));
            LxLog.errorWithThrowable("HttpRequestDao", "HttpRequestDao onFailure statusCode: " + statusCode, e);
            // The raw error body is not passed on; callbacks receive null for errorResponse.
            callback.onFailure(statusCode, headers, null, e);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response, T t)
        {
            LxLog.debugWithTag("HttpRequestDao", "statusCode: " + statusCode + ", response: " + response);
            // retryEnabled is still true here only after parseResponse saw errorCode 6002 and
            // autoLogin succeeded. In that case the parsed reply is dropped and the call is sent
            // again with needRetry false, so the callback hears only from the second send.
            if (!retryEnabled)
            {
                callback.onSuccess(statusCode, headers, response, t);
            }
            else
            {
                LxLog.infoWithTag("HttpRequestDao", "retry");
                retryRequest.retry();
            }
        }

        @Override
        protected T parseResponse(String rawJson, boolean isFailure) throws Throwable
        {
            LxLog.infoWithTag("HttpRequestDao", "parseResponse -- " + rawJson);
            if (isFailure)
            {
                // Failure bodies are not parsed, so T is null in onFailure.
                return null;
            }
            // Parses into the callback's full generic type, such as ResponseObjectData of the
            // class the callback was built with.
            T result = mapper.readValue(rawJson, callback.getTypeReference());
            // Retry only when the session expired (6002) and the automatic login succeeded
            if (!retryEnabled || !(result instanceof ResponseData) || ((ResponseData)result).error == null || ((ResponseData)result).error.errorCode != 6002 || !autoLogin())
            {
                // Clearing the flag makes onSuccess deliver the reply. Because of the
                // short-circuit order, autoLogin runs only for a 6002 error on a first send.
                retryEnabled = false;
            }
            return result;
        }
    }

    public enum HttpMethod
    {
        GET, POST, PUT
    }
}
