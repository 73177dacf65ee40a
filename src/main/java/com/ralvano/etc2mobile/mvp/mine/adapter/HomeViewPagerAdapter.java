/*
 * Feeds advert banners to a ViewPager. setData keeps only adverts meant for All or Android
 * channels. The adapter reports a huge page count so the pager can scroll endlessly, and each page
 * position is mapped back onto the filtered list with a modulo. When no adverts remain, a single
 * placeholder image page is shown. Page taps are passed to PageClickListener with the real advert
 * index.
 */
package com.ralvano.etc2mobile.mvp.mine.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.config.AppConfig;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter
{
	private Context context;
	private PageClickListener pageClickListener;
	
	private List<AdvertInfo> data = new ArrayList<AdvertInfo>();

	private LayoutInflater inflater;

	public HomeViewPagerAdapter(Context context)
	{
		super();
		this.inflater = LayoutInflater.from(context);
	}
	
	public HomeViewPagerAdapter(Context context, List<AdvertInfo> data)
	{
		super();
		setData(context, data);
	}
	
	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}

	/**
	 * Null or empty input, or adverts with no matching channelType, leave an empty list. The pager
	 * then shows only the placeholder page.
	 */
	public void setData(Context context, List<AdvertInfo> data)
	{
		List<AdvertInfo> selectedData = new ArrayList<AdvertInfo>();
		if (data != null && data.size() > 0) {
			for(AdvertInfo info : data) {
				if (info.channelType != null && (info.channelType == AdvertInfo.ChannelType.All || info.channelType == AdvertInfo.ChannelType.Android)) {
					selectedData.add(info);
				}
			}
		}
		this.data = selectedData;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		notifyDataSetChanged();
	}
	
	public List<AdvertInfo> getData()
	{
		return data;
	}

	@Override
	public int getCount()
	{
		// A real index is always position % data.size(). That keeps the index in range however far
		// the user scrolls.
		if (data != null && data.size() > 0)
			return Integer.MAX_VALUE;
		else
			return 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View view = inflater.inflate(R.layout.layout_home_vp_item, container, false);
		ImageView imageView = view.findViewById(R.id.iv_viewpager);
		if (data != null && data.size() != 0)
		{
			// Example: with 3 adverts, page 7 loads advert 7 % 3 = 1.
			final String url = AppConfig.imageBaseUrl + "/" + data.get(position % data.size()).fileName;
			Glide.with(context).load(url).into(imageView);
		} 
		else 
		{
			imageView.setImageResource(R.drawable.ad_bg1);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the placeholder page has no advert behind it
				if (pageClickListener != null && data != null && data.size() > 0) {
					pageClickListener.onPageClick(position % data.size());
				}
			}
		});
		container.addView(view);
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager discard and rebuild every page after notifyDataSetChanged,
		// so new advert data appears at once.
		return POSITION_NONE;
	}
	
	public interface PageClickListener {
		public void onPageClick(int index);
	}

}
