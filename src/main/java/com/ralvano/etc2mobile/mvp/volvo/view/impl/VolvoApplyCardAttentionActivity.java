/*
 * Shows the card application notice, whose Next button stays disabled until the user ticks the
 * accept row. The applyCard flag, card type and channel type come from the launching intent in
 * onCreate, and Next passes them to presenter.proceedApply. For card type "5" that call happens at
 * once. Any other type first shows a dialog whose continue button makes the same call and whose
 * shop button opens the commodity web view.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.volvo.presenter.impl.VolvoApplyCardPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.volvo.view.VolvoApplyCardView;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.mine.EntityCommodityWebViewActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;

public class VolvoApplyCardAttentionActivity extends BaseFormActivity<VolvoApplyCardPresenter> implements VolvoApplyCardView {

    @BindView(R.id.group_accept)
    LinearLayout mGroupAccept;
    @BindView(R.id.iv_accept)
    ImageView mIvAccept;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Kept so dismissCustomsDialog can close the prompt from either dialog button.
     */
    private CustomIconDialog dialog;
    private boolean applyCard;
    private String channelType;
    private String cardType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_apply_card_attention;
    }


    @Override
    protected VolvoApplyCardPresenter createPresenter() {
        return new VolvoApplyCardPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Next starts disabled; only ticking the accept row enables it.
        mBtnNext.setEnabled(false);
        mBtnNext.setClickable(false);
        Intent intent = getIntent();
        // applyCard defaults to false when the extra is absent, while missing string extras come
        // back null.
        applyCard = intent.getBooleanExtra("applyCard",false);
        cardType = intent.getStringExtra("cardTypeNew");
        channelType = intent.getStringExtra("channelType");

        // A ViewStub can be inflated only once, because it leaves the view tree afterwards; this
        // happens a single time here in onCreate.
        ViewStub applyCardStub = findViewById(R.id.viewStub_volvo_apply_card);
        applyCardStub.inflate();
    }

    @OnClick({R.id.group_accept, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_accept:
                // The icon's selected state doubles as the acceptance flag: tapping while
                // unselected selects it and enables Next, and tapping again reverses both.
                boolean sel = mIvAccept.isSelected();
                if(sel){
                    mBtnNext.setEnabled(false);
                    mBtnNext.setClickable(false);
                    mIvAccept.setSelected(false);
                }else{
                    mBtnNext.setEnabled(true);
                    mBtnNext.setClickable(true);
                    mIvAccept.setSelected(true);
                }
                break;

            case R.id.btn_next:
                // The type is read again from the intent rather than from the cardType field,
                // though both hold the same extra; "5" skips the prompt, and a value such as "10"
                // shows it.
                String type = getIntent().getStringExtra("cardTypeNew");
                if("5".equals(type)){
                    presenter.proceedApply(applyCard,cardType,channelType);
                }else{
                    // The continue button is wired to onContinueClick and the shop button to
                    // onShopClick; the green colour applies to the shop button.
                    int color = R.color.green07;
                    dialog = DialogUtil.createIconDialog(this, "提示：",
                            "未购买过卡签可前往在线商城购买（审核过程需要时间，可在待收货的过程中先提交审核）",
                            0, false, "继续", R.color.new_assist_text_color_tj, (dialog, which) -> onContinueClick(dialog,which),
                            "前往商城", color, (dialog, which) -> onShopClick(dialog,which));
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Closes the prompt first, then applies with the same three values as the direct path.
     */
    private void onContinueClick(DialogInterface dialog, int which) {
        dismissCustomsDialog();
        presenter.proceedApply(applyCard,cardType,channelType);
    }

    /**
     * Starts the shop screen without finishing this one, so going back returns to the notice.
     */
    private void onShopClick(DialogInterface dialog, int which) {
        dismissCustomsDialog();
        Intent intent = new Intent(this,EntityCommodityWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * The reference is cleared even if the dialog was not showing, so a second call does nothing.
     */
    public void dismissCustomsDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
