/*
 * Feeds a ViewPager from a list of page descriptions and keeps a tab strip in step with it. Adding
 * a page inflates a tab view, appends it along with the page description, and gives the page a
 * fresh id. Removing a page drops the same index from every list. Each change calls
 * notifyDataSetChanged, and getItemPosition answers POSITION_NONE, so the pager rebuilds every
 * page instead of keeping old ones at shifted positions.
 */
package com.ralvano.etc2mobile.view.adapter.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.ViewPageInfo;
import com.ralvano.etc2mobile.view.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

public class BaseViewPageFragmentAdapter extends FragmentPagerAdapter {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private ArrayList<ImageView> tabMsgTags = 
			new ArrayList<ImageView>();
	private ArrayList<ViewPageInfo> pageInfos = 
			new ArrayList<ViewPageInfo>();
	private Context context;
	private ArrayList<Long> pageIds = 
			new ArrayList<Long>();
	/**
	 * Ids only grow and are never reused, so a page added after a removal never shares an id with
	 * a fragment that FragmentPagerAdapter has already created and tagged with that id.
	 */
	private long nextPageId = 0;
	
	public BaseViewPageFragmentAdapter(FragmentManager fragmentManager, 
			PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
		super(fragmentManager);
		this.viewPager = viewPager;
		this.tabStrip = tabStrip;
		// The pager gets this adapter before the strip is attached to it, and the context used for
		// inflating tab views comes from the pager.
		this.viewPager.setAdapter(this);
		this.context = viewPager.getContext();
		this.tabStrip.setViewPager(this.viewPager);
	}

	public void addTab(ViewPageInfo pageInfo) {
		addTabView(pageInfo);
	}
	
	public void addTab(String title, String tag, Bundle bundle, Class<?> clazz) {
		addTabView(new ViewPageInfo(title, tag, bundle, clazz));
	}
	
	public void addAllTab(ArrayList<ViewPageInfo> pageInfos) {
		for(ViewPageInfo pageInfo : pageInfos) {
			addTabView(pageInfo);
		}
	}
	
	/**
	 * A null description returns before any list is touched, so addAllTab skips null entries.
	 */
	private void addTabView(ViewPageInfo pageInfo) {
		if(pageInfo == null) {
			return;
		}
		View tabView = LayoutInflater.from(context).
				inflate(R.layout.item_tab_viewpage, null, false);
		TextView tabTitle = tabView.findViewById(R.id.tab_title);
		tabTitle.setText(pageInfo.title);
		ImageView tabMsgTag = tabView.findViewById(R.id.tab_msg_tag);
		// tabMsgTags, the strip's tabs, pageInfos and pageIds stay index-aligned; every add and
		// remove must touch all four in the same position.
		tabMsgTags.add(tabMsgTag);
		tabStrip.addTab(tabView);
		pageInfos.add(pageInfo);
		pageIds.add(nextPageId++);
		notifyDataSetChanged();
	}
	
	public void remove() {
		remove(0);
	}
	
	/**
	 * An out-of-range position is clamped rather than rejected: with three pages, -1 removes the
	 * first and 7 removes the last; with no pages nothing happens.
	 */
	public void remove(int position) {
		if(pageInfos.isEmpty()) {
			return;
		}
		if(position < 0) {
			position = 0;
		}
		if(position >= pageInfos.size()) {
			position = pageInfos.size() - 1;
		}
		pageInfos.remove(position);
		tabMsgTags.remove(position);
		pageIds.remove(position);
		tabStrip.removeTab(position, 1);
		notifyDataSetChanged();
	}
	
	public void removeAll() {
		if(pageInfos.isEmpty()) {
			return;
		}
		tabStrip.removeAllTab();
		pageInfos.clear();
		tabMsgTags.clear();
		pageIds.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return pageInfos.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		ViewPageInfo vpInfo = pageInfos.get(position);
		// Fragment.instantiate builds the page from its class name, so each page class needs a
		// public no-argument constructor; the description's bundle becomes the fragment's
		// arguments.
		return Fragment.instantiate(
				context, vpInfo.clazz.getName(), vpInfo.bundle);
	}
	
	@Override
	public long getItemId(int position) {
		return pageIds.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return pageInfos.get(position).title;
	}
	
	/**
	 * The bound is checked against pageInfos, which holds because tabMsgTags always has the same
	 * length.
	 */
	public void showMsgTag(int position) {
		if(position >= 0 && 
				position < pageInfos.size()) {
			tabMsgTags.get(position).setVisibility(View.VISIBLE);
		}
		
	}
	
	public void hideMsgTag(int position) {
		if(position >= 0 && 
				position < pageInfos.size()) {
			tabMsgTags.get(position).setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	
}
