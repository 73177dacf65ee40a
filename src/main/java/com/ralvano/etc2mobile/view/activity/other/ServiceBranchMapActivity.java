/*
 * Shows one service location on a Baidu map and offers navigation to it. initData takes the
 * location from an intent extra, either branch info or a booking result. It places a marker
 * directly from stored coordinates, or, when they are missing or zero, through a GeoCoder whose
 * listener places the marker later. The marker field is the shared state: marker clicks and the
 * navigation action both act only once it is set, and both read its position. The map view's
 * lifecycle follows the activity's pause, resume and destroy calls.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.OaBranchInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.MapNavigator;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.TravelServiceHelper;

public class ServiceBranchMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    private MapView mapView;

    private BaiduMap baiduMap;

    private GeoCoder geoCoder;

    private Marker marker;

    private OaBranchInfo branchInfo;

    private BookResultInfoNew bookResultInfo;

    private TextView branchAddressView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either extra may be absent, and each block below runs only for the extra that is
        // present. If both are present, the booking result's title, address and marker are applied
        // last.
        branchInfo = (OaBranchInfo) getIntent().getSerializableExtra("branchInfo");
        bookResultInfo = (BookResultInfoNew) getIntent().getSerializableExtra("bookResultNew");
        if (null != branchInfo) {
            setActionBarTitle(branchInfo.name);
            branchAddressView.setText(branchInfo.address);
            // Branch coordinates keep longitude in x and latitude in y, since the LatLng below is
            // built latitude first. A zero in either one counts as missing.
            if (branchInfo.x != 0.0 && branchInfo.y != 0.0) {//经纬度为0时用地址去搜索
                addMarker(new LatLng(branchInfo.y, branchInfo.x));
            } else {
                // With no usable coordinates and a blank address nothing is placed, so the
                // navigation action later reports that there is no end point.
                if (StringUtil.isNotBlank(branchInfo.address)) {
                    geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
                    // The search is limited to the city given here, and the result arrives in
                    // geoCodeListener, not in this method.
                    geoCoder.geocode(new GeoCodeOption().address(branchInfo.address).city("北京"));
                }
            }
        }
        if (null != bookResultInfo) {
            setActionBarTitle(bookResultInfo.bookHallName);
            branchAddressView.setText(bookResultInfo.address);
            // Both strings must be non-blank to take the coordinate path. They are parsed as
            // decimals, so a non-numeric value throws NumberFormatException here.
            if (StringUtil.isNotBlank(bookResultInfo.lon)&&StringUtil.isNotBlank(bookResultInfo.lat)) {
                double lng = Double.parseDouble(bookResultInfo.lon);
                double lat = Double.parseDouble(bookResultInfo.lat);
                // Coordinates that parse to zero leave the map without a marker, and the address
                // search in the else branch is not tried in that case.
                if(lng!=0&&lat!=0) {
                    addMarker(new LatLng(lat, lng));
                }
            }
            else if (StringUtil.isNotBlank(bookResultInfo.address)) {
                geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
                geoCoder.geocode(new GeoCodeOption().address(bookResultInfo.address).city("北京"));
            }
        }
    }

    @Override
    protected void initLayout() {
        // initData writes into branchAddressView and adds overlays to baiduMap, so this method
        // must have run first.
        setContentView(R.layout.activity_service_branch_map);
        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(this);
        branchAddressView = findViewById(R.id.branch_address);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarClick(View v, int direction) {
        // Direction 1 closes the screen and direction 4 starts navigation; other values do
        // nothing.
        if (direction == 1) {
            finish();
        } else if (direction == 4) {
            // The start point comes from the location cached by TravelServiceHelper. When none is
            // cached, a toast is shown and nothing opens.
            if (TravelServiceHelper.getInstance().getLocation() == null) {
                Toast.makeText(ServiceBranchMapActivity.this, "获取当前位置失败", Toast.LENGTH_SHORT).show();
                return;
            }
            LatLng bdStartPoint = new LatLng(TravelServiceHelper.getInstance().getLocation().getLatitude(), TravelServiceHelper.getInstance().getLocation().getLongitude());
            String starName = TravelServiceHelper.getInstance().getLocation().getAddrStr();
            LatLng bdEndPoint = null;
            String endName = "";
            // Branch data is preferred for the end point. The end point is the marker, placed from
            // the extras' coordinates or by geocoding the address; without a marker there is none.
            if (null != branchInfo && null != marker) {
                bdEndPoint = marker.getPosition();
                endName = branchInfo.address;
            } else if (null != bookResultInfo && null != marker) {
                bdEndPoint = marker.getPosition();
                endName = bookResultInfo.address;
            } else {
                Toast.makeText(ServiceBranchMapActivity.this, "没有终点数据", Toast.LENGTH_SHORT).show();
                return;
            }

            MapNavigator.showNavigationSheet(ServiceBranchMapActivity.this, MapNavigator.buildMenuItems(ServiceBranchMapActivity.this),
                    baiduMap, bdStartPoint, bdEndPoint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView is told of destroy, pause and resume so its rendering follows the activity.
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        // Only the marker this screen placed opens the info window. Since true is returned for
        // every marker, clicks on any marker are consumed and no default handling follows.
        if (marker == clickedMarker) {
            View etcView = View.inflate(ServiceBranchMapActivity.this, R.layout.item_map_overlay, null);
            TextView address = etcView.findViewById(R.id.address);
            if (branchInfo != null && StringUtil.isNotBlank(branchInfo.address)) {
                address.setText(branchInfo.address);
            }
            // When both extras carry an address, the booking result's text wins because it is set
            // second.
            if (bookResultInfo != null && StringUtil.isNotBlank(bookResultInfo.address)) {
                address.setText(bookResultInfo.address);
            }
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baiduMap.hideInfoWindow();
                }
            });
            // The window is anchored at the marker's position and shifted by -47 on the vertical
            // axis.
            InfoWindow etcInfoWindow = new InfoWindow(etcView, clickedMarker.getPosition(), -47);
            baiduMap.showInfoWindow(etcInfoWindow);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void addMarker(LatLng latLng) {
        BitmapDescriptor marker1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(marker1).zIndex(9);
        // The field keeps only the newest marker. An earlier marker stays on the map but no longer
        // opens the info window or serves as the navigation end point.
        marker = (Marker) baiduMap.addOverlay(option);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(u);
    }

    /**
     * Created together with the activity, so it already exists when initData registers it with the
     * GeoCoder.
     */
    private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed or empty result returns without placing a marker and without destroying the
            // GeoCoder.
            if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
                return;
            }
            // The found coordinate becomes the marker, and the GeoCoder is released afterwards
            // because it is not used again.
            addMarker(result.getLocation());
            geoCoder.destroy();
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    };
}
