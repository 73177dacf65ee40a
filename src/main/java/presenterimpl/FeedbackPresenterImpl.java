/*
 * Validates the suggestion form one field at a time and reports the first gap through
 * showSubmitResult; otherwise posts the fields as JSON and reports the server's answer the same
 * way.
 */
package presenterimpl;

import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import org.apache.http.Header;

import java.util.LinkedHashMap;
import java.util.Map;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.presenter4.FormPresenter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.NetworkUtils;

/**
 * The suggestion form: checks the fields and posts them as JSON.
 */
public class FeedbackPresenterImpl extends FormPresenter {

    /** Called when the form opens; the suggestion types are fixed in the form, so nothing loads. */
    @Override
    public void onSubmit() {
    }

    @Override
    public void onFormSubmit(String custName, String custTel, String email, String detail, String category, String gender) {
        // Checks run in the order name, phone, type, content, network, and only the first failure
        // is shown; email and gender are never checked.
        if (TextUtils.isEmpty(custName)) {
            getView().showSubmitResult(false, "请输入姓名");
        } else if (!CardUtils.isValidPhone(custTel)) {
            getView().showSubmitResult(false, "请输入正确的手机号码！");
        } else if (TextUtils.isEmpty(category)) {
            getView().showSubmitResult(false, "请选择意见类型");
        } else if (TextUtils.isEmpty(detail)) {
            getView().showSubmitResult(false, "请输入意见内容");
        } else if (!NetworkUtils.isConnected(context)) {
            getView().showSubmitResult(false, "网络未连接，请检查网络");
        } else {
            // LinkedHashMap keeps the fields in this order in the JSON body.
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("custName", custName);
            body.put("custTel", custTel);
            body.put("email", email);
            body.put("gender", gender);
            body.put("category", category);
            body.put("detail", detail);
            // Logged-out users can still submit; their body then has no gid key.
            if (AppSession.accountInfo != null) {
                body.put("gid", AppSession.accountInfo.gid);
            }
            RequestParams params = new RequestParams();
            params.setJsonBody(body, "application/json");
            // Shown only after every check passed; each callback below hides it again while the
            // screen is alive.
            getView().showLoadingDialog();
            HttpRequestDao.post(context, ApiUrls.SUGGESTION_SUBMIT_URL, params, new ResponseObjectCallback<Object>(Object.class) {
                // Covers transport failures with one generic retry message, whatever the status
                // code.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The screen may have closed during the request; then the failure is dropped.
                    if (getView() != null) {
                        getView().hideLoadingDialog();
                        getView().showSubmitResult(false, "获取数据失败，请稍后重试！");
                    }
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object result) {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    // An errorCode of 0 means accepted; any other shows the server's errorInfo
                    // text.
                    if (error.errorCode == 0) {
                        getView().showSubmitResult(true, "提交成功，感谢您的意见！");
                    } else {
                        getView().showSubmitResult(false, error.errorInfo);
                    }
                }
            });
        }
    }
}
