/*
 * Binds the vehicle details screen: the content group, the next button, the photo upload area with
 * its hint and image, and the car type and car color rows with their texts and icons. Clicks on
 * next, the upload area and both rows go to the activity's onClick. Each clickable view is held
 * twice, cast in the activity field and untyped here, because unbind clears the activity fields
 * before it detaches the listeners through the untyped copies.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardVehicleActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardVehicleActivity$$ViewBinder).
 */
public class ApplyCardVehicleActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardVehicleActivity target;

  private View viewNext;

  private View viewRlayoutUploadimage;

  private View viewCarType;

  private View viewCarColor;

  /**
   * source must be the root holding every id below. The first missing id or wrong type throws
   * IllegalStateException, leaving the remaining fields unset.
   */
  @UiThread
  public ApplyCardVehicleActivity_ViewBinding(final ApplyCardVehicleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'mViewGroup'", android.view.ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", android.widget.Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.textview_uploadimage_title, "field 'mHint'", android.widget.TextView.class);
    // castView checks that the view under rlayout_uploadimage is a RelativeLayout. The raw view is
    // the one that holds the listener.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
    target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", android.widget.RelativeLayout.class);
    viewRlayoutUploadimage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'", com.facebook.drawee.view.SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.car_type, "field 'mLayoutCarType' and method 'onClick'");
    target.mLayoutCarType = Utils.castView(view, R.id.car_type, "field 'mLayoutCarType'", android.widget.LinearLayout.class);
    viewCarType = view;
    // Like the other listeners here, it captures target, so leaving it attached would keep the
    // activity reachable from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mCarType'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
    target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", android.widget.LinearLayout.class);
    viewCarColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description strings name activity fields, not ids, and here the two differ: mCarSilence
    // comes from iv_silence_color and iv from iv_silence_type.
    target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", android.widget.ImageView.class);
    target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", android.widget.TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_silence_type, "field 'iv'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    ApplyCardVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw IllegalStateException.
    this.target = null;

    target.mViewGroup = null;
    target.mNext = null;
    target.mHint = null;
    target.mLayout = null;
    target.mPhoto = null;
    target.mLayoutCarType = null;
    target.mCarType = null;
    target.mLayoutCarColor = null;
    target.mCarSilence = null;
    target.mCarColor = null;
    target.iv = null;

    // Detached through the binding's copies, because mNext, mLayout, mLayoutCarType and
    // mLayoutCarColor were just cleared.
    viewNext.setOnClickListener(null);
    viewNext = null;

    viewRlayoutUploadimage.setOnClickListener(null);
    viewRlayoutUploadimage = null;

    viewCarType.setOnClickListener(null);
    viewCarType = null;

    viewCarColor.setOnClickListener(null);
    viewCarColor = null;

    // The base activity's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
