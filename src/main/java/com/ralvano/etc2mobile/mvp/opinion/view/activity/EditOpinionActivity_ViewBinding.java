/*
 * Binds the edit-opinion screen's layout to the activity's fields and click handler. The
 * constructor looks up each required view in source, casts it to the expected widget type and
 * stores it on the activity. It also attaches a debouncing click listener to four views, and each
 * listener forwards to activity.onViewClicked. Those four views are kept in this binding so that
 * unbind can detach their listeners. unbind clears every field it set, removes the listeners and
 * then calls the superclass unbind.
 */
package com.ralvano.etc2mobile.mvp.opinion.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class EditOpinionActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here to detect a
   * second call.
   */
  private EditOpinionActivity activity;

  /**
   * These views are stored only so unbind can remove the click listeners set on them.
   */
  private View complaintNameView;
  private View carTypeView;
  private View passageTimeView;
  private View licensePlateColorView;

  @UiThread
  public EditOpinionActivity_ViewBinding(final EditOpinionActivity activity, View source) {
    // The base binding runs first, so anything it binds is in place before this class's lookups.
    super(activity,source);
    this.activity = activity;

    activity.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", MyActionBar.class);
    // The description string names the field and method this view serves; Butter Knife puts it in
    // the error raised when the id is missing from source.
    View view = Utils.findRequiredView(source, R.id.tv_complaint_name, "field 'mTvComplaintName' and method 'onViewClicked'");
    activity.mTvComplaintName = Utils.castView(view, R.id.tv_complaint_name, "field 'mTvComplaintName'", TextView.class);
    // The uncast View is kept so unbind can clear its listener.
    complaintNameView = view;
    // All four listeners call the same onViewClicked, so the activity must tell the clicks apart
    // by the id of v. The debouncing base class drops clicks that arrive too soon after one it has
    // already dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    activity.mEtPhoneName = Utils.findRequiredViewAsType(source, R.id.et_phone_name, "field 'mEtPhoneName'", EditText.class);
    activity.mTvCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'mTvCardName'", TextView.class);
    activity.mTvCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'mTvCarName'", TextView.class);
    activity.mImgLicensePlateColor = Utils.findRequiredViewAsType(source, R.id.img_license_plate_color, "field 'mImgLicensePlateColor'", ImageView.class);
    activity.mTvLicensePlateColor = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_color, "field 'mTvLicensePlateColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_car_type, "field 'mTvCarType' and method 'onViewClicked'");
    activity.mTvCarType = Utils.castView(view, R.id.et_car_type, "field 'mTvCarType'", TextView.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvEnterName = Utils.findRequiredViewAsType(source, R.id.tv_entrance_name, "field 'mTvEnterName'", TextView.class);
    activity.mEtEnterName = Utils.findRequiredViewAsType(source, R.id.et_entrance_name, "field 'mEtEnterName'", EditText.class);
    // Bound as a plain View with no cast, because only View behaviour is needed.
    activity.mViewEnterName = Utils.findRequiredView(source, R.id.view_entrance_name, "field 'mViewEnterName'");
    activity.mTvExportName = Utils.findRequiredViewAsType(source, R.id.tv_export_name, "field 'mTvExportName'", TextView.class);
    activity.mEtExportName = Utils.findRequiredViewAsType(source, R.id.et_export_name, "field 'mEtExportName'", EditText.class);
    activity.mViewExportName = Utils.findRequiredView(source, R.id.view_export_name, "field 'mViewExportName'");
    activity.mTvPassageTime = Utils.findRequiredViewAsType(source, R.id.tv_passage_time, "field 'mTvPassageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_passage_time, "field 'mEtPassageTime' and method 'onViewClicked'");
    activity.mEtPassageTime = Utils.castView(view, R.id.et_passage_time, "field 'mEtPassageTime'", TextView.class);
    passageTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mEtDetailedContent = Utils.findRequiredViewAsType(source, R.id.et_detailed_content, "field 'mEtDetailedContent'", EditText.class);
    activity.mEtAppealContent = Utils.findRequiredViewAsType(source, R.id.et_appeal_content, "field 'mEtAppealContent'", EditText.class);
    activity.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    // This row has no activity field and only receives the click handler, so the view is held only
    // by this binding.
    view = Utils.findRequiredView(source, R.id.ll_license_plate_color, "method 'onViewClicked'");
    licensePlateColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind throws instead of clearing twice.
    EditOpinionActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mActionBar = null;
    target.mTvComplaintName = null;
    target.mEtUserName = null;
    target.mEtPhoneName = null;
    target.mTvCardName = null;
    target.mTvCarName = null;
    target.mImgLicensePlateColor = null;
    target.mTvLicensePlateColor = null;
    target.mTvCarType = null;
    target.mTvEnterName = null;
    target.mEtEnterName = null;
    target.mViewEnterName = null;
    target.mTvExportName = null;
    target.mEtExportName = null;
    target.mViewExportName = null;
    target.mTvPassageTime = null;
    target.mEtPassageTime = null;
    target.mEtDetailedContent = null;
    target.mEtAppealContent = null;
    target.mRvPicture = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    complaintNameView.setOnClickListener(null);
    complaintNameView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    passageTimeView.setOnClickListener(null);
    passageTimeView = null;
    licensePlateColorView.setOnClickListener(null);
    licensePlateColorView = null;

    // The superclass unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
