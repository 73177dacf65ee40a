/*
 * Binds the seven annotated view fields of OrderModifyDetailActivity by looking up each id in the
 * source view, and clears them again on unbind. The base binding runs first in the constructor and
 * last in unbind. A binding serves one target, and unbind works once: a second call throws
 * IllegalStateException because the first call has already cleared the target.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderModifyDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Holds the activity until unbind. The null check in unbind relies on this field being cleared
   * there.
   */
  private OrderModifyDetailActivity target;

  @UiThread
  public OrderModifyDetailActivity_ViewBinding(OrderModifyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present in the layout and to be of the stated type. The
    // quoted field name is used in the failure message.
    target.mTvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'mTvCarColor'", TextView.class);
    target.mTvLicenseImageA = Utils.findRequiredViewAsType(source, R.id.tv_license_image_a, "field 'mTvLicenseImageA'", TextView.class);
    target.mTvLicenseImageB = Utils.findRequiredViewAsType(source, R.id.tv_license_image_b, "field 'mTvLicenseImageB'", TextView.class);
    target.mTvLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_license_num, "field 'mTvLicenseNum'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
  }

  @Override
  public void unbind() {
    OrderModifyDetailActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarColor = null;
    target.mTvLicenseImageA = null;
    target.mTvLicenseImageB = null;
    target.mTvLicenseNum = null;
    target.mTvOrderNo = null;
    target.mTvCreateTime = null;
    target.myActionBar = null;

    // The base fields are released only after this class's own fields are cleared.
    super.unbind();
  }
}
