/*
 * Shows a screen with two sections: a list of apply-card types, and up to two online card images
 * that open web pages when tapped. onCreate finds the views and wires the list adapter, asks the
 * presenter to initialize, then sets the image click listeners. Results come back through
 * showCreditCards and showApplyCardTypes, which reveal each section only on success. The online
 * card list stored by showCreditCards is the shared state that onClick later reads. A tap on a
 * card type can open another screen, and it records the chosen card method in shared preferences.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.data.entity.ApplyCardTypeInfoBean;
import com.ralvano.etc2mobile.data.entity.ApplyCardTypeNewEnmu;
import com.ralvano.etc2mobile.data.entity.OnLineApplyCreditCardBean;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.view.adapter.NewApplyCardTypeInfoAdapter;
import com.ralvano.etc2mobile.view.ui.FullyLinearLayoutManager;
import com.ralvano.etc2mobile.view.ui.RoundAngleImageView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;
import app.presenter3.ApplyCardPresenter3;
import app.view3.CreditCardView;

import app.contract3.ApplyCardTypePresenter;

import app.util.DebugLog;
import app.util.MaintenanceChecker;
import app.util.SharedPrefsUtils;

import java.util.List;

public class NewApplyCardActivity extends BaseMvpActivity<ApplyCardTypePresenter> implements CreditCardView, View.OnClickListener {


    private LinearLayout cardTypeLayout;
    private RecyclerView cardTypeList;
    private NewApplyCardTypeInfoAdapter cardTypeAdapter;

    //线上办卡
    private LinearLayout onlineCardLayout;
    private RoundAngleImageView onlineCardImageOne, onlineCardImageTwo;
    /**
     * Null until showCreditCards succeeds. After that it holds the list exactly as delivered, so
     * onClick has to check both for null and for size.
     */
    List<OnLineApplyCreditCardBean> onlineCards;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_apply_card;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before presenter.initialize so that any result callback finds the views
        // and the adapter already assigned.
        initViews();
        presenter.initialize();
        setClickListeners();


    }

    @Override
    protected ApplyCardTypePresenter createPresenter() {
        return new ApplyCardPresenter3();
    }



    private void initViews(){

        cardTypeLayout = findViewById(R.id.show_applycard_LinearLayout);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        cardTypeList = findViewById(R.id.recyclerView_apply_card_list);
        cardTypeList.setLayoutManager(fullyLinearLayoutManager);
        // The adapter starts empty and only gets data in showApplyCardTypes.
        cardTypeAdapter = new NewApplyCardTypeInfoAdapter(this);
        cardTypeList.setAdapter(cardTypeAdapter);



        //在线办卡初始化
        onlineCardLayout = findViewById(R.id.online_applycard_linearLayout);
        onlineCardImageOne = findViewById(R.id.img_online_applycard_one);
        onlineCardImageTwo = findViewById(R.id.img_online_applycard_two);

    }

    public void setClickListeners() {
        onlineCardImageOne.setOnClickListener(this);
        onlineCardImageTwo.setOnClickListener(this);
    }

    /**
     * Does nothing when success is false. On success the list is stored even if it is empty, and
     * with zero beans no visibility changes are made. Each image URL is restServiceUrl, a slash,
     * then the bean's imgUrl.
     */
    @Override
    public void showCreditCards(boolean success, List<OnLineApplyCreditCardBean> beans) {
        if (success) {
            onlineCards = beans;
            // Only the first two beans are drawn. For example, three beans load index 0 into image
            // one and index 1 into image two, and the third bean is never shown, though onClick
            // cannot reach it either.
            if (beans.size() >= 2) {
                onlineCardLayout.setVisibility(View.VISIBLE);
                onlineCardImageOne.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(AppConfig.restServiceUrl + "/" + beans.get(0).getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(onlineCardImageOne);
                onlineCardImageTwo.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(AppConfig.restServiceUrl + "/" + beans.get(1).getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(onlineCardImageTwo);
            } else if (beans.size() == 1) {
                onlineCardLayout.setVisibility(View.VISIBLE);
                onlineCardImageOne.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(AppConfig.restServiceUrl + "/" + beans.get(0).getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(onlineCardImageOne);
            }
        }
    }


    /**
     * Each successful call replaces the adapter's beans and installs a fresh click listener.
     */
    @Override
    public void showApplyCardTypes(boolean success, List<ApplyCardTypeInfoBean> list) {
        if (success) {
            cardTypeLayout.setVisibility(View.VISIBLE);
            cardTypeAdapter.updateBeans(list);
            cardTypeAdapter.setOnItemClickListener(new NewApplyCardTypeInfoAdapter.ApplyCardItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the adapter's current beans, so the bean is read at
                    // click time rather than captured when the listener is set.
                    ApplyCardTypeInfoBean clickBean = cardTypeAdapter.getBeans().get(position);
                    ApplyCardTypeNewEnmu.CardTypeNewEnum cardTypeNewEnmu = ApplyCardTypeNewEnmu.CardTypeNewEnum.OWN_APPLY_CARD;
                    DebugLog.debug("=======OWN_APPLY_CARD====="+cardTypeNewEnmu.alias);

                    // A click is acted on only when the publisher equals "11" and the state equals
                    // "1". Any other bean, or a type matching none of the branches below, leaves
                    // the screen and the preferences unchanged.
                    if (clickBean != null && clickBean.getPublisher().equals("11")&&clickBean.getState().equals("1")) {


                        if (clickBean.getType().equals(cardTypeNewEnmu.alias)) {
                            // The own-apply type opens ApplyCardTypeActivity and writes cardMethod
                            // and serviceType. It then returns, so the later branches are never
                            // checked.
                            launch(new Intent(NewApplyCardActivity.this, ApplyCardTypeActivity.class));
                            SharedPrefsUtils.putString(NewApplyCardActivity.this, "cardMethod", "suTongMethod");
                            SharedPrefsUtils.putString(NewApplyCardActivity.this, "serviceType", "XBZZXB");
                            return;
                        }
                        else if (clickBean.getType().equals(ApplyCardTypeNewEnmu.CardTypeNewEnum.BJ_APPLY_CARD.alias)) {
                            // The loading indicator stays up until the MaintenanceChecker callback
                            // hides it. The three preferences are written only when needUpgrade is
                            // false.
                            showLoading();
                            new MaintenanceChecker(NewApplyCardActivity.this, 2).checkUpgrade(new MaintenanceChecker.UpgradeCallback() {
                                @Override
                                public void onResult(boolean needUpgrade) {
                                    hideLoading();
                                    if (!needUpgrade) {
                                        SharedPrefsUtils.putString(NewApplyCardActivity.this, "cardMethod", "beiJingMethod");
                                        SharedPrefsUtils.putString(NewApplyCardActivity.this, "serviceType", "XBZZXB");
                                        SharedPrefsUtils.putString(NewApplyCardActivity.this, "feeOption", "BJYH");
                                    }
                                }
                            });
                        }



                        else if (clickBean.getType().equals(ApplyCardTypeNewEnmu.CardTypeNewEnum.HX_APPLY_CARD.alias)) {

                        // The HX type writes only cardMethod and starts no screen.
                        SharedPrefsUtils.putString(NewApplyCardActivity.this, "cardMethod", "huaXiaMethod");
                    }

                }
            }


                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        }
    }


    /**
     * Each image opens WebViewActivity, passing the bean's name as "title" and its imgHref as
     * "url".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_online_applycard_one:
                // Image one needs at least one stored bean.
                if (onlineCards == null || onlineCards.isEmpty()) return;
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", onlineCards.get(0).getName())
                        .putExtra("url", onlineCards.get(0).getImgHref()));
                break;
            case R.id.img_online_applycard_two:
                // Image two needs at least two stored beans, matching the index-1 read below.
                if (onlineCards != null && onlineCards.size() > 1) {
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("title", onlineCards.get(1).getName())
                            .putExtra("url", onlineCards.get(1).getImgHref()));
                }
                break;
        }
    }



}
