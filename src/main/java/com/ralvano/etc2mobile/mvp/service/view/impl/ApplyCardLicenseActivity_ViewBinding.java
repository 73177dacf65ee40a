/*
 * Binds the vehicle license screen: the content container, the next button, both upload areas with
 * their photo views, the car number, car user and car data inputs, the bus layout and the user
 * type row. Clicks on next, both upload areas and the user type row all go to the activity's
 * onClick, which tells them apart by the clicked view's id. Only the positive upload area also
 * becomes an activity field; the reverse area and the user type row exist here just as listener
 * holders.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardLicenseActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardLicenseActivity$$ViewBinder).
 */
public class ApplyCardLicenseActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardLicenseActivity target;

  private View viewNext;

  private View viewRlayoutUploadimageCardpositive;

  private View viewLayoutUserType;

  private View viewRlayoutUploadimageCardreverse;

  /**
   * source must contain every id below. A missing id or wrong type throws IllegalStateException
   * after the base bindings and any earlier fields are already set.
   */
  @UiThread
  public ApplyCardLicenseActivity_ViewBinding(final ApplyCardLicenseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", android.view.ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", android.widget.Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field and click source at once: the raw view holds the listener, and the RelativeLayout cast
    // goes to mLayoutPositive.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", android.widget.RelativeLayout.class);
    viewRlayoutUploadimageCardpositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws IllegalStateException if either photo id is missing or its
    // view is not a SimpleDraweeView.
    target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", android.widget.EditText.class);
    target.mCarUser = Utils.findRequiredViewAsType(source, R.id.edit_car_user, "field 'mCarUser'", android.widget.EditText.class);
    // The field name and id differ here, so a layout change must keep edit_car_data for mCarVin to
    // bind.
    target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", android.widget.EditText.class);
    target.mLayout_bus = Utils.findRequiredViewAsType(source, R.id.layout_bus, "field 'mLayout_bus'", android.widget.LinearLayout.class);
    target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", android.widget.TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.arrgon, "field 'iv'", android.widget.ImageView.class);
    // Click-only, with no activity field for the user type row. viewLayoutUserType is the sole
    // handle unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.layout_user_type, "method 'onClick'");
    viewLayoutUserType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    viewRlayoutUploadimageCardreverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeat call into an IllegalStateException.
    this.target = null;

    target.mContentView = null;
    target.mNext = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarUser = null;
    target.mCarVin = null;
    target.mLayout_bus = null;
    target.mUserType = null;
    target.iv = null;

    // Detached via the binding-held views because the activity fields are already null. This drops
    // the listeners, each of which captures the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;

    viewRlayoutUploadimageCardpositive.setOnClickListener(null);
    viewRlayoutUploadimageCardpositive = null;

    viewLayoutUserType.setOnClickListener(null);
    viewLayoutUserType = null;

    viewRlayoutUploadimageCardreverse.setOnClickListener(null);
    viewRlayoutUploadimageCardreverse = null;

    // Base bindings go last, the reverse of the constructor.
    super.unbind();
  }
}
