/*
 * Drives the main screen through several independent flows. bindView registers a receiver for the
 * offline broadcast that wipes session and saved logins, and showLoading unregisters it.
 * onTextChanged either queries traffic status for the typed text or offers a switch to the located
 * city, and it also installs the key handler that onKey uses. submitInput asks the server whether
 * an update exists, records the result in preferences and shows one of two upgrade dialogs. The
 * dialog path through startUpgradeAndWatch stores an RxBus subscription to download failures,
 * which clearInput unregisters.
 */
package presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralvano.etc2mobile.data.entity.AppInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.service.AppUpgradeService;
import com.ixvedor.mobile.R;

import java.util.HashMap;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.config.AppConfig;
import com.ralvano.etc2mobile.util.EventBus;
import app.http.HttpRequestDao;
import app.http.ResponseObjectCallback;
import app.mvp2.KeyboardPresenter;
import app.session.AppSession;
import rx.Observable;
import app.util.BackPressExitHelper;
import app.util.PrefsHelper;
import app.util.RxBus;
import app.util.TravelServiceHelper;
import app.view2.CardBaseView;

import org.apache.http.Header;

public class MainPresenter extends KeyboardPresenter {

    private BackPressExitHelper keyEventHandler;
    private Observable<Boolean> updateSubscription;

    /**
     * Acts only on the offline action: it drops both session accounts, deletes the stored login
     * properties and, if a view is bound, launches the offline intent built by MainActivity.
     */
    private final BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralvano.etc2mobile.ACTION_NOTIFY_OFF_LINE".equals(action)) {
                // The admin account is nulled only when the regular account was set.
                if (AppSession.accountInfo != null) {
                    AppSession.accountInfo = null;
                    AppSession.adminAccountInfo = null;
                }

