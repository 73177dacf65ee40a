/*
 * Collects a card number, either typed into the divided input field or picked from a drop-down of
 * the user's bound cards, and passes it to the presenter to query the linked mobile number.
 * onCreate reads the business mode, asks the presenter to refresh, and the presenter reports back
 * through onCardsLoaded, showNoBindCardError, setReportHint and setNextEnabled. The submit
 * button's state is recomputed by the presenter from the current text and the agreement flag
 * whenever either changes. SMS verification is started with request code 101, and the token it
 * returns drives the next query and is forwarded with the business mode to MessageCheckActivity.
 */
package com.ralvano.etc2mobile.mvp.dralara.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.DralaRaInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.DivisionEditText;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import view2.CardActionView;

import reportlossview.FillCardNumView;

import app.dralara.DralaRaCardPresenter;

import app.util.ChineseTextUtils;
import app.util.DialogUtils;

import adapter.AccountListAdapter;
import adapter.ViewHolder;

/**
 * 描述:填写速通卡号界面
 */
public class FillCardNumActivity extends BaseMvpActivity<CardActionView> implements FillCardNumView, DivisionEditText.onTextChangedListener {

    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.input_card_no)
    DivisionEditText mCardNum;
    @BindView(R.id.iv_accept)
    ImageView mAccept;
    @BindView(R.id.btn_submit)
    Button mNext;
    @BindView(R.id.abnormal_view)
    AbnormalView mAbnormalView;
    @BindView(R.id.list_etc_card)
    ListView mEtcCardList;

    /**
     * Created on the first showCardList call and reused afterwards, so later calls only swap its
     * data.
     */
    private AccountListAdapter<String> cardAdapter;

    /**
     * Read from the launching intent in onCreate, given to the presenter, and forwarded unchanged
     * to MessageCheckActivity.
     */
    private String businessMode;
    /**
     * Null until an OK result arrives for requestSmsToken; navigateToMessageCheck passes whatever
     * value it holds at that moment.
     */
    private String smsToken;
    /**
     * These two request codes are what onActivityResult uses to tell an add-card result from an
     * SMS-token result.
     */
    private final int requestAddCard = 100;
    private final int requestSmsToken = 101;
    /**
     * Starts false and flips on each tap of the agreement group; the presenter needs it together
     * with the text to decide whether submit is enabled.
     */
    private boolean accepted;
    /**
     * Each entry is network number followed by card number; the same list object is given to the
     * adapter, so a row position is also an index here.
     */
    private ArrayList<String> cardNumbers = new ArrayList<>();

    @OnClick({R.id.btn_submit, R.id.group_accept, R.id.abnormal_view, R.id.group_card_no})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Spaces are removed before the query, so grouping inside the input field does not
                // reach the presenter.
                presenter.queryMobileNo(ChineseTextUtils.removeSpaces(mCardNum.getText().toString()));
                break;
            case R.id.group_accept:
                toggleAccept();
                break;
            case R.id.group_card_no:
                // Tapping the card-number group acts as a toggle for the drop-down list.
                if (mEtcCardList.getVisibility() == View.VISIBLE) {
                    mEtcCardList.setVisibility(View.GONE);
                } else {
                    showCardList(cardNumbers);
                }
                break;
            // Shown when no card is bound; the add-card result comes back under requestAddCard and
            // triggers a reload.
            case R.id.abnormal_view:
                /* 添加新卡 */
                launchForResult(new Intent(this, ETCCardAddActivity.class), requestAddCard);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity is started without the extra that newIntent sets.
        businessMode = getIntent().getStringExtra("businessMode");
        mCardNum.setOnTextChangedListener(this);
        presenter.setBusinessMode(businessMode);
        // Loads the bound cards; the outcome comes back through onCardsLoaded or
        // showNoBindCardError.
        presenter.refresh();

        mEtcCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEtcCardList.setVisibility(View.GONE);
                // The position indexes cardNumbers, which is the list the adapter displays.
                mCardNum.setText(cardNumbers.get(position));
                // Moves the cursor to the end of the chosen number so further typing appends.
                mCardNum.setSelection(mCardNum.getText().length());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_loss_fillcardnum;
    }

    @Override
    protected CardActionView createPresenter() {
        return new DralaRaCardPresenter();
    }

    @Override
    public void onTextChanged() {
        // Passes the raw text, spaces included, so the presenter decides how to treat the
        // grouping.
        presenter.updateNextEnabled(mCardNum.getText().toString(), accepted);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed, so releasing a finger on empty
        // space closes the drop-down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mEtcCardList.getVisibility() == View.VISIBLE) {
                mEtcCardList.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    public static Intent newIntent(Context context, String businessMode) {
        return new Intent(context, FillCardNumActivity.class)
                .putExtra("businessMode", businessMode);
    }

    @Override
    public void setNextEnabled(boolean enable) {
        // Enabled state and background colour change together so the button's look matches whether
        // it can be tapped.
        if (enable) {
            mNext.setEnabled(true);
            mNext.setBackgroundColor(getResources().getColor(R.color.green01));
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundColor(getResources().getColor(R.color.black20));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned intent is read directly for the token, which is then stored
        // and used to query the request.
        if (requestCode == requestSmsToken && resultCode == RESULT_OK) {
            smsToken = data.getStringExtra("smsToken");
            presenter.queryDralaRa(smsToken);
        } else if (requestCode == requestAddCard && resultCode == RESULT_OK) {
            mAbnormalView.setVisibility(View.GONE);
            // 重刷新列表
            presenter.refresh();
        }
    }

    private void toggleAccept() {
        // The new value is shown on the check image and sent straight to the presenter so the
        // submit button updates at once.
        accepted = !accepted;
        mAccept.setSelected(accepted);
        presenter.updateNextEnabled(mCardNum.getText().toString(), accepted);
    }

    @Override
    public void showMessage(String msg) {
        // Single-button dialog whose only action is to close itself.
        DialogUtils.createSimpleDialog(this, msg, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void navigateToMessageCheck(DralaRaInfo info) {
        launch(MessageCheckActivity.newIntent(this, info, smsToken, businessMode));
    }

    @Override
    public void setReportHint(boolean isReport) {
        if (isReport) {
            mHint.setText(getResources().getString(R.string.card_dralara_hint_report));
        } else {
            mHint.setText(getResources().getString(R.string.card_dralara_hint_cancel));
        }
    }


    @Override
    public void startSmsVerify(String cardInfo, String isReport) {
        // requestSmsToken is passed along so the result arrives in the matching onActivityResult
        // branch.
        presenter.startSmsVerify(cardInfo, isReport, requestSmsToken);
    }

    @Override
    public void showNoBindCardError() {
        // Puts the error view into its no-bound-card state; tapping it opens the add-card screen.
        mAbnormalView.setNoBindCardErrorDesc("您还没有绑定速通卡，点击后去绑定");
        mAbnormalView.setErrorType(AbnormalView.NO_BIND_CARD);
    }

    @Override
    public void onCardsLoaded(ArrayList<ETCCardInfo> list) {
        // Cleared first so a reload does not append duplicates.
        cardNumbers.clear();
        for (ETCCardInfo item : list) {
            // A default card prefills the input; if several are marked default, the last one in
            // the list wins. For example, network number "A1" and card number "B2" give "A1B2".
            if (item.defaultCard) {
                mCardNum.setText(item.cardNetNo + item.cardNo);
            }
            cardNumbers.add(item.cardNetNo + item.cardNo);
        }
        // The drop-down opens right after each load.
        showCardList(cardNumbers);
    }

    public void showCardList(List<String> data) {
        /**
         * 展示用户卡列表
         *
         */
        if (cardNumbers.size() == 0) {
            presenter.refresh();
            return;
        }
        if (cardAdapter == null) {
            // The adapter holds the app object rather than this activity; each row shows one
            // card-number string.
            cardAdapter = new AccountListAdapter<String>(app, R.layout.item_recharge_etc_card_list) {
                @Override
                protected void convert(ViewHolder holder, String item) {
                    holder.setText(R.id.tv_account_name, item);
                }
            };
            mEtcCardList.setAdapter(cardAdapter);
        }
        cardAdapter.setData(data);
        mEtcCardList.setVisibility(View.VISIBLE);
    }
}
