/*
 * Shows a fixed two-entry list of Ck items and reacts to taps by their label. The entries are
 * built once in onCreate and handed to AlreadyHasCardAdapter. The click listener reads the tapped
 * entry's label back out of cardList by position. Only the applyLabel entry has an effect, which
 * is to write serviceType to shared preferences; any other label does nothing.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.list.AlreadyHasCardAdapter;

import app.ui.base.BaseView;

import app.util.SharedPrefsUtils;

import app.base.BasePresenter2;

public class AlreadyHasCardWithBankActivity extends BaseMvpActivity<BasePresenter2> {

	@BindView(R.id.already_lv)
	ListView myListView;

	/**
	 * Declared final with a literal initializer, so it is a compile-time constant, and that is
	 * what lets it serve as a case label in the click switch.
	 */
	private final String applyLabel = "applyELabel";
	private final String cardWithBankLabel = "cardWithBankActive";
	private List<Ck> cardList;

	@Override
	protected BasePresenter2 createPresenter() {
		return new BasePresenter2<>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_already_has_card_with_bank;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cardList = new ArrayList<Ck>();
		Ck firstCheckableItem = new Ck("申请电子标签", applyLabel, R.drawable.icon_sqdzbq);
		cardList.add(firstCheckableItem);
		Ck secondCheckableItem = new Ck("银行速通卡激活写卡", cardWithBankLabel, R.drawable.icon_lmk);
		cardList.add(secondCheckableItem);

		AlreadyHasCardAdapter adapter = new AlreadyHasCardAdapter(this, this.cardList);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes cardList directly, so the list must stay in the same order as
				// the items the adapter was given.
				String temp = (cardList.get(position)).label;
				switch (temp) {
				case applyLabel:
					SharedPrefsUtils.putString(AlreadyHasCardWithBankActivity.this, "serviceType", "XBDZBQ");
					break;
				default:
					break;
				}
			}
		});
	}

}
