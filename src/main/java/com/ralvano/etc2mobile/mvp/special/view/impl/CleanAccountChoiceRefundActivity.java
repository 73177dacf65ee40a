/*
 * Gathers the refund method and the number of physically held cards for an account cancellation,
 * then submits the order or passes it to the upload screen. onCreate reads the order from the
 * "order_info" extra, restores any earlier choices and wires the notice row. The action sheet sets
 * refundType and shows the matching panel. The held-card picker (request 121) returns a comma list
 * that sets the count and the order's hold cards. submitRefund validates everything, fills
 * orderInfo, derives the write-off type and picks the next step, and refreshNextButtonText keeps
 * the button label in line with that choice.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.util.List;

import app.carinfo.presenter.CleanAccountOrderPresenter;
import views.CleanAccountChoiceRefundView;
import app.util.CardUtils;

/**
 * 注销账户-选择退款方式
 */
public class CleanAccountChoiceRefundActivity extends BaseMvpActivity<CleanAccountOrderPresenter> implements CleanAccountChoiceRefundView{

    @BindView(R.id.ll_choice_refund)
    LinearLayout llChoiceRefund;
    @BindView(R.id.cb_notice)
    CheckBox cbNotice;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_choiced_refund)
    TextView tvChoicedRefund;
    @BindView(R.id.tv_getted_card_count)
    TextView tvGettedCardCount;
    @BindView(R.id.ll_lesutong)
    LinearLayout llLesutongContent;
    @BindView(R.id.ll_bank)
    LinearLayout llBankContent;

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.et_lesutong_account)
    EditText etLesutongAccount;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_bank_people)
    EditText etBankPeople;

    /**
     * 1 means bank card and 2 means account. The value -1 means nothing has been chosen yet;
     * submitRefund then writes no refund details and goes to the upload screen.
     */
    private int refundType = -1;
    
    private ActionSheet actionSheet;

    private CleanAccountOrderInfo orderInfo;

    /**
     * Any other value leaves both panels as they are.
     */
    private void showRefundPanel(int refundType){
        if(refundType == 1){
            //退款到银行卡
            llBankContent.setVisibility(View.VISIBLE);
            llLesutongContent.setVisibility(View.GONE);
        }else if(refundType == 2){
            //退款到账户
            llBankContent.setVisibility(View.GONE);
            llLesutongContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showRefundMenu maps index 0 to refundType 2 and index 1 to refundType 1.
     */
    private String[] getRefundOptions(){
        return new String[]{"退款到示例通行账户", "退款到银行卡"};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_choice_refund;
    }
    
    @Override
    protected CleanAccountOrderPresenter createPresenter() {
        return new CleanAccountOrderPresenter();
    }

    public static Intent createIntent(Context pkgCons, CleanAccountOrderInfo orderInfo){
        // The key matches the one read by loadOrderInfo and by the card list screen.
        return new Intent(pkgCons, CleanAccountChoiceRefundActivity.class).putExtra("order_info", orderInfo);
    }

    private void loadOrderInfo(){
        // Must run before initViews, which reads the card count and refund path from this order.
        orderInfo = (CleanAccountOrderInfo) this.getIntent().getSerializableExtra("order_info");
    }

    @OnClick({R.id.ll_choice_refund, R.id.btn_next_step, R.id.ll_getted_card_count})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_choice_refund:
                showRefundMenu();
                break;
            // Opens the held-card picker with request code 121; its result is handled in
            // onActivityResult.
            case R.id.ll_getted_card_count:
                //跳转到选择已缴销卡张数的页面
                startActivityForResult(CleanAccountGettedCardListActivity.createIntent(this,
                        orderInfo), 121);
                break;
            case R.id.btn_next_step:
                submitRefund();
                break;
            default:
                break;
        }
    }
    
    private void bindNoticeCheck(){
        llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the notice row flips the checkbox and enables or disables the
                // next-step button to match.
                boolean status = !cbNotice.isChecked();
                cbNotice.setChecked(status);
                setNextButtonEnabled(status);
            }
        });
    }
    
    private void submitRefund(){
        //判断已缴卡张数
        String gettedCardCount = tvGettedCardCount.getText().toString().trim();
        // The count text is filled by initViews from the order or by onActivityResult. Empty means
        // nothing has been picked yet.
        if(TextUtils.isEmpty(gettedCardCount)){
            showToast("请先选择持有速卡通数量");
            return;
        }
        
        int localCardNumber = Integer.parseInt(gettedCardCount);
        if(localCardNumber < 0){
            showToast("请先选择持有速卡通数量");
            return;
        }
        
        // cards holds every card selected on the previous screen, so its length is the total. For
        // example, with "A,B,C" a held count of 4 is rejected, while 0 to 3 pass.
        String[] cards = orderInfo.getCardNo().split(",");
        
        //已缴销卡数量不能大于总卡数量
        if(localCardNumber > cards.length){
            showToast("退还卡的数量不能超过总共持有卡片的数量");
            return;
        }

        //判断持有的卡是否都在已选择的卡列表中
        String pettedCardNumbers = orderInfo.getHoldCard();
        // Every held-card entry must equal a selected card's CardUtils.toSafeString value. If the
        // selection changed after the held cards were picked, a missing entry stops submission
        // with a toast.
        if(!TextUtils.isEmpty(pettedCardNumbers)){
            String[] pettedCards = pettedCardNumbers.split(",");
            if(pettedCards.length != 0){
                List<CleanAccountCardInfo> localCards = orderInfo.getSelectedCardList();

                for(int i=0;i<pettedCards.length;i++){
                    boolean isExistLocalCard = false;
                    for(int j=0;j<localCards.size();j++){
                        CleanAccountCardInfo localCard = localCards.get(j);
                        if(pettedCards[i].equals(CardUtils.toSafeString(localCard.cardNetNo, localCard.cardNo))){
                            isExistLocalCard = true;
                            break;
                        }
                    }
                    if(!isExistLocalCard){
                        showToast("卡列表发生改变，请重新选择持有速通卡");
                        return;
                    }
                }
            }
        }

        // A bank refund needs the bank name, holder and card number, checked in that order; the
        // first empty one shows a toast and returns.
        if(refundType == 1){
            String bankName = etBankName.getText().toString().trim();
            if(TextUtils.isEmpty(bankName)){
                showToast("请输入开户行名称");
                return;
            }

            String bankHolderName = etBankPeople.getText().toString().trim();
            if(TextUtils.isEmpty(bankHolderName)){
                showToast("请输入银行开户人");
                return;
            }

            String bankNumber = etBankNumber.getText().toString().trim();
            if(TextUtils.isEmpty(bankNumber)){
                showToast("请输入银行卡号");
                return;
            }

            orderInfo.setRefundPath(1);
            orderInfo.setRefundAccountNo(bankNumber);
            orderInfo.setRefundBankName(bankName);
            orderInfo.setRefundHolder(bankHolderName);

        }else if(refundType == 2){
            etLesutongAccount.getText().toString().trim();

            String lesutongLowCarbonCard = etCardNumber.getText().toString().trim();
            // Only the card number is checked, with CardUtils.isValidCardNumber. The bank fields
            // are blanked so earlier bank details do not stay in the order.
            if(!CardUtils.isValidCardNumber(lesutongLowCarbonCard)){
                showToast("您输入的低碳畅行卡号无效");
                return;
            }else{
                orderInfo.setRefundPath(2);
                // Stores the whole entered number, so a return to this screen shows it as typed;
                // CleanAccountApi sends it without its first four characters.
                orderInfo.setRefundAccountNo(lesutongLowCarbonCard);
                orderInfo.setRefundBankName("");
                orderInfo.setRefundHolder("");
            }
        }

        orderInfo.setCardNum(Integer.parseInt(gettedCardCount));

        //设置注销类型
        if(localCardNumber == cards.length){
            //全部注销
            orderInfo.setWriteOffType(1);
        }else{
            // Reached only when the held count differs from the total. For example, with three
            // selected cards, holding all 3 gave type 1 above; here 0 gives type 3, and 1 or 2
            // gives type 2.
            if(localCardNumber == 0){
                orderInfo.setWriteOffType(3);
            }else{
                //局部注销
                orderInfo.setWriteOffType(2);
            }
        }

        if(refundType == 2){
            //如果退到低碳畅行账号，并且不存在缴销卡，可以直接提交
            if(orderInfo.getCardNum() == 0){
                //直接上传信息
                orderInfo.setInvoicePhoto("");
                // Both photos are blank because the upload step is skipped; the presenter reports
                // success through onSubmitSuccess.
                orderInfo.setCardPhoto("");
                presenter.showCleanAccount(orderInfo);
            }else{
                launch(CleanAccountUploadInfoActivity.createIntent(this, orderInfo));
            }
        }else{
            // A bank refund, or no method chosen, always goes through the upload screen whatever
            // the count.
            launch(CleanAccountUploadInfoActivity.createIntent(this, orderInfo));
        }
    }
    
    private void setNextButtonEnabled(boolean status){
        if(status){
            btnNextStep.setClickable(true);
            btnNextStep.setFocusable(true);
            btnNextStep.setBackgroundResource(R.drawable.new_next_bac);
        }else{
            btnNextStep.setClickable(false);
            btnNextStep.setFocusable(false);
            btnNextStep.setBackgroundResource(R.drawable.new_next_bac_fous);
        }
    }
    
    private void showRefundMenu(){
        // A new sheet is built on every tap of the refund row.
        actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getRefundOptions());

        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Positions other than 0 and 1 fall back to the account refund.
                if(itemPosition == 0){
                    //退款到账户
                    tvChoicedRefund.setText("退款到示例通行账户");
                    refundType = 2;
                }else if(itemPosition == 1){
                    //退款到银行卡
                    tvChoicedRefund.setText("退款到银行卡");
                    refundType = 1;
                }else{
                    //默认退款到账户
                    tvChoicedRefund.setText("退款到示例通行账户");
                    refundType = 2;
                }
                // After a choice the notice row is shown and the button label is recalculated,
                // because an account refund with zero held cards submits directly.
                showRefundPanel(refundType);
                //显示提示
                llNotice.setVisibility(View.VISIBLE);

                //更新注销按钮名称
                refreshNextButtonText();
            }
        });
        actionSheet.showMenu();
    }

    private void initViews(){
        // Everything starts hidden with the button disabled; the saved order below may reveal a
        // panel again.
        llNotice.setVisibility(View.GONE);

        llLesutongContent.setVisibility(View.GONE);
        llBankContent.setVisibility(View.GONE);
        setNextButtonEnabled(false);

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(getString(R.string.clean_account_notice));
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9955"));
        style.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNotice.setText(style);

        // A negative count in the order means none has been chosen, so it is shown empty and
        // submitRefund asks for it.
        if(orderInfo.getCardNum() < 0){
            tvGettedCardCount.setText("");
        }else{
            tvGettedCardCount.setText(String.valueOf(orderInfo.getCardNum()));
        }

        // Restores a refund method saved earlier so returning to this screen keeps the input.
        // refundType is set to the saved method as well.
        if(orderInfo.getRefundPath() == 1){
            //显示退款到银行卡
            tvChoicedRefund.setText("退款到银行卡");
            etBankName.setText(orderInfo.getRefundBankName());
            etBankPeople.setText(orderInfo.getRefundHolder());
            etBankNumber.setText(orderInfo.getRefundAccountNo());
            refundType = 1;
            showRefundPanel(orderInfo.getRefundPath());
            llNotice.setVisibility(View.VISIBLE);
        }else if(orderInfo.getRefundPath() == 2){
            //显示退款到账户
            tvChoicedRefund.setText("退款到示例通行账户");
            // The account field is always reset; only the card number is restored.
            etLesutongAccount.setText("");
            etCardNumber.setText(orderInfo.getRefundAccountNo());
            refundType = 2;
            showRefundPanel(orderInfo.getRefundPath());
            llNotice.setVisibility(View.VISIBLE);
        }
        
        refreshNextButtonText();
    }

    /**
     * The label says submit only when the held count is 0 and the refund goes to the account. This
     * is the same case in which submitRefund calls the presenter without the upload screen.
     */
    private void refreshNextButtonText(){
        String gettedCardCount = tvGettedCardCount.getText().toString().trim();
        if(TextUtils.isEmpty(gettedCardCount)){
            btnNextStep.setText("下一步");
        }else{
            int localCardNumber = Integer.parseInt(gettedCardCount);
            if(localCardNumber == 0 && refundType == 2){
                //不需要拍摄缴销卡
                btnNextStep.setText("提交");
            }else{
                btnNextStep.setText("下一步");
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order comes first, then the views that read it, then the notice row listener.
        loadOrderInfo();
        initViews();
        bindNoticeCheck();
    }

    @Override
    public void onSubmitSuccess() {
        // Opens the result screen after the presenter reports a successful submission.
        startActivity(CleanAccountResultActivity.createIntent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 121){
            if(resultCode == RESULT_OK){
                // For example, "A,B" sets the count to 2, and an empty or missing extra sets 0.
                // The raw string is stored as the hold cards used by the check in submitRefund.
                String choiceCardIndexs = data.getStringExtra("gettedCard");
                if(TextUtils.isEmpty(choiceCardIndexs)) {
                    tvGettedCardCount.setText("0");
                }else{
                    String[] indexs = choiceCardIndexs.split(",");
                    tvGettedCardCount.setText(String.valueOf(indexs.length));
                }
                orderInfo.setHoldCard(choiceCardIndexs);
                refreshNextButtonText();
            }
        }
    }
}