                // The saved logins are removed whether or not a session existed, so a later start
                // cannot restore them.
                PrefsHelper.remove("loginProperty");
                PrefsHelper.remove("loginAdminProperty");
                if (getView() != null) {
                    getView().launch(com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity.offlineIntent(MainPresenter.this.context));
                }
            }
        }
    };

    /**
     * BaseMvpActivity calls this with false from onDestroy, when the view goes away.
     */
    @Override
    public void showLoading(boolean isGarbage) {
        super.showLoading(isGarbage);
        // Android throws when unregistering a receiver that is not registered, for example if
        // bindView never ran or this is called twice. The catch keeps that from escaping.
        try {
            context.unregisterReceiver(offlineReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void bindView(CardBaseView view, Context viewContext) {
        super.bindView(view, viewContext);
        IntentFilter offlineFilter = new IntentFilter("com.ralvano.etc2mobile.ACTION_NOTIFY_OFF_LINE");
        // From API 33, the receiver is registered as not exported, so broadcasts from other apps
        // do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(offlineReceiver, offlineFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(offlineReceiver, offlineFilter);
        }
    }

    @Override
    public void onTextChanged(String text) {
        // A fresh handler replaces the previous one on every text change, and onKey uses whichever
        // was set last.
        keyEventHandler = new BackPressExitHelper();
        TravelServiceHelper travelHelper = TravelServiceHelper.getInstance();

        // For non-empty text, the request URL is restServiceUrl + "/v3/" + text, e.g. text "G15"
        // gives ".../v3/G15".
        if (!TextUtils.isEmpty(text)) {
            String queryUrl = AppConfig.restServiceUrl + "/v3/" + text;
            getView().showLoadingDialog();
            HttpRequestDao.getWithoutParams(context, queryUrl, new ResponseObjectCallback<TrafficStatusInfo>(TrafficStatusInfo.class) {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (getView() != null) {
                        getView().hideLoadingDialog();
                    }
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, TrafficStatusInfo response) {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    // Success needs a zero error code and a response. The view is then cast to
                    // MainActivity, switched to tab index 1, and the response is posted on
                    // EventBus. A null errorInfo only hides the dialog.
                    if (errorInfo != null && errorInfo.errorCode == 0 && response != null) {
                        ((com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity) getView()).getTabHost().setCurrentTab(1);
                        EventBus.getDefault().post(response);
                    } else if (errorInfo != null) {
                        getView().showMessage(errorInfo.errorInfo);
                    }
                }
            });
        } else if (travelHelper.isSwitchingCity()) {
            String currentCityName = travelHelper.getCurrentCity().CityName;
            String sysCityName = travelHelper.getLocationCity().CityName;

            getView().showAlertDialog("提示", "您当前选择的城市为" + currentCityName + "，是否切换到" + sysCityName + "?", true,
                    "确定",
                    (dialog, whichbtn) -> switchCity(travelHelper, dialog, whichbtn), "取消",
                    null,
                    null);
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // keyEventHandler is assigned only in onTextChanged; key events arriving before that are
        // not handled here.
        if (keyEventHandler == null) {
            return false;
        }
        return keyEventHandler.handleKeyEvent(keyCode, event);
    }

    @Override
    public void clearInput() {
        // The subscription exists only after startUpgradeAndWatch has run, so the null check
        // covers the case where no upgrade was started.
        if (updateSubscription != null)
            RxBus.getInstance().unregister("failed", updateSubscription);
    }

    @Override
    public void submitInput() {
        //获取最新版本信息
        HashMap<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(AppSession.versionCode));
        params.put("system", "ANDROID");
        // Sends the installed versionCode and the system name "ANDROID"; the reply's isUpdate
        // decides the branch below.
        RetrofitFactory.defaultApi.isOrNotUpdate(new SvipParams<>(params)).enqueue(new OkCallback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo result) {
                // isUpdate "1" shows the three-choice dialog. It sets the appupdate flag only when
                // the reported version differs from the saved appversion, which defaults to "0".
                if (result != null && "1".equals(result.isUpdate)) {
                    StringBuilder sb = new StringBuilder("ETC手机APP").append(result.versionName)
                            .append("版").append("\n此版本更新：\n");

                    if (!TextUtils.isEmpty(result.describe)) {
                        // Server descriptions use "<br>" for breaks; these become newlines for the
                        // dialog text.
                        sb.append(result.describe.replace("<br>", "\n"));
                    }
                    sb.append("\n是否更新?");
                    showForcedUpgradeDialog(result.id, sb.toString());

                    // 是否有新版本
                    if (!result.version.equals(PrefsHelper.getStringOrDefault("appversion", "0"))) {
                        PrefsHelper.putBoolean("appupdate", true);
                        PrefsHelper.putString("appversion", result.version);
                    }
                } else if (result != null && "2".equals(result.isUpdate)) {
                    StringBuilder sb = new StringBuilder("ETC手机APP").append(result.versionName)
                            .append("版").append("\n此版本更新：\n");
                    if (!TextUtils.isEmpty(result.describe)) {
                        sb.append(result.describe.replace("<br>", "\n"));
                    }
                    sb.append("\n是否更新?");
                    showUpgradeDialog(result.id, sb.toString());
                    PrefsHelper.putBoolean("appupdate", true);
                } else {
                    PrefsHelper.putBoolean("appupdate", false);
                }

                // appversion is overwritten for every non-null result, even when no update is
                // offered.
                if (result != null)
                    PrefsHelper.putString("appversion", result.version);
            }

            // Errors are ignored: no dialog is shown and the preferences keep their previous
            // values.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Dialog confirm handler; the dialog and button arguments are unused, and the switch always
     * targets the current location city.
     */
    private static void switchCity(TravelServiceHelper travelHelper, DialogInterface dialog, int whichButton) {
        //切换到当前定位城市
        travelHelper.switchCity(0, travelHelper.getLocationCity(), null);
    }

    /**
     * The retry starts the service and shows progress again but registers no new subscription, so
     * the existing failure subscription keeps delivering.
     */
    private void startUpgradeProgress(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(context, AppUpgradeService.class);
        context.startService(intent);
        dialog.dismiss();
        getView().showLoadingDialog("正在下载新版本APP，请稍候...", false);
    }

    /**
     * Receives each Boolean emitted on the "failed" channel without inspecting its value; any
     * emission replaces the progress dialog with a retry prompt.
     */
    private void showRetryDownloadDialog(Boolean failed) {
        getView().hideLoadingDialog();
        getView().showAlertDialog(null, "很抱歉，下载失败请重试", false,
                "重新下载",
                (dialog, whichbtn) ->
                        startUpgradeProgress(dialog, whichbtn),
                null,
                null,
                null);
    }

    /**
     * Starts the download service, shows progress and then subscribes to "failed" events.
     * updateSubscription is overwritten on each call, so clearInput unregisters only the latest
     * one.
     */
    private void startUpgradeAndWatch(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(context, AppUpgradeService.class);
        context.startService(intent);
        dialog.dismiss();
        getView().showLoadingDialog("正在下载新版本APP，请稍候...", false);

        //监控apk安装包下载的状态
        updateSubscription = RxBus.getInstance().register("failed", Boolean.class);
        updateSubscription.subscribe(
                failed -> showRetryDownloadDialog(failed));
    }

    /**
     * 提示马上更新
     */
    private void showUpgradeDialog(int newVersion, String info) {
        getView().showAlertDialog(context.getString(R.string.splash_update_title), info, false,
                context.getString(R.string.splash_update_start),
                (dialog, whichbtn) ->
                        startUpgradeAndWatch(dialog, whichbtn),
                null,
                null,
                null);
    }


    /**
     * Unlike startUpgradeAndWatch, this shows no progress dialog and does not watch for failures.
     */
    private void startUpgradeInBackground(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(context, AppUpgradeService.class);
        context.startService(intent);
        dialog.dismiss();
    }

    /**
     * Stores the id passed from the update reply (result.id) under "ignoreVersion".
     */
    private static void ignoreVersion(int newVersion, DialogInterface dialog, int whichButton) {
        PrefsHelper.putInt("ignoreVersion", newVersion);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * 提示马上更新、忽略此次更新、取消
     */
    private void showForcedUpgradeDialog(int newVersion, String info) {
        // Offers start, which downloads in the background, ignore, which stores the id, and a
        // third handler that only dismisses the dialog.
        getView().showAlertDialog(context.getString(R.string.splash_update_title), info, true,
                context.getString(R.string.splash_update_start),
                (dialog, whichbtn) -> startUpgradeInBackground(dialog, whichbtn),
                context.getString(R.string.splash_update_ignore),
                (dialog, whichbtn) -> ignoreVersion(newVersion, dialog, whichbtn),
                dialog -> dismissDialog(dialog));
    }

}
