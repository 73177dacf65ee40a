/*
 * Lets the user choose a refund reason for an order and submit the refund application. onCreate
 * reads the OrderInfo extra, sets up the reason list with a header row and a footer holding a
 * free-text field, and asks the presenter for the reason types. onAuditListLoaded appends an "其他"
 * entry with code "0" and preselects the first item. Row clicks update refundTypeCode and
 * refundTypeValue. The confirm button sends both through ApplyCardService, using the typed text as
 * the value when code "0" is chosen. A successful reply shows a dialog that opens OrderActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyCardRefundOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import java.util.List;

import app.order.list.RefundReasonAdapter;
import app.ui.listener.RefundAuditCallback;
import app.presenter2.RefundContract;
import app.http.ResponseObjectCallback;
import org.apache.http.Header;
import app.presenter5.RefundPresenter;
import app.util.ChineseTextUtils;
import app.util.DialogUtils;
import app.util.ToastUtil;

/**
 * 申请退款页面
 */
@SuppressLint("NonConstantResourceId")
public class RefundReasonActivity extends BaseMvpActivity<RefundContract>
    implements RefundAuditCallback, AdapterView.OnItemClickListener, TextWatcher {

  @BindView(R.id.include_refund_reason_list) RelativeLayout mRefundReasonList;
  @BindView(R.id.rl_refund_reason) RelativeLayout mRefundReason;
  @BindView(R.id.lv_refund_reason) MyListView mLvRefundReason;
  @BindView(R.id.action_bar) MyActionBar myActionBar;
  @BindView(R.id.cv_refund_reason_list) CardView refundReasonListCv;

  private RefundReasonAdapter refundAdapter;
  private EditText otherReasonEditText;
  /**
   * This is null when the intent has no "orderInfo" extra; submitRefund then does nothing.
   */
  private OrderInfo orderInfo;
  /**
   * Code and text of the currently selected reason. Both stay null until the reason list has
   * loaded.
   */
  private String refundTypeCode;
  private String refundTypeValue;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_refund_reason;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before loadRefundData, which passes orderInfo to the presenter.
    readOrderInfo();
    refundAdapter = new RefundReasonAdapter();
    mLvRefundReason.setOnItemClickListener(this);
    // The header takes list position 0 and the footer comes after the last item; onItemClick
    // depends on these offsets.
    View header = View.inflate(this, R.layout.item_refund_reason_header, null);
    View footer = View.inflate(this, R.layout.item_refund_reason_footer, null);
    otherReasonEditText = footer.findViewById(R.id.et_refund_reason);
    mLvRefundReason.addHeaderView(header);
    mLvRefundReason.addFooterView(footer);
    otherReasonEditText.addTextChangedListener(this);
    loadRefundData();
  }

  private void loadRefundData() {
    presenter.loadRefundType(orderInfo);
  }

  private void readOrderInfo() {
    Intent data = getIntent();
    orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
  }

  private void submitRefund() {
    if (orderInfo == null) {
      return;
    }
    // Each reply path, success or failure, calls hideLoading.
    showLoading();
    ApplyCardService.submitRefundApply(this, orderInfo.orderNo, refundTypeCode, refundTypeValue,
        new ResponseObjectCallback<ApplyCardRefundOrderInfo>(ApplyCardRefundOrderInfo.class) {

          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
              Throwable error) {
            hideLoading();
            showMessage("获取数据失败，请稍后重试！");
          }

          @Override
          public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
              ApplyCardRefundOrderInfo response) {
            hideLoading();
            // Success needs errorCode 0 and a non-null response. Any other reply shows the
            // server's error text.
            if (errorInfo.errorCode == 0 && response != null) {
              showSubmitSuccessDialog();
            } else {
              showMessage(errorInfo.errorInfo);
            }
          }
        });
  }

  private void showSubmitSuccessDialog() {
    // The button dismisses the dialog and then starts OrderActivity.
    DialogUtils.createNewUiDialog(this, "","申请提交成功，\n我们将尽快完成审核，请耐心等待！",false, "好", (dialog, which) -> {
      dialog.dismiss();
      startActivity(new Intent(RefundReasonActivity.this,OrderActivity.class));
    }).show();
  }

  @OnClick({R.id.btn_refund_sure})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_refund_sure:
        // "0" is the code of the appended 其他 entry. Only that choice requires non-blank typed
        // text, and the trimmed text replaces refundTypeValue.
        if ("0".equals(refundTypeCode)) {
          if (ChineseTextUtils.isNotBlank(otherReasonEditText.getText().toString().trim())) {
            refundTypeValue = otherReasonEditText.getText().toString().trim();
            submitRefund();
          } else {
            showMessage("请填写退款原因！");
          }
        } else {
          submitRefund();
        }
        break;
    }
  }

  @Override
  public void onAuditListLoaded(List<RefundAuditOrder> refundaudits) {
    mRefundReason.setVisibility(View.VISIBLE);
    // The presenter's list is changed in place, and 其他 is always the last item. If the loaded list
    // is empty, 其他 becomes item 0 and is preselected with code "0".
    refundaudits.add(new RefundAuditOrder("0", "其他"));
    refundAdapter.setItems(refundaudits);
    mLvRefundReason.setAdapter(refundAdapter);
    //默认选中第一个
    refundTypeCode = refundaudits.get(0).refundTypeCode;
    refundTypeValue = refundaudits.get(0).refundTypeValue;
  }

  @Override
  protected RefundContract createPresenter() {
    return new RefundPresenter();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // ListView带有header和footer
    if (position > 0 && (position <= refundAdapter.getCount())) {
      // 8 and 0 are the values of View.GONE and View.VISIBLE. For example, with three loaded
      // reasons getCount is 4: position 4 is 其他 and shows the text field, positions 1 to 3 hide
      // it, and the header (0) and footer (5) are skipped.
      int isSelect2Other = 8;
      if (position == refundAdapter.getCount()) {
        isSelect2Other = 0;
      }
      otherReasonEditText.setVisibility(isSelect2Other);

      for (int i = 0; i < refundAdapter.getItems().size(); i++) {
        RefundAuditOrder refund = (RefundAuditOrder) refundAdapter.getItems().get(i);
        // The list position minus one, for the header, gives the adapter index.
        if (i == position - 1) {
          refund.isSelected = true;
          //记录选中的退款理由
          refundTypeCode = refund.refundTypeCode;
          refundTypeValue = refund.refundTypeValue;
        } else {
          refund.isSelected = false;
        }
      }
      refundAdapter.notifyDataSetChanged();
    }
  }

  //退款原因为其他输入框，输入字数限制为100
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Text over 100 characters is cut back to 100 with the cursor at the end. The setText call
    // re-enters this method at length 100 or less, which is within the limit, so it does not loop.
    if (s.length() > 100) {
      // Trimming happens before the cut, so surrounding whitespace is dropped along with the
      // overflow.
      String trimmed = otherReasonEditText.getText().toString().trim();
      otherReasonEditText.setText(trimmed.subSequence(0, Math.min(100, trimmed.length())));
      otherReasonEditText.setSelection(otherReasonEditText.length());
      ToastUtil.showShort(this, "最多输入100字");
    }
  }

  /**
   * Required by TextWatcher; only onTextChanged does any work.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
