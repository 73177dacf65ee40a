/*
 * Feeds a ViewPager with one page per AdvertInfo. An advert of type WeahterAndRestrict becomes an
 * inflated weather-and-restriction card, and any other advert becomes a SimpleDraweeView that
 * loads an image from the REST server. With no adverts it still reports one page, which shows a
 * placeholder image. The static bindWeatherView fills the card from a WeatherRestrictInfo and
 * finds texts and icons by building resource names from codes; it takes its own flags, so other
 * screens can call it too. Clicks on the card reach this adapter, which passes them to the
 * listener given to setWeatherRestrichClickListener.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.config.AppConfig;

import com.ralvano.etc2mobile.data.entity.AdvertInfo;
import com.ralvano.etc2mobile.data.entity.RestrictInfo;
import com.ralvano.etc2mobile.data.entity.WeatherInfo;
import com.ralvano.etc2mobile.data.entity.WeatherRestrictInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.util.DateUtil;
import app.util.DensityUtil2;

import java.util.List;
import java.util.Map;

public class HomeAdvertAdapter extends PagerAdapter implements View.OnClickListener {

	private List<AdvertInfo> adverts;
	private WeatherRestrictInfo weatherRestrictInfo;

	/**
	 * Gets the clicks passed on by onClick; while it is null, clicks are dropped.
	 */
	private View.OnClickListener clickListener;

	/**
	 * Finds the string by a name built at run time, e.g. code 01 looks up weather_01.
	 */
	public static String getWeatherText(Context context, String code){
		int textId = context.getResources().getIdentifier("weather_"+code, "string", context.getPackageName());
		return context.getString(textId);
	}


	/**
	 * At night it first tries the _night name, e.g. weather_01_night, and falls back to the day
	 * icon when getIdentifier returns 0 for not found; day lookups have no fallback.
	 */
	public static int getWeatherIconId(Context context, String code, boolean night){
		String name = night?("weather_"+code+"_night"):("weather_"+code);
		int iconId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if(night && iconId == 0)
			iconId = context.getResources().getIdentifier("weather_"+code, "drawable", context.getPackageName());
		return iconId;
	}

	public static String getWindDirectionText(Context context, String code){
		int textId = context.getResources().getIdentifier("wind_direction_"+code, "string", context.getPackageName());
		return context.getString(textId);
	}

	public static String getWindPowerText(Context context, String code){
		int textId = context.getResources().getIdentifier("wind_power_"+code, "string", context.getPackageName());
		return context.getString(textId);
	}

	/**
	 * POSITION_NONE makes the pager destroy and rebuild every page on each notifyDataSetChanged,
	 * so new adverts or weather data always show.
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}

	/**
	 * isCityMgr hides the selector and leaves the weather and restriction areas without click
	 * handlers. isCityMgrConfirm forces the action view to be offset and wired on any SDK level.
	 */
	public static void bindWeatherView(Context context, View view, WeatherRestrictInfo weatherInfo, View.OnClickListener listener, boolean isCityMgr, boolean isCityMgrConfirm){

		TextView city = view.findViewById(R.id.weather_city);

		// On KitKat and later, or when isCityMgrConfirm is set, the action view is pushed down by
		// the status-bar height and gets the listener; in any other case it gets neither.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || isCityMgrConfirm) {
			RelativeLayout.LayoutParams layoutWeatherAction = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutWeatherAction.setMargins(0,DensityUtil2.getStatusBarHeight(context), 0, 0);
			view.findViewById(R.id.weather_action).setLayoutParams(layoutWeatherAction);
			view.findViewById(R.id.weather_action).setOnClickListener(listener);
		}
		if(isCityMgr){
			city.setVisibility(View.VISIBLE);
            view.findViewById(R.id.weather_select).setVisibility(View.GONE);
			view.findViewById(R.id.back).setVisibility(View.GONE);

		}else {
            city.setVisibility(View.VISIBLE);
			view.findViewById(R.id.weather_model).setOnClickListener(listener);
			view.findViewById(R.id.restrict_model).setOnClickListener(listener);
            view.findViewById(R.id.weather_select).setVisibility(View.VISIBLE);
			view.findViewById(R.id.back).setVisibility(View.GONE);
		}


		// Only the first restriction entry is used, and only when its day matches
		// weatherInfo.t. Otherwise a single non-numeric placeholder replaces it, which lands in
		// the tip3 branch below.
		RestrictInfo restrictInfo = (weatherInfo==null?null:weatherInfo.r);
		if (restrictInfo!=null&&restrictInfo.restrictList!=null&&!restrictInfo.restrictList.isEmpty()) {
			// Restriction values are split on semicolons, e.g. "3;8" gives two parts, shown in
			// tip1 and tip2.
			String[] parts = restrictInfo.restrictList.get(0).restrict.split(";");
			if (!DateUtil.isSameDay(weatherInfo.t, restrictInfo.restrictList.get(0).day)) {
				parts = new String[]{"无"};
			}

			if(parts==null || parts.length==0){
				view.findViewById(R.id.restrict_model).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.restrict_model).setOnClickListener(null);
			}else {
				TextView tip1 = view.findViewById(R.id.traffic_license1);
				TextView tipAnd = view.findViewById(R.id.traffic_and);
				TextView tip2 = view.findViewById(R.id.traffic_license2);
				TextView tip3 = view.findViewById(R.id.traffic_license3);

				if (parts.length > 0) {
					try {
						// The parse only tests whether the first part is numeric, and its result
						// is thrown away; a non-numeric first part throws and is shown alone in
						// tip3.
						Integer.parseInt(parts[0]);
						if (parts.length == 1) {
							tip1.setText(parts[0]);
							tipAnd.setVisibility(View.GONE);
							tip2.setVisibility(View.GONE);
						} else if (parts.length == 2) {
							tip1.setText(parts[0]);
							tip2.setText(parts[1]);
						}
					} catch (Exception e) {
						tipAnd.setVisibility(View.GONE);
						tip1.setVisibility(View.GONE);
						tip2.setVisibility(View.GONE);
						tip3.setVisibility(View.VISIBLE);
						tip3.setText(parts[0]);
					}
				}
			}
		}else{
			view.findViewById(R.id.restrict_model).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.restrict_model).setOnClickListener(null);
		}

		WeatherInfo weather = (weatherInfo==null?null:weatherInfo.o);
		TextView desc = view.findViewById(R.id.weather_desc);
		TextView temper = view.findViewById(R.id.weather_temper);
		ImageView image = view.findViewById(R.id.weather_image);
		// With no forecast list, or an empty one, the card shows a fixed city name, a no-data
		// message and the station icon, and the weather area stops taking clicks.
		if(weather==null || weather.f==null || weather.f.f==null || weather.f.f.f1==null || weather.f.f.f1.isEmpty()) {
			city.setText("北京市");
			view.findViewById(R.id.weather_model).setOnClickListener(null);
			desc.setText("天气预报暂无数据");

			temper.setVisibility(View.GONE);
			image.setImageResource(R.drawable.weather_station);
		}else{
			temper.setVisibility(View.VISIBLE);
			city.setText(weather.f.c.c3);
			Map<String, String> todayForecast = weather.f.f.f1.get(0);
			// substring(8, 10) is read as the hour: "17" uses the day fields fa, fc, fe and fg,
			// while "19" switches to the night fields fb, fd, ff and fh.
			int h = Integer.parseInt(weather.f.f.f0.substring(8, 10));
			//before 18:00 show the daytime forecast
			if (h < 18) {
				temper.setText(todayForecast.get("fc")+"°");
				desc.setText(getWeatherText(context, todayForecast.get("fa")) + " " + getWindDirectionText(context, todayForecast.get("fe")) + getWindPowerText(context, todayForecast.get("fg")));
				image.setImageResource(getWeatherIconId(context, todayForecast.get("fa"), false));
			}
			//otherwise the night forecast
			else {
				temper.setText(todayForecast.get("fd")+"°");
				desc.setText(getWeatherText(context, todayForecast.get("fb"))+" "+getWindDirectionText(context, todayForecast.get("ff"))+getWindPowerText(context, todayForecast.get("fh")));
				image.setImageResource(getWeatherIconId(context, todayForecast.get("fb"), true));
			}
		}

	}

	public void setWeatherRestrichClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}

	public void setAdverts(List<AdvertInfo> adverts){
		this.adverts = adverts;
		notifyDataSetChanged();
	}

	public void setWeatherRestrictInfo(WeatherRestrictInfo weatherRestrictInfo){
		this.weatherRestrictInfo = weatherRestrictInfo;
		notifyDataSetChanged();
	}


	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View v = null;
		// The card appears only when adverts exist, and it gets this adapter as its listener, so
		// its clicks reach clickListener through onClick.
		if(adverts!=null && !adverts.isEmpty() && adverts.get(position).type== AdvertInfo.AdvertType.WeahterAndRestrict){
			v = View.inflate(container.getContext(), R.layout.item_weather_restrict, null);
			bindWeatherView(container.getContext(), v, weatherRestrictInfo, this, false, false);
		} else {
			SimpleDraweeView iv = new SimpleDraweeView(container.getContext());
            iv.getHierarchy().setPlaceholderImage(R.drawable.ad_bg1);
            // With an empty list, the single page from getCount shows the default image and never
            // indexes the list.
            if(adverts==null||adverts.isEmpty()){
            	iv.setImageResource(R.drawable.ad_bg1);
            }else{
            	// The image URL is the configured REST base URL and the advert's file name, joined
            	// by a slash.
            	iv.setImageURI(Uri.parse(AppConfig.restServiceUrl+"/"+adverts.get(position).fileName));
            }
			v = iv;
		}
		// The view itself is the page key, which is why isViewFromObject compares by identity and
		// destroyItem casts it back to View.
		container.addView(v);
		return v;
	}


	@Override
	public int getCount() {
		// Reports one page when there are no adverts, so the pager shows the placeholder rather
		// than nothing.
		return (adverts==null||adverts.isEmpty())?1:adverts.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}


	@Override
	public void onClick(View view) {
		if(clickListener!=null){
			clickListener.onClick(view);
		}
	}
}
