/*
 * Connects the edit-car-info screen's layout to its activity. The constructor looks up each
 * required view by id and stores it in the activity's fields. Clicks on the next button, the
 * colour row and both photo areas all go to the activity's one onClick method. The four clickable
 * views are also kept in this object so unbind can detach their listeners later. unbind may run
 * only once; after it the activity's view fields are null and a second call throws.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

/**
 * The base binding runs first in the constructor and is unbound last, so base-activity views are
 * set up before this screen's views and released after them.
 */
public class ExchangeCardEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Held until unbind; when it is null, the bindings have already been cleared.
   */
  private ExchangeCardEditCarInfoActivity target;

  /**
   * Clickable views are kept here because unbind nulls the activity's fields first and still needs
   * these to remove the click listeners.
   */
  private View nextView;

  private View carColorView;

  private View positiveView;

  private View reverseView;

  @UiThread
  public ExchangeCardEditCarInfoActivity_ViewBinding(final ExchangeCardEditCarInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
    // The view is looked up untyped first so the same reference can be cast into the activity
    // field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    // Every listener in this constructor forwards the clicked view to target.onClick, so the
    // activity tells the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
    target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
    carColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
    target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
    target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
    target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
    target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
    target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", TextView.class);
    // The reverse photo area gets a click handler but no activity field, so only the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCardEditCarInfoActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroup = null;
    target.mNext = null;
    target.mLayoutCarColor = null;
    target.mCarSilence = null;
    target.mCarColor = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarVin = null;
    target.mUserType = null;

    // Listeners are removed so these views no longer call into the activity once it is unbound.
    nextView.setOnClickListener(null);
    nextView = null;
    carColorView.setOnClickListener(null);
    carColorView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;

    super.unbind();
  }
}
