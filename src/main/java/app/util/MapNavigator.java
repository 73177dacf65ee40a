/*
 * Offers navigation choices in an action sheet: draw a driving route on a given BaiduMap, or open
 * the installed Baidu Maps or Amap app. buildMenuItems picks labels by installed package,
 * createSheetViews inflates one row per label, and showNavigationSheet dispatches clicks by
 * comparing label text, so those strings must match exactly. Amap receives coordinates passed
 * through CoordinateUtils.convertCoordinate first. The static sheetListener is shared by all
 * callers and is notified after each item click.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

/**
 * 地图导航工具类：显示驾车路线或跳转到百度地图、高德地图。
 */
public class MapNavigator {
	/**
	 * Set true once a driving route is drawn; nothing in this class resets it.
	 */
	private static boolean routeDrawn = false;
    /**
     * Static, so the last listener set replaces any earlier one. Being public, it can also be
     * assigned directly.
     */
    public static MapNavigator.MapSheetListener sheetListener;

	public static ArrayList<View> createSheetViews(Context c,
			ArrayList<String> str) {
		// Rows keep the order of the labels, so a click position indexes straight back into the
		// same list.
		ArrayList<View> sheetViews = new ArrayList<View>();
		for (String s : str) {
			View v = MapNavigator.createSheetItemView(c, s);
			sheetViews.add(v);
		}
		return sheetViews;
	}

	/** 设置弹框 */
	private static View createSheetItemView(Context context, String content) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_sheet_type2, null);
		((TextView) view.findViewById(R.id.text_sheet_content))
				.setText(content);

		// Hides the layout_sheet part of the row, leaving only the text.
		view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
		return view;
	}
	/** 根据已安装的地图APP决定显示哪些选项 */
	public static ArrayList<String> buildMenuItems(Context context){
        // "显示路线" is always first and needs no app. Each map app is offered only when its package
        // is installed.
        final ArrayList<String> item = new ArrayList<String>();
        item.add("显示路线");
        if (AppUtil.isAppInstalled(context, "com.baidu.BaiduMap"))
            item.add("百度地图");
        if (AppUtil.isAppInstalled(context, "com.autonavi.minimap"))
            item.add("高德地图");
        return item;
	}

    public static void setSheetOnItemListener(MapSheetListener sheetListener){
    	MapNavigator.sheetListener = sheetListener;
    }
	/**
	 * currentPt is the start point and oldPt the destination in every option.
	 */
	public static void showNavigationSheet(final Context context,
			final ArrayList<String> items, final BaiduMap mBaiduMap,
			final LatLng currentPt, final LatLng oldPt) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.setCancelButtonTitle("取消");
		actionSheet.addItems(MapNavigator.createSheetViews(context, items));
		actionSheet
				.setItemClickListener(new ActionSheet.MenuItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// The branch is chosen by the label text at the clicked position, not by
						// the position itself.
						if ("显示路线".equals(items.get(position))) {
							// 初始化路线搜索功能
							MapNavigator.drawDrivingRoute(context, mBaiduMap,
									currentPt, oldPt);
						} else if ("百度地图".equals(items.get(position))) {
							MapNavigator.openBaiduMap(context, currentPt, oldPt);
						} else if ("高德地图".equals(items.get(position))) {
							LatLng cptGCJ02 = CoordinateUtils.convertCoordinate(currentPt);
							LatLng optGCJ02 = CoordinateUtils.convertCoordinate(oldPt);
							MapNavigator.openAmap(context, cptGCJ02, optGCJ02);
						}
                        // Runs after any click, including a label that matched no branch.
                        if(sheetListener!=null)
                            sheetListener.onSheetDismissed();
					}
				});
		actionSheet.showMenu();
	}
	public interface MapSheetListener{
		void onSheetDismissed();
	}
	/** 打开百度地图应用程序 */
	public static void openBaiduMap(final Context context, final LatLng currentPt, final LatLng oldPt) {
        try {
            String startName="起点";
            String endName="终点";
            String mode="riding";
            // Points are formatted as latitude then longitude, and the request asks for a riding
            // route.
            String latlng1 = currentPt.latitude + "," + currentPt.longitude;
            String latlng2 = oldPt.latitude + "," + oldPt.longitude;
            String url = "intent://map/direction?" +
                    "origin=latlng:" + latlng1 + "|name:"+startName +"&" +
                    "destination=latlng:"+ latlng2+"|name:"+endName+"&" +
                    "mode="+mode+"&" +
                    "src="+"这里随便写#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end";
            // Intent.getIntent parses the intent URI. A parse error or a missing activity lands in
            // the catch and shows the toast.
            Intent intent = Intent.getIntent(url);
            context.startActivity(intent);

        } catch (Exception e) {
        	e.printStackTrace();
            Toast.makeText(context,"地址解析错误" ,Toast.LENGTH_SHORT).show();
        }
    }
	/** 打开高德地图应用程序，currentPt、oldPt 为转换后的坐标 */
	public static void openAmap(final Context context, final LatLng currentPt,final LatLng oldPt) {
		// There is no try here, so if no activity handles the amapuri URI, startActivity throws
		// ActivityNotFoundException to the caller.
		String name = "终点";
		String url = "amapuri://route/plan?sourceApplication=maxuslife&sname=起点&slat="
				+ currentPt.latitude
				+ "&slon="
				+ currentPt.longitude
				+ "&dlat="
				+ oldPt.latitude
				+ "&dlon="
				+ oldPt.longitude
				+ "&dname=" + name + "&dev=0&t=0";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage("com.autonavi.minimap");
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}


	/** 驾车路线搜索规划功能 */
	public static void drawDrivingRoute(final Context context, final BaiduMap mBaiduMap,
			final LatLng currentPt, final LatLng oldPt) {
		// A new search object is made on each call. It is destroyed in the driving callback, or at
		// once if drivingSearch returns false.
		final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			// 获取公交路线规划结果
			@Override
			public void onGetTransitRouteResult(TransitRouteResult result) {
			}

			// 获取驾车路线规划结果 DrivingRouteOverlay
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				// Destroyed first, so this instance is used for one result only.
				mSearch.destroy();
				// The toast covers every non-success result, including an ambiguous address, which
				// then returns without drawing.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT)
							.show();
				}
				if (result == null) {
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					routeDrawn = true;
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					// Only the first returned route line is drawn, and the map is then zoomed to
					// fit it.
					overlay.setRouteLine(result.getRouteLines().get(0));
					overlay.draw();
					overlay.zoomToFit();
				}
			}

			// 获取走路路线规划结果
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
			}

			// 获取骑行路线规划结果
			@Override
			public void onGetBikingRouteResult(BikingRouteResult result) {
			}

			// 获取室内路线规划结果
			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult result) {
			}

			@Override
			public void onGetMassTransitRouteResult(
					MassTransitRouteResult result) {
			}
		};
		mSearch.setOnGetRoutePlanResultListener(listener);
		PlanNode startPlanNode = PlanNode.withLocation(currentPt);
		PlanNode endPlanNode = PlanNode.withLocation(oldPt);
		if (!mSearch.drivingSearch((new DrivingRoutePlanOption())
				.from(startPlanNode).to(endPlanNode))) {
			mSearch.destroy();
		}
	}
	/** 驾车路线显示 */
	public static class DrivingRouteOverlay extends RouteOverlay {
		public DrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getIcon() {
			// Supplies the marker icon RouteOverlay uses when drawing the route.
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		}
	}
}
