/*
 * Lists the ETC cards passed in the intent and lets the user pick the default one. The list is
 * shown through an adapter and also handed to the presenter. Tapping a row sends its position to
 * presenter.setDefaultCard. The presenter answers through onToggled, and on success the screen
 * marks its result OK and redraws the rows, which read each card's defaultCard flag again.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.util.CardUtils;
import app.util.ToastUtil;

import contract.EtcCardSetDefaultPresenter;

import app.ui.listener.ToggleCallback;

import adapter.ViewHolder;
import adapter.AccountListAdapter;

import app.presenter5.DefaultCardPresenter;

public class ETCCardSetDefaultActivity extends BaseMvpActivity<EtcCardSetDefaultPresenter> implements ToggleCallback, AdapterView.OnItemClickListener {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.list_etc_card)
    ListView mListETCCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_card_set_default;
    }

    @Override
    protected EtcCardSetDefaultPresenter createPresenter() {
        return new DefaultCardPresenter();
    }

    /**
     * The list travels as a Serializable extra under "etcCardList" and is read back in onCreate
     * with the same key.
     */
    public static Intent createIntent(Context context, ArrayList<ETCCardInfo> cardList) {
        return new Intent(context, ETCCardSetDefaultActivity.class).putExtra("etcCardList", cardList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This cast is unchecked; a missing extra yields null.
        ArrayList<ETCCardInfo> cardList = (ArrayList<ETCCardInfo>) getIntent().getSerializableExtra("etcCardList");
        mListETCCard.setAdapter(new AccountListAdapter<ETCCardInfo>(app, R.layout.item_etc_card_set_default, cardList) {
            @Override
            protected void convert(ViewHolder holder, ETCCardInfo item) {
                // The status image's selected state follows the card's defaultCard flag, so the
                // image updates when the flag changes and the list redraws.
                holder.setSelected(R.id.image_default_status, item.defaultCard);
                // The top divider shows only on the first row.
                holder.setVisible(R.id.view_top_line, holder.getPosition() == 0);
                // The card net number and card number are joined before formatting, so the text
                // shows one combined number.
                holder.setText(R.id.text_card_number, CardUtils.formatCardNumberWithSpaces(item.cardNetNo + item.cardNo));
            }
        });
        mListETCCard.setOnItemClickListener(this);
        presenter.setCardList(cardList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so the tapped position is also the card's index in
        // cardList.
        presenter.setDefaultCard(position);
    }

    @Override
    public void onToggled(boolean result, String reason) {
        // The presenter's reason is shown whether or not the change succeeded.
        ToastUtil.showLong(app, reason);
        if (result) {
            // Once set, the OK result stays, even if a later toggle on this screen fails.
            setResult(RESULT_OK);
            ((BaseAdapter) mListETCCard.getAdapter()).notifyDataSetChanged();
        }
    }
}
