/*
 * Reads and changes the logged-in account's push-notification switches and its trade switch. Each
 * method shows loading and then reads AppSession.accountInfo; with no account it dismisses the
 * progress and opens the login screen instead of sending a request. Requests carry the account
 * gid, under the key gId for push settings and gid for the trade switch. The last known
 * trade-switch state is cached through PrefsHelper under tradeSwitchStatusStr. It is written after
 * a successful query or set and is read back, defaulting to false, whenever the query fails, so
 * the view still gets a value.
 */
package app.presenter5;

import android.content.Intent;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PushSettingsData;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;

import java.util.List;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import contract.PushSettingPresenter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.ui.listener.PushSettingsCallback;
import app.util.PrefsHelper;
import app.util.ToastUtil;

public class PushSettingsPresenter extends BasePresenter2<PushSettingsCallback> implements PushSettingPresenter {

    @Override
    public void loadPushSettings() {
        getView().showLoading();

        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo == null) {
            getView().dismissProgress();
            // The login screen is started from the presenter's context directly, not through a
            // view method.
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        params.put("gId", accountInfo.gid);
        HttpRequestDao.post(context, ApiUrls.pushSettingsUrl, params, new ResponseListCallback<PushSettingsData>(PushSettingsData.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() == null) return;
                getView().dismissProgress();
                Toast.makeText(context, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<PushSettingsData> object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // The list is passed on only when errorCode is 0 and the list is non-null;
                // otherwise the server message is shown as a short toast.
                if (error.errorCode == 0 && object != null) {
                    getView().onSettingsLoaded(object);
                } else {
                    Toast.makeText(context, error.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loadTradeSwitch() {
        getView().showLoading();

        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo == null) {
            getView().dismissProgress();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        params.put("gid", accountInfo.gid);
        // Uses get2 rather than post, and the body is parsed as a Boolean switch state.
        HttpRequestDao.get2(context, ApiUrls.tradeSwitchQueryUrl, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Boolean object) {
                if (getView() == null) return;
                getView().dismissProgress();

                if (error.errorCode == 0) {
                    // On success the fresh state is cached before the view is updated, so a later
                    // failed query falls back to it.
                    PrefsHelper.putBoolean("tradeSwitchStatusStr", object);
                    getView().onAllChanged(object);
                } else {
                    ToastUtil.showLong(context, error.errorInfo);
                    // On a server error the view is still updated, using the cached state, or
                    // false if nothing was ever stored.
                    getView().onAllChanged(PrefsHelper.getBooleanOrDefault("tradeSwitchStatusStr", false));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() == null) return;
                getView().dismissProgress();
                Toast.makeText(context, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                getView().onAllChanged(PrefsHelper.getBooleanOrDefault("tradeSwitchStatusStr", false));
            }
        });
    }

    @Override
    public void updatePushSetting(PushSettingsData data) {
        getView().showLoading();

        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo == null) {
            getView().dismissProgress();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        params.put("gId", accountInfo.gid);
        // isOpen is taken from data.isOnOff(), so data must already hold the requested state; the
        // switch code comes from the item's type.
        params.put("switchCode", data.getType().getSwitchCode());
        params.put("isOpen", data.isOnOff());

        HttpRequestDao.post(context, ApiUrls.updatePushSettingUrl, params, new ResponseListCallback<PushSettingsData>(PushSettingsData.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() == null) return;
                getView().dismissProgress();
                Toast.makeText(context, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<PushSettingsData> object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // Success gives no feedback and the returned list is not used; only a non-zero
                // errorCode shows a toast, and nothing in the view is reverted on either error
                // path.
                if (error.errorCode != 0) {
                    ToastUtil.showLong(context, error.errorInfo);
                }
            }
        });
    }

    @Override
    public void setTradeSwitch(boolean isChecked) {
        getView().showLoading();

        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo == null) {
            getView().dismissProgress();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        params.put("gid", accountInfo.gid);
        // The boolean is sent as the string "true" or "false".
        params.put("switchStatus", String.valueOf(isChecked));
        HttpRequestDao.post(context, ApiUrls.setTradeSwitchUrl, params, new ResponseObjectCallback<Object>(Object.class) {

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object object) {
                if (getView() == null) return;
                getView().dismissProgress();

                if (error.errorCode == 0) {
                    // The view gets the confirmed state with true, and the cache is updated only
                    // after the server accepts the change.
                    getView().onSwitchChanged(isChecked, true);
                    PrefsHelper.putBoolean("tradeSwitchStatusStr", isChecked);
                } else {
                    // On rejection the view gets the opposite of the requested state with false,
                    // e.g. requesting on (true) yields onSwitchChanged(false, false), so a toggled
                    // control can flip back.
                    getView().onSwitchChanged(!isChecked, false);
                    ToastUtil.showLong(context, error.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() == null) return;
                getView().dismissProgress();
                // A network failure reverts the control the same way as a server rejection.
                getView().onSwitchChanged(!isChecked, false);
                Toast.makeText(context, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
