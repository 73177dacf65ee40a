/*
 * Butter Knife binding for PushSettingActivity. The constructor finds the list, abnormal view and
 * switch by id in the source view and assigns them to the activity's fields. unbind clears those
 * fields and may run only once.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

public class PushSettingActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", ListView.class);
    target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", AbnormalView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", Switch.class);
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.abnormalView = null;
    target.switchButton = null;

    super.unbind();
  }
}
