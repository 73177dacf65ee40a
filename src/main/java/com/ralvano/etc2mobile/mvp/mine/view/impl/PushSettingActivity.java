/*
 * Shows a list of per-item push switches plus one overall trade switch, with a presenter supplying
 * the data. initData sets the abnormal view from the network state, then asks the presenter for
 * the settings list and the trade switch state. The presenter answers through onSettingsLoaded,
 * onSwitchChanged and onAllChanged. Toggling a row passes that item to updatePushSetting. The
 * overall switch keeps the last state reported by the presenter in switchChecked and sends its
 * inverse to setTradeSwitch.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.PushSettingsData;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import java.util.List;

import app.order.list.PushSettingsAdapter;
import app.ui.listener.PushSettingsCallback;
import contract.PushSettingPresenter;
import app.presenter5.PushSettingsPresenter;
import app.util.NetworkUtils;

public class PushSettingActivity extends BaseMvpActivity<PushSettingPresenter>
    implements PushSettingsCallback {
  @BindView(R.id.rv_main) ListView rv_main;
  @BindView(R.id.abnormal_view) AbnormalView abnormalView;
  @BindView(R.id.switch_button) Switch switchButton;
  private List<PushSettingsData> pushSettings;
  private PushSettingsAdapter adapter;
  /**
   * Last trade-switch state reported by the presenter. The overall switch listener sends its
   * inverse, so this must be current before a user toggle is handled.
   */
  private boolean switchChecked = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_push_setting;
  }

  @Override
  protected void initData() {
    // Loading is requested in both branches. The network check only decides whether the abnormal
    // view is dismissed or shows the no-network state.
    if (NetworkUtils.isNetworkAvailable(this)) {
      abnormalView.dismiss();
    } else {
      abnormalView.setErrorType(AbnormalView.NO_NETWORK);
    }
    presenter.loadPushSettings();
    presenter.loadTradeSwitch();
  }

  @Override
  protected PushSettingPresenter createPresenter() {
    return new PushSettingsPresenter();
  }

  @Override
  public void onSettingsLoaded(List<PushSettingsData> pushSettings) {
    this.pushSettings = pushSettings;
    // A new adapter is built on every load, so a repeated load replaces the list instead of
    // appending to it.
    adapter = new PushSettingsAdapter(this, this.pushSettings);
    rv_main.setAdapter(adapter);
    adapter.setOnSwitchChangeListener(new PushSettingsAdapter.PushSwitchListener() {
      @Override
      public void onSwitchToggled(CompoundButton buttonView, PushSettingsData pushSettingsData) {
        presenter.updatePushSetting(pushSettingsData);
      }
    });
  }

  @Override
  public void onSwitchChanged(boolean checked, boolean fromLoad) {
    switchChecked = checked;
    // For a state that comes from a load, only the field is updated and the visible switch is left
    // alone.
    if (fromLoad) {
      return;
    }
    // 延迟500毫秒后再同步开关状态
    switchButton.postDelayed(new Runnable() {
      @Override
      public void run() {
        switchButton.setChecked(checked);
      }
    }, 500);
  }

  @Override
  public void onAllChanged(boolean checked) {
    switchChecked = checked;
    switchButton.setChecked(checked);
    // The listener is attached after setChecked, so the first programmatic setChecked cannot reach
    // setTradeSwitch.
    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The request flips the last reported state rather than using isChecked. For example, if
        // the presenter last reported true, false is sent.
        presenter.setTradeSwitch(!switchChecked);
      }
    });
  }
}
