/*
 * Loads the push-message settings and the trade-notification switch, and sends a change to either
 * one.
 */
package contract;

import com.ralvano.etc2mobile.data.entity.PushSettingsData;

import presenter.MvpPresenter;

/**
 * Push-message settings and the trade-notification switch.
 */
public interface PushSettingPresenter extends MvpPresenter {
    void loadPushSettings();

    void loadTradeSwitch();

    void updatePushSetting(PushSettingsData data);

    void setTradeSwitch(boolean isChecked);
}
