/*
 * Lets the user pick a card application channel from a list that the presenter loads. The list
 * arrives through showCustomsChannel and is handed to a RecyclerView adapter. A tap reads the
 * item's channelOrder: "1" maps to card type "10" with channel type "14", and "2" maps to card
 * type "5" with an empty channel type. Either pair is passed to
 * VolvoUserTypeActivity.startTargetActivity, and any other order does nothing.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.ApplyVolvoCardTypeInfoBean;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.volvo.adapter.NewApplyCardSelChannelAdapter;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoSelectChannelPresenter;
import com.ralvano.etc2mobile.mvp.volvo.presenter.impl.VolvoSelectChannelPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.view.VolvoSelectChannelView;
import com.ralvano.etc2mobile.view.ui.FullyLinearLayoutManager;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;

import java.util.List;

public class VolvoApplyCardSelectChannelActivity extends BaseFormActivity<VolvoSelectChannelPresenter> implements VolvoSelectChannelView  {

    private CustomIconDialog dialog;
    private RecyclerView recyclerView;
    private NewApplyCardSelChannelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_apply_card_sel_channel;
    }

    @Override
    protected VolvoSelectChannelPresenter createPresenter() {
        return new VolvoSelectChannelPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent();
        // Asks for the channel list; the result comes back through showCustomsChannel, which fills
        // the adapter.
        presenter.loadCustomsChannel();

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView_apply_card_sel_list);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewApplyCardSelChannelAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewApplyCardSelChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The tapped position indexes the adapter's own data, which is cast to the bean
                // type the list was filled with.
                ApplyVolvoCardTypeInfoBean applyVolvoCardTypeInfoBean = (ApplyVolvoCardTypeInfoBean) adapter.getData().get(i);
                if(applyVolvoCardTypeInfoBean != null){
                    // getChannelOrder is called directly on the result, and the order string alone
                    // decides which card and channel types go on.
                    if(applyVolvoCardTypeInfoBean.getChannelOrder().equals("1")){
                        Intent intent = new Intent(VolvoApplyCardSelectChannelActivity.this, VolvoApplyCardAttentionActivity.class);
                        // Channel order "1" sends card type "10" and channel type "14" on to the
                        // user type screen.
                        String cardType = "10";
                        String channelType = "14";
                        intent.putExtra("cardTypeNew",cardType);
                        intent.putExtra("channelType",channelType);
                        VolvoUserTypeActivity.startTargetActivity(VolvoApplyCardSelectChannelActivity.this,cardType,channelType);
                    }else if(applyVolvoCardTypeInfoBean.getChannelOrder().equals("2")){
                        Intent intent = new Intent(VolvoApplyCardSelectChannelActivity.this, VolvoApplyCardAttentionActivity.class);
                        // Channel order "2" sends card type "5", the same value
                        // VolvoApplyCardAttentionActivity treats as skipping its shop prompt, with
                        // an empty channel type.
                        String cardType = "5";
                        String channelType = "";
                        intent.putExtra("cardTypeNew",cardType);
                        intent.putExtra("channelType",channelType);
                        VolvoUserTypeActivity.startTargetActivity(VolvoApplyCardSelectChannelActivity.this,cardType, channelType);
                    }
                }
            }

            // Long presses are accepted but ignored.
            @Override
            public void onItemLongClick(View view, int i) {

            }
        });
    }


    /**
     * Closes the held dialog if it is showing and drops the reference; calling it again does
     * nothing.
     */
    public void dismissCustomsDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void showCustomsChannel(List<ApplyVolvoCardTypeInfoBean> applyVolvoCardTypeInfoBeen) {
        // A null or empty result leaves the adapter's current rows unchanged instead of clearing
        // them.
        if(applyVolvoCardTypeInfoBeen != null && applyVolvoCardTypeInfoBeen.size() > 0){
            adapter.setData(applyVolvoCardTypeInfoBeen);
        }
    }
}
