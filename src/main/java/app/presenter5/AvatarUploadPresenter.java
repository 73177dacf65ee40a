/*
 * Handles the server calls behind the profile-photo screen. refreshAvatar fetches the stored photo
 * path through a signed JSON request and writes the resulting URL back into AppSession, so later
 * screens see the new address. uploadAvatar sends a chosen file as a multipart form, and
 * pickAvatar runs a maintenance check whose negative answer cancels the pick. Results reach the
 * screen through the view's callbacks, and a successful upload is also announced on RxBus under
 * "ChangeAvatar".
 */
package app.presenter5;

import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.Header;

import app.api.RetrofitFactory;
import app.http.HttpRequestDao;
import app.http.NewResponseObjectCallback;
import app.http.RequestParams;
import app.http.callback.RetCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.config.AppConfig;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.DebugLog;
import app.util.MaintenanceChecker;
import app.util.RxBus;
import app.util.SignUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.TimeUtil;
import contract.MineInfoPresenter;

public class AvatarUploadPresenter extends MineInfoPresenter {

    @Override
    public void refreshAvatar() {
        // Without a signed-in account nothing is sent and the view gets no callback at all.
        if (AppSession.accountInfo != null) {
            // LinkedHashMap keeps insertion order, so the envelope iterates as appId, timestamp,
            // accessToken, data, with the gid nested under data.
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> parameterMap = new LinkedHashMap<>();
            data.put("appId", AppConfig.appId);
            data.put("timestamp", TimeUtil.currentTimestamp());
            data.put("accessToken", AppSession.accountInfo.st);
            parameterMap.put("gid", AppSession.accountInfo.gid);
            data.put("data", parameterMap);
            try {
                // The signature is computed over the JSON of the map before the signature key
                // itself is added, so it covers every other field; putting it in earlier would
                // sign a different string. A signing failure hides the loading indicator and
                // aborts before any request is built.
                data.put("signature", SignUtil.sign(JsonUtils.toJson(data), AppConfig.clientSecret));
            } catch (Exception e) {
                DebugLog.error(e.getMessage());
                getView().hideLoading();
                getView().showMessage("参数签名失败！");
                return;
            }
            RequestParams params = new RequestParams();
            params.setMapBody(data, "application/json");
            HttpRequestDao.post(context, ApiUrls.AVATAR_SAVE, params, new NewResponseObjectCallback<String>(String.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                    Toast.makeText(context, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, String object) {
                    if (errorInfo.errorCode == 0 && StringUtil.isNotBlank(object)) {
                        // Joins the configured base and the returned relative path, e.g. a base of
                        // "base" and a body of "a/b.png" give "base/a/b.png" where the separator
                        // is a slash. A blank body or a nonzero code leaves the stored URL
                        // unchanged.
                        AppSession.accountInfo.avatarUrl = AppConfig.roadDerivationUrl + File.separator + object;
                        getView().onPathChanged(AppSession.accountInfo.avatarUrl);
                    }
                }
            });
        }
    }

    @Override
    public void pickAvatar() {
        // The callback receives a boolean; only false reaches the view, as onCancelled, and true
        // produces no call here.
        new MaintenanceChecker(context, 10).checkUpgrade(s -> {
            if (!s) {
                getView().onCancelled();
            }
        });
    }

    @Override
    public void uploadAvatar(File file) {
        // AppSession.accountInfo must be set before this runs, as its gid is read below without a
        // check.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("gid", AppSession.accountInfo.gid)
                .addFormDataPart("fileType", "image")
                .addFormDataPart("md5", Md5Util.fileMd5(file))
                .build();
        RetrofitFactory.clientApi.uploadHeadPortrait(body).enqueue(new RetCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                getView().hideLoading();
                getView().showMessage("上传失败");
            }

            @Override
            public void onSuccess(Object data) {
                getView().hideLoading();
                getView().showMessage("上传成功");
                getView().onFileReady(file);
                // Other subscribers learn of the new photo through this event; this view already
                // received the file through onFileReady.
                RxBus.getInstance().post("ChangeAvatar", "ChangeAvatar");
            }
        });
    }
}
