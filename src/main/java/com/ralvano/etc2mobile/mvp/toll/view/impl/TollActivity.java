/*
 * Lets the user enter a plate number and pick a plate colour, then looks up the toll account for
 * that plate. A tap on the colour text opens an action sheet filled from plateColors, and the
 * picked name is written back into the text view. The query button validates the plate and the
 * colour against each other before the presenter is asked for the account. onAccountLoaded keeps
 * the account and asks for its last supplementary order. onSupplementaryInfo then opens either the
 * payment screen or the transaction list for that account.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.ShapeDrawableFactory;
import app.util.ToastUtil;

import views.TollView;

import toll.presenter.CarInfoPresenter;

import ui.loaddata.DetailView;

@SuppressLint("NonConstantResourceId")
public class TollActivity extends BaseMvpActivity<DetailView> implements
    TollView {

  @BindView(R.id.tv_toll_law)
  TextView tvTollLaw;

  @BindView(R.id.ll_toll_plate)
  LinearLayout llTollPlate;

  @BindView(R.id.et_plate_no)
  EditText etPlateNo;

  @BindView(R.id.tv_plate_color)
  TextView tvPlateColor;

  @BindView(R.id.btn_toll_query)
  Button btnQuery;
  /**
   * The sheet's item positions index this array directly, and the chosen text is later turned into
   * a code by colorNameToCode. The entries therefore travel as names, not as indexes.
   */
  String[] plateColors = new String[]
      {"蓝色", "黄色", "黑色", "白色", "渐变绿", "黄绿双拼"};
  /**
   * Null until onAccountLoaded runs. It is handed to the list screen when no supplementary order
   * number comes back.
   */
  private TollAccount account;

  private void initBackgrounds() {
    // Sizes are given in dp and converted to pixels so the rounded shapes keep their proportions
    // across screen densities.
    tvTollLaw.setBackground(ShapeDrawableFactory.createShapeDrawable(
        DensityUtil2.dpToPx(context, 1.0F), Color.parseColor("#D09793"),
        DensityUtil2.dpToPx(context, 8.0F), Color.parseColor("#FCF5F6")));
    llTollPlate.setBackground(
        ShapeDrawableFactory.createShapeDrawable(ShapeDrawableFactory.defaultWidth,
            ShapeDrawableFactory.defaultHeight, DensityUtil2.dpToPx(context, 8.0F),
            ContextCompat.getColor(context, R.color.white)));
  }

  /**
   * A new sheet is built on each tap. Cancelling or touching outside it leaves the current colour
   * text unchanged.
   */
  private void showPlateColorSheet() {
    ActionSheet actionSheet = new ActionSheet(this);
    actionSheet.setCancelableOnTouchMenuOutside(true);
    actionSheet.setCancelButtonTitle("取消");
    actionSheet.addItems(plateColors);
    actionSheet.setItemClickListener(this::selectPlateColor);
    actionSheet.showMenu();
  }

  /**
   * position is the tapped item's index in plateColors, because the sheet was filled from that
   * array in order.
   */
  private void selectPlateColor(int position) {
    DebugLog.error(plateColors[position]);
    tvPlateColor.setText(plateColors[position]);
  }

  @Override
  public void onSupplementaryInfo(SupplementaryInfo info) {
    // A non-empty order number sends the user straight to payment. Otherwise the transaction list
    // opens for the account stored by onAccountLoaded.
    if (!TextUtils.isEmpty(info.supplementaryOrderNo)) {
      TollPaymentActivity.start(context, info);
    } else {
      TollListActivity.start(context, this.account);
    }
  }

  @OnClick({R.id.btn_toll_query, R.id.tv_plate_color})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_plate_color:
        showPlateColorSheet();
        break;
      case R.id.btn_toll_query:
        String plateNo = etPlateNo.getText().toString();
        String colorName = tvPlateColor.getText().toString();
        // The plate format is checked first, then plate-colour consistency. Either failure shows a
        // toast and returns before any request is made.
        if (!CardUtils.isPlateNumberStrict(plateNo)) {
          ToastUtil.showLong(context, "请输入正确的车牌号");
          return;
        }
        // The colour check also takes the plate number, so whether a colour is valid depends on
        // the plate entered.
        if (!CardUtils.isValidColorName(plateNo, colorName)) {
          ToastUtil.showLong(context, "车牌号和车牌颜色不一致");
          return;
        }

        // The presenter receives the colour as a code, not as the displayed name.
        presenter.queryAccountNoByPlate(plateNo, CardUtils.colorNameToCode(colorName));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the view fields it styles have already been bound.
    initBackgrounds();
  }

  @Override
  protected DetailView createPresenter() {
    return new CarInfoPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_toll;
  }

  @Override
  public void onAccountLoaded(TollAccount account) {
    // Stored before the next query so that onSupplementaryInfo can pass it on to the list screen.
    this.account = account;
    presenter.queryLastSupplementary(account.accountNo, account.accountType);
  }
}
