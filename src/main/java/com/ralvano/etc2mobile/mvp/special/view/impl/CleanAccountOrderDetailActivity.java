/*
 * Shows one clean-account order and, while the order waits for mailing, lets the user submit
 * courier details. onCreate hooks up the abnormal view and asks the presenter for the order whose
 * number came in the intent. When onOrderInfoLoaded receives the order, it is stored in orderInfo
 * and renderOrderInfo fills the fields. It decides which rows show from refund path, card count,
 * write-off type and order status, then hands off to renderExpressInfo, and the abnormal view is
 * hidden last. Error states from onErrorType appear on the abnormal view, and its clicks, like
 * onRetry, reload the order. The submit and courier-lookup clicks read orderInfo, so they rely on
 * a completed load.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import view.OrderDetailView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CardUtils;
import app.util.DateUtil;
import app.util.ChineseTextUtils;

import app.cleancard.OrderCardAdapter;

import app.session.AppSession;

import app.ui.view.AccountView;

import app.carinfo.presenter.CleanAccountPresenter;

public class CleanAccountOrderDetailActivity
    extends BaseMvpActivity<AccountView>
    implements OrderDetailView, AbnormalView.OnAbnormalViewClickListener {
  @BindView(R.id.abnormal_view)
  AbnormalView abnormalView;
  // 开始注入控件 注解
  @BindView(R.id.tv_order_no)
  TextView                        tvOrdreNo;

  @BindView(R.id.tv_create_date)
  TextView                        tvCreateDate;

  @BindView(R.id.tr_lesutong_account)
  TableRow                        trLesutongAccount;

  @BindView(R.id.tv_lesutong_account)
  TextView                        tvLesutongAccount;

  @BindView(R.id.tr_lesutong_number)
  TableRow                        trLesutongNubmer;

  @BindView(R.id.tv_lesutong_number)
  TextView                        tvLesutongNubmer;

  @BindView(R.id.tr_bank_name)
  TableRow                        trBankName;

  @BindView(R.id.tv_bank_name)
  TextView                        tvBankName;

  @BindView(R.id.tr_bank_people)
  TableRow                        trBankPeople;

  @BindView(R.id.tv_bank_people)
  TextView                        tvBankPeople;

  @BindView(R.id.tr_bank_number)
  TableRow                        trBankNumber;

  @BindView(R.id.tv_bank_number)
  TextView                        tvBankNumber;

  @BindView(R.id.ll_card_money)
  LinearLayout                    llCardMoney;

  @BindView(R.id.tv_card_money)
  TextView                        tvCardMoney;

  @BindView(R.id.tr_invoice_photo)
  TableRow                        trInvoicePhoto;

  @BindView(R.id.tv_invoice_photo)
  TextView                        tvInvoicePhono;

  @BindView(R.id.tr_card_photo)
  TableRow                        trCardPhoto;

  @BindView(R.id.tv_card_photo)
  TextView                        tvCardPhono;

  @BindView(R.id.lv_card_list)
  MyListView                      lvCardList;

  @BindView(R.id.tv_post_company)
  TextView                        tvPostCompany;

  @BindView(R.id.et_post_company)
  EditText                        etPostCompany;

  @BindView(R.id.clean_account_post_in)
  EditText                        etPostInfo;

  @BindView(R.id.tv_post_info)
  TextView                        tvPostInfo;

  @BindView(R.id.rl_change_post)
  RelativeLayout                  rlChangePostContent;

  @BindView(R.id.rl_add_post_company)
  RelativeLayout                  rlAddPostCompanyContent;

  @BindView(R.id.rl_add_post)
  RelativeLayout                  rlAddPostContent;

  @BindView(R.id.ll_photo_content)
  LinearLayout                    llPhotoContent;

  @BindView(R.id.tv_getted_card_count)
  TextView                        tvGettedCardCount;

  @BindView(R.id.tv_refund_type)
  TextView                        tvRefundType;

  @BindView(R.id.btn_change_post)
  Button btnChangePost;// 修改快递

  @BindView(R.id.bt_find_old)
  Button  btnFindPostInfo;// 查询快递

  @BindView(R.id.ll_post)
  View    viewPost;// 快递信息区域

  @BindView(R.id.tv_old_card_and_invoice_title)
  TextView                        tv_old_card_and_invoice_title;

  /**
   * Rows for OrderCardAdapter, one map per card, with the card number under card_number and the
   * matching OBU number under card_lebal.
   */
  private List<Map<String, String>> cardMaps;

  private OrderCardAdapter adapter;

  /**
   * Null until onOrderInfoLoaded runs, and replaced on every reload.
   */
  private CleanAccountOrderInfo orderInfo;
  // 点击事件
  @OnClick({R.id.btn_submit, R.id.btn_change_post, R.id.bt_find_old})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        submitExpressInfo();// 提交 快递信息
        break;
      case R.id.btn_change_post: // 修改快递信息
        break;
      case R.id.bt_find_old: // 使用新页面查询快递
      // Opens the courier lookup page with the stored company and tracking number under the extras
      // com and nu. orderInfo must already be loaded.
      Intent intent = new Intent(this, KuaiDiWebActivity.class);
      intent.putExtra("com", orderInfo.getExpressCompany());
      intent.putExtra("nu", orderInfo.getExpressNo());
      startActivity(intent);
      break;
    }
  }
  // 提交快递信息
  private void submitExpressInfo() {
    // Inputs are trimmed first, so text made only of spaces counts as empty and is rejected with a
    // toast.
    String expressCompany = etPostCompany.getText().toString().trim();
    if (TextUtils.isEmpty(expressCompany)) {
      showToast("请输入快递公司");
      return;
    }
    // 获取快递单号编辑框
    String expressNo = etPostInfo.getText().toString().trim();
    //快递单号不为空
    if (TextUtils.isEmpty(expressNo)) {
      showToast("请输入快递单号");
      return;
    }
    // 快递单号不能有汉字
    if (ChineseTextUtils.containsChinese(expressNo)) {
      showToast("快递单号不能有中文，请重新输入");
      return;
    }
    // Reached only after the company, number and Chinese-text checks all pass, in that order. The
    // order number comes from the loaded order, not from the form.
    presenter.showAccount(orderInfo.getOrderNo(), expressCompany, expressNo);// 提交 快递信息
  }
  // 注入 界面，加载 订单，注入信息
  private void renderOrderInfo() {
    // 展示订单编号
    if (ChineseTextUtils.isNotBlank(orderInfo.orderNo)) {
      tvOrdreNo.setText(orderInfo.getOrderNo());
    }
    // 渲染订单创建时间
    if (ChineseTextUtils.isNotBlank(orderInfo.createTime)) {
      // createTime is text parsed as a long before DateUtil formats it. Non-numeric text makes
      // Long.parseLong throw NumberFormatException.
      tvCreateDate.setText(DateUtil.formatMinuteLong(Long.valueOf(Long
          .parseLong(orderInfo.createTime))));
    }
    // 渲染订单卡列表
    if (ChineseTextUtils.isNotBlank(orderInfo.getCardNo())) {
      cardMaps = new ArrayList<Map<String, String>>();
      // Card and OBU numbers are parallel comma-separated lists paired by position. For example,
      // c1,c2 with o1,o2 gives rows (c1,o1) and (c2,o2). If the counts differ, no rows are added
      // and the adapter gets an empty list.
      String[] cardNos = orderInfo.getCardNo().split(",");//列表
      String[] obuNos = orderInfo.getObuNo().split(",");//列表
      if (cardNos.length == obuNos.length) {
        for (int i = 0; i < cardNos.length; i++) {//逐一渲染
          Map<String, String> cardmap = new HashMap<String, String>();
          cardmap.put("card_number", cardNos[i]);
          cardmap.put("card_lebal", obuNos[i]);
          cardMaps.add(cardmap);
        }
      }
      adapter = new OrderCardAdapter(this, cardMaps);//设置适配器
      lvCardList.setAdapter(adapter);
    }
    // 发票卡照 可见性
    if (orderInfo.getRefundPath() == 2 && orderInfo.getCardNum() == 0) {
      llPhotoContent.setVisibility(View.GONE);
    } else {
      llPhotoContent.setVisibility(View.VISIBLE);
      if (orderInfo.getCardNum() == 0 && orderInfo.getRefundPath() == 1) {
        trCardPhoto.setVisibility(View.GONE);
      } else if (orderInfo.getRefundPath() == 2) {
        //退回路士通不需要发票照片
        trInvoicePhoto.setVisibility(View.GONE);
      } else {
        trCardPhoto.setVisibility(View.VISIBLE);
        trInvoicePhoto.setVisibility(View.VISIBLE);
      }
    }
    // Only presence is reported: a non-blank photo value reads as uploaded, otherwise as not
    // uploaded.
    if (ChineseTextUtils.isNotBlank(orderInfo.getInvoicePhoto())) {
      tvInvoicePhono.setText("已上传");
    } else {
      tvInvoicePhono.setText("未上传");
    }

    if (ChineseTextUtils.isNotBlank(orderInfo.getCardPhoto())) {
      tvCardPhono.setText("已上传");
    } else {
      tvCardPhono.setText("未上传");
    }

    tvGettedCardCount.setText(String.valueOf(orderInfo.getCardNum()));

    tvRefundType.setText(getRefundTypeText(orderInfo.getRefundPath()));

    // Path 1 shows the three bank rows with their values. Path 2 shows only the ETC account number
    // row, filled from getRefundAccountNo. Other values change no row visibility here.
    if (orderInfo.getRefundPath() == 1) {
      trBankName.setVisibility(View.VISIBLE);
      trBankPeople.setVisibility(View.VISIBLE);
      trBankNumber.setVisibility(View.VISIBLE);
      trLesutongAccount.setVisibility(View.GONE);
      trLesutongNubmer.setVisibility(View.GONE);

      tvBankName.setText(orderInfo.getRefundBankName());
      tvBankPeople.setText(orderInfo.getRefundHolder());
      tvBankNumber.setText(orderInfo.getRefundAccountNo());
    } else if (orderInfo.getRefundPath() == 2) {
      trBankName.setVisibility(View.GONE);
      trBankPeople.setVisibility(View.GONE);
      trBankNumber.setVisibility(View.GONE);
      trLesutongAccount.setVisibility(View.GONE);
      trLesutongNubmer.setVisibility(View.VISIBLE);
      tvLesutongNubmer.setText(orderInfo.getRefundAccountNo());
    }
    // 卡内金额 可见性
    if (orderInfo.getWriteOffType() == 1 || orderInfo.orderStatus ==
        OrderStatus.PROCESSING || orderInfo.orderStatus == OrderStatus
        .LOGOUT_TOSUBMIT || orderInfo.orderStatus == OrderStatus
        .LOGOUT_TOAUDIT || orderInfo.orderStatus == OrderStatus
        .LOGOUT_AUDITFAIL) {
      llCardMoney.setVisibility(View.GONE);
    } else {
      llCardMoney.setVisibility(View.VISIBLE);
      // Reached unless the write-off type is 1 or the order is processing, awaiting submission,
      // awaiting audit or failed audit. Here totalMoney's int value is formatted by
      // CardUtils.formatLongFenToYuan and followed by 元.
      tvCardMoney.setText(CardUtils.formatLongFenToYuan(orderInfo
          .totalMoney.intValue()) + "元");
    }
    // The courier section reads the same orderInfo and is rendered after everything else.
    renderExpressInfo();
  }

  private void initViews() {
  }
  // 注入 异常监听
  private void initAbnormalView() {
    // This activity receives the abnormal view's clicks in onAbnormalViewClick.
    abnormalView.setOnAbnormalViewClickListener(this);
  }
  // 构造跳转订单详情页的 Intent
  public static Intent createIntent(Context context, String orderNo) {
    // loadOrderDetail reads this order number extra back, on the first load and on every retry.
    return new Intent(context, CleanAccountOrderDetailActivity.class)
        .putExtra("order_no", orderNo);
  }
  // 根据订单号 获取订单信息
  private void loadOrderDetail() {
    String orderNo = getIntent().getStringExtra("order_no");
    // Nothing is rendered here; rendering happens when onOrderInfoLoaded is called with the order.
    presenter.showAccountError(orderNo);//根据订单号 加载订单详情
  }
  // 渲染 快递信息
  private void renderExpressInfo() {
    // 状态，渲染状态：待邮寄，已邮寄，办理中，已完成
    if (orderInfo.orderStatus == OrderStatus.LOGOUT_WAITSEND ||
        orderInfo.orderStatus == OrderStatus.LOGOUT_ISSEND ||
        orderInfo.orderStatus == OrderStatus.LOGOUT_DOING ||
        orderInfo.orderStatus == OrderStatus.FINISHED) {
      // The courier section shows only for waiting-to-send, sent, in-progress and finished orders.
      // Any other status hides it and stops.
      viewPost.setVisibility(View.VISIBLE);
    } else {
      viewPost.setVisibility(View.GONE);
      return;
    }
    // 根据状态 选择 快递显示布局
    if (orderInfo.getRefundPath() == 1 && orderInfo.getCardNum() == 0) {
      // A bank refund with no cards mails back only an invoice, so the title names the invoice
      // alone. Every other case names both the old card and the invoice.
      tv_old_card_and_invoice_title.setText("发票寄回地址：");// 修改为 发票寄回地址
    } else {
      tv_old_card_and_invoice_title.setText("旧卡及发票寄回地址：");
    }

    // 根据状态 选择 快递显示布局
    if (orderInfo.getRefundPath() == 2 && orderInfo.getCardNum() == 0) {
      // An ETC account refund with no cards has nothing to mail, so the section is hidden again
      // even for a qualifying status.
      viewPost.setVisibility(View.GONE);// 纯ETC，退路士通,不显示
      return;
    }
    // Finished and in-progress orders show the stored company and tracking number read-only, with
    // the edit button and input rows hidden. Empty stored values leave those text views unchanged.
    if (orderInfo.orderStatus == OrderStatus.FINISHED || orderInfo
            .orderStatus == OrderStatus.LOGOUT_DOING) {
      // 完成、办理中，显示快递公司，快递单号
      rlChangePostContent.setVisibility(View.VISIBLE);
      rlAddPostContent.setVisibility(View.GONE);
      btnChangePost.setVisibility(View.GONE);
      rlAddPostCompanyContent.setVisibility(View.GONE);
      tvPostCompany.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(orderInfo.getExpressNo())) {
        tvPostInfo.setText(orderInfo.getExpressNo());
      }
      if (!TextUtils.isEmpty(orderInfo.getExpressCompany())) {
        tvPostCompany.setText(orderInfo.getExpressCompany());
      }
    } else if (orderInfo.orderStatus == OrderStatus.LOGOUT_WAITSEND) {
      // 待邮寄，输入 快递公司，快递单号
      rlChangePostContent.setVisibility(View.GONE);
      // Waiting-to-send shows the company and tracking number inputs that submitExpressInfo reads,
      // and hides the read-only company text.
      rlAddPostContent.setVisibility(View.VISIBLE);
      rlAddPostCompanyContent.setVisibility(View.VISIBLE);
      tvPostCompany.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(orderInfo.getExpressNo())) {
        // 填入单号
        tvPostInfo.setText(orderInfo.getExpressNo());
      }

    } else if (orderInfo.orderStatus == OrderStatus.LOGOUT_ISSEND) {
      // 已邮寄，显示快递公司，快递单号
      rlChangePostContent.setVisibility(View.VISIBLE);
      // Sent orders are displayed the same way as finished and in-progress ones.
      rlAddPostContent.setVisibility(View.GONE);
      btnChangePost.setVisibility(View.GONE);
      rlAddPostCompanyContent.setVisibility(View.GONE);
      tvPostCompany.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(orderInfo.getExpressNo())) {
        tvPostInfo.setText(orderInfo.getExpressNo());
      }
      if (!TextUtils.isEmpty(orderInfo.getExpressCompany())) {
        tvPostCompany.setText(orderInfo.getExpressCompany());
      }
    }
  }
  // 刷新界面，传入
  @Override
  public void onOrderInfoLoaded(CleanAccountOrderInfo cleanAccountOrderInfo) {
    // Stored before rendering because renderOrderInfo and renderExpressInfo both read this field.
    this.orderInfo = cleanAccountOrderInfo;
    // 渲染订单信息
    renderOrderInfo();
    // The abnormal overlay is hidden only after rendering completes. An exception while rendering
    // leaves it as it was.
    abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
  }
  // 异常页点击，重新加载
  @Override
  public void onAbnormalViewClick(View view, int clickType) {
    // No-data and both network cases reload the order; the network cases fall through to default,
    // which only breaks. The not-logged-in case opens login when AppSession has no account, and
    // otherwise reloads.
    switch (clickType) {
      case AbnormalView.NO_DATA:
        loadOrderDetail();  // 加载订单
        break;
      case AbnormalView.NO_LOGIN: // 未登录时跳转登录
        if (AppSession.accountInfo == null) {
          startActivity(new Intent(this, LoginActivity.class));
        } else {
          loadOrderDetail();  // 加载订单
        }
        break;
      case AbnormalView.NO_NETWORK:
      case AbnormalView.NETWORK_ERROR:
        loadOrderDetail(); // 加载订单
      default:
        break;
    }
  }
  // 初始化
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The abnormal-view listener is set before the first load, so an error shown during loading
    // can already be clicked to retry.
    super.onCreate(savedInstanceState);
    initAbnormalView(); // 异常监听
    loadOrderDetail();  // 加载订单
    initViews();
  }
  // 定义 presenter对象类型
  @Override
  protected AccountView createPresenter() {
    // loadOrderDetail and submitExpressInfo call this presenter through the AccountView type.
    return new CleanAccountPresenter();
  }
  // 显示异常状态
  @Override
  public void onErrorType(int type) {
    abnormalView.setErrorType(type);
  }
  // 重新加载订单
  @Override
  public void onRetry() {
    loadOrderDetail();
  }

  /**
   * Refund path 1 maps to the bank-card text. Any other value, such as 2 or 0, maps to the ETC
   * account text.
   */
  private String getRefundTypeText(int refundType) {
    if (refundType == 1) {
      return "退款到银行卡";
    }
    return "退款到河北ETC账户";
  }

  // 返回 布局Id，为activity绑定resid
  @Override
  protected int getLayoutId() {
    return R.layout.activity_clean_account_order_detail;
  }
}
