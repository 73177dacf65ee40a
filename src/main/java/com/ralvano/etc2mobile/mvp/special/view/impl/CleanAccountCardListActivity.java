/*
 * Lets the user pick which cards to close during account cancellation, then requires an SMS check
 * before going further. onCreate sets up the views and calls queryCard, which reads the
 * CleanAccountOrderInfo from the "order_info" extra and asks the presenter for cards. The
 * presenter answers through showCardList or showErrorType. A next-step click hands the account
 * mobile to the presenter, which opens SMS verification through startSmsVerify with request code
 * 111. On success the checked rows are written into the order and the refund-method screen is
 * launched. orderInfo and cardList are shared by these callbacks, so queryCard must run before
 * either is used.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvedor.mobile.R;

import app.session.AppSession;
import app.carinfo.presenter.CleanAccountCardPresenter;
import app.cleancard.CleanAccountCardAdapter;
import views.CleanAccountCardListView;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销账户-选择卡片
 */
public class CleanAccountCardListActivity extends BaseMvpActivity<CleanAccountCardPresenter> implements CleanAccountCardListView,
        AbnormalView.OnAbnormalViewClickListener{

    @BindView(R.id.lv_card_list)
    MyListView lvCardList;
    @BindView(R.id.cb_notice)
    CheckBox cbNotice;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ptr_card_list)
    PullToRefreshScrollView ptrContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.abnormal_view)
    AbnormalView abnormalView;

    /**
     * Card number taken from the order; queryCard returns without asking the presenter when it is
     * empty.
     */
    private String cardNumber;
    /**
     * Rows last shown by showCardList; adapter positions index into this list when the selection
     * is built.
     */
    private List<CleanAccountCardInfo> cardList;
    private CleanAccountCardAdapter cardAdapter;
    private CleanAccountOrderInfo orderInfo;
    /**
     * Cards checked at the moment the SMS step succeeds; stored in the order for the next screens.
     */
    private List<CleanAccountCardInfo> selectedCards;

    private void initViews(){
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(getString(R.string.clean_account_notice));
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9955"));
        // Colors only the first three characters of the notice; setSpan throws if the notice
        // string is shorter than three characters.
        style.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNotice.setText(style);

        // The pull gesture is off, so the listener below, which reloads cards through queryCard,
        // is reached only if a pull mode is turned on.
        ptrContent.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryCard();
            }
        });

        llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole notice row acts as the checkbox: each tap flips it and turns the
                // next-step button on or off to match.
                boolean status = !cbNotice.isChecked();
                cbNotice.setChecked(status);
                setNextButtonEnabled(status);
            }
        });

        abnormalView.setOnAbnormalViewClickListener(this);

        // The button starts disabled until the notice is accepted.
        setNextButtonEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_card_list;
    }

    @Override
    protected CleanAccountCardPresenter createPresenter() {
        return new CleanAccountCardPresenter();
    }

    private void queryCard(){
        // Read again from the intent on each call, so retries from the error view use the same
        // order extra.
        orderInfo = (CleanAccountOrderInfo) this.getIntent().getSerializableExtra("order_info");
        cardNumber = orderInfo.getCard();
        if(TextUtils.isEmpty(cardNumber)){
            return;
        }
        presenter.showText(cardNumber);
    }

    /**
     * Disabling only removes clickability and focus and swaps the background; the button stays
     * visible.
     */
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

    @Override
    public void showCardList(List<CleanAccountCardInfo> dataList) {
        // The notice row and button appear only once a list has arrived.
        llNotice.setVisibility(View.VISIBLE);
        btnNextStep.setVisibility(View.VISIBLE);

        cardList = dataList;

        //解析已经选择的卡号
        String[] cards = orderInfo.getCardNo().split(",");
        //设置选择状态
        for(int i=0;i<cardList.size();i++){
            CleanAccountCardInfo selectedCard = cardList.get(i);
            // Each row is reset first, then checked if CardUtils.toSafeString(cardNetNo, cardNo)
            // equals one of the order's comma-separated numbers. For example, a cardNo of "A,B"
            // checks exactly the rows producing "A" or "B", which restores an earlier selection
            // when the user comes back.
            selectedCard.isChecked = false;
            for(int j=0;j<cards.length;j++){
                if(cards[j].equals(CardUtils.toSafeString(selectedCard.cardNetNo, selectedCard.cardNo))){
                    selectedCard.isChecked = true;
                    break;
                }
            }
        }

        cardAdapter = new CleanAccountCardAdapter(this, cardList);
        lvCardList.setAdapter(cardAdapter);

        abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
    }

    @Override
    public void startSmsVerify(Intent intent) {
        // Request code 111 is matched in onActivityResult to resume after SMS verification.
        startActivityForResult(intent, 111);
    }

    @Override
    public void showErrorType(int type) {
        abnormalView.setErrorType(type);
    }

    @Override
    public void onAbnormalViewClick(View v, int type) {
        // No-data and network failures simply retry. A not-logged-in state first opens
        // LoginActivity when the session has no account, and otherwise retries.
        if(type == AbnormalView.NO_DATA){
            queryCard();
        }else if(type == AbnormalView.NO_LOGIN){
            //未登录时先跳转登录
            if(AppSession.accountInfo == null){
                startActivity(new Intent(this, LoginActivity.class));
            }else{
                queryCard();
            }
        }else if(type == AbnormalView.NO_NETWORK || type == AbnormalView.NETWORK_ERROR){
            queryCard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111){
            if(resultCode == RESULT_OK){
                // The returned SMS token is kept in the order for the later submission.
                String smsToken = data.getStringExtra("messagetokenId");
                orderInfo.setVerifyToken(smsToken);

                selectedCards = new ArrayList<>();
                //已选取的卡列表
                List<Integer> indexList = cardAdapter.getCheckedPositions();
                StringBuilder selectedCardNumbers = new StringBuilder();

                //分离出已选择的卡
                for(int i=0;i<indexList.size();i++){
                    int selectedIndex = indexList.get(i);
                    CleanAccountCardInfo card = cardList.get(selectedIndex);
                    selectedCards.add(card);

                    selectedCardNumbers.append(CardUtils.toSafeString(card.cardNetNo, card.cardNo)).append(",");
                }

                // Drops the trailing comma; for example, two checked cards build "A,B," and this
                // becomes "A,B".
                int index = selectedCardNumbers.toString().lastIndexOf(",");
                String cardNos = selectedCardNumbers.toString().substring(0, index);

                orderInfo.setSelectedCardList(selectedCards);
                orderInfo.setCardNo(cardNos);
                
                // The total card count is the number of checked rows, not the size of the list.
                orderInfo.setTotalCardCount(indexList.size());
                
                launch(CleanAccountChoiceRefundActivity.createIntent(CleanAccountCardListActivity.this, orderInfo));
            }
        }
    }

    @OnClick({R.id.btn_next_step})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_next_step:
                //判断是否有选择卡
                List<Integer> indexs = cardAdapter.getCheckedPositions();
                // Stops here with a toast when no row is checked, so the SMS step never starts
                // with an empty selection.
                if(indexs.size() <= 0){
                    showToast("请选择卡片");
                    return;
                }
                // The presenter receives the logged-in account's mobile number. It is the
                // presenter that later calls startSmsVerify.
                presenter.showError(AppSession.accountInfo.mobile);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are configured before the first query, so the callbacks find listeners and button
        // state in place.
        initViews();
        queryCard();
    }

}
