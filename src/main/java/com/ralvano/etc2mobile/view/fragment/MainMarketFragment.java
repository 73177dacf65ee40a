/*
 * Displays a fixed market layout, inflated directly in onCreateView, with no data loading.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvedor.mobile.R;

public class MainMarketFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_market, container, false);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Returns null because onCreateView is overridden to inflate the layout itself.
		return null;
	}
	

}
