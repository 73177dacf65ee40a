/*
 * Binds ApplyEditCarInfoBJBankActivity to its layout by filling sixteen view fields from the root
 * view, including the custom MyActionBar. Five views send their clicks to the activity's one
 * onClick: the next button, the single upload area, the colour row and the two card-side upload
 * areas. Each lookup is required, so a missing id or a widget of another class throws while the
 * constructor runs, with the field named in the message. unbind nulls the fields, detaches the
 * five listeners and then calls the base unbind. It works only once.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyEditCarInfoBJBankActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyEditCarInfoBJBankActivity$$ViewBinder).
 */
public class ApplyEditCarInfoBJBankActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyEditCarInfoBJBankActivity target;

  private View viewNext;

  private View viewRlayoutUploadimage;

  private View viewCarColor;

  private View viewRlayoutUploadimageCardpositive;

  private View viewRlayoutUploadimageCardreverse;

  @UiThread
  public ApplyEditCarInfoBJBankActivity_ViewBinding(final ApplyEditCarInfoBJBankActivity target, View source) {
    // The base binding is built first, so its fields are in place before this class's lookups
    // start.
    super(target, source);

    this.target = target;

    View view;
    // The typed lookup both finds the view and casts it, throwing if the id is absent or the class
    // differs.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", android.view.ViewGroup.class);
    // Views that are both a field and a click source are found untyped first, so the same View can
    // be kept for the listener while the field is cast to Button.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", android.widget.Button.class);
    viewNext = view;
    // Debounced: after one accepted click, clicks on every debounced view are ignored until the
    // main thread re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.textview_uploadimage_title, "field 'mHint'", android.widget.TextView.class);
    // This upload area, the colour row and the front area below all follow the find, cast, keep
    // and listen pattern.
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
    view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
    target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", android.widget.LinearLayout.class);
    viewCarColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", android.widget.ImageView.class);
    target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", android.widget.RelativeLayout.class);
    viewRlayoutUploadimageCardpositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", android.widget.EditText.class);
    target.mCarUser = Utils.findRequiredViewAsType(source, R.id.edit_car_user, "field 'mCarUser'", android.widget.EditText.class);
    target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", android.widget.EditText.class);
    // actionBar is a custom view class; castView fails here if the layout holds any other class at
    // this id.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", com.ralvano.etc2mobile.view.ui.MyActionBar.class);
    target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", android.widget.TextView.class);
    // The reverse area is bound for clicks only, with no activity field, so this View reference
    // exists just so that unbind can remove its listener.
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
    ApplyEditCarInfoBJBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws above instead of clearing views
    // twice.
    this.target = null;

    target.mViewGroup = null;
    target.mNext = null;
    target.mHint = null;
    target.mLayout = null;
    target.mPhoto = null;
    target.mLayoutCarColor = null;
    target.mCarSilence = null;
    target.mCarColor = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarUser = null;
    target.mCarVin = null;
    target.actionBar = null;
    target.mUserType = null;

    // Each anonymous listener captured the activity, and detaching it stops the view tree from
    // keeping the activity alive.
    viewNext.setOnClickListener(null);
    viewNext = null;

    viewRlayoutUploadimage.setOnClickListener(null);
    viewRlayoutUploadimage = null;

    viewCarColor.setOnClickListener(null);
    viewCarColor = null;

    viewRlayoutUploadimageCardpositive.setOnClickListener(null);
    viewRlayoutUploadimageCardpositive = null;

    viewRlayoutUploadimageCardreverse.setOnClickListener(null);
    viewRlayoutUploadimageCardreverse = null;

    // The base binding clears its own views only after this class has finished.
    super.unbind();
  }
}
