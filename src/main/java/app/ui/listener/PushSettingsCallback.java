/*
 * Callback receiving a loaded PushSettingsData list, one boolean through onAllChanged and two
 * booleans through onSwitchChanged.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.PushSettingsData;

import java.util.List;

public interface PushSettingsCallback extends BaseView {
    void onAllChanged(boolean allEnabled);
    void onSettingsLoaded(List<PushSettingsData> list);
    void onSwitchChanged(boolean switch1, boolean switch2);
}
