/*
 * Lets the user pick a city in four ways (the located city, a fixed hot-city grid, the full
 * alphabetical list from CityDao, or keyword search) and returns the chosen city's name to the
 * caller. Every pick goes through switchCity, which checks the network and asks
 * TravelServiceHelper to load the city's data. On result code 0 it finishes with RESULT_OK and the
 * extra "switchCityName". The full-list adapter fills the shared letterPositions and sortLetters
 * fields, which the side letter bar reads to jump to a group and to show a fading letter overlay.
 * Search text is pushed into the OrderVehicleChangeView singleton, and its static contactList is
 * shown as the results. Location starts from initLayout, and the client is stopped once the first
 * result arrives.
 */
package com.ralvano.etc2mobile.view.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralvano.etc2mobile.data.entity.CityModel;
import com.ralvano.etc2mobile.data.entity.Contacts;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyLetterListView;
import com.ixvedor.mobile.R;

import app.database.CityDao;
import app.adapter.BaseListAdapter;
import app.util.NetworkUtils;
import util.OrderVehicleChangeView;
import app.util.ToastUtil;
import app.util.TravelServiceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SwitchCityActivity extends BaseActivity implements BDLocationListener {


    /**
     * Caller-supplied "type" extra, 0 when absent, passed unchanged to every switchCity call.
     */
    private int cityType;
    private WindowManager windowManager;
    private EditText searchEditText;
    private TextView overlayLetterView;
    private ImageButton clearButton;
    private ListView allCityList;
    private ListView searchCityList;

    /**
     * Maps each nameSort letter to the index in the city list, not counting list headers, where
     * that letter's group starts; filled by AllCityAdapter's constructor.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Same length as the city list; it holds the letter only at an index where a group starts and
     * null everywhere else.
     */
    private String[] sortLetters;
    /**
     * Posts HideOverlayTask on the main thread to hide the letter overlay after a delay.
     */
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private View locatingView;
    private TextView locateStateText;
    private ProgressBar locatingProgress;
    private ImageView locateSuccessImg;
    private View locateFailedView;

    private LocationClient locationClient = null;//定位类
    SearchContactsAdapter searchAdapter;
    private View searchEmptyView;
    /**
     * Order matters: a grid position indexes this array, and the name at that index is looked up
     * in CityDao on click.
     */
    private final String[] hotCities = new String[]{
            "北京",
            "上海",
            "广州",
            "深圳",
            "杭州",
            "南京",
            "天津",
            "武汉",
            "重庆"
    };

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Works on the trimmed text, so a keyword of only spaces counts as empty: the result
            // list hides and the keyword is reset to null.
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                searchCityList.setVisibility(View.GONE);
                clearButton.setVisibility(View.INVISIBLE);
                OrderVehicleChangeView.getInstance().setKeyword(null);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchCityList.setVisibility(View.VISIBLE);
                OrderVehicleChangeView.getInstance().setKeyword(keyword);
            }
            // The empty view appears only for a non-empty keyword with no matches; otherwise the
            // adapter is refilled from contactList, which is read right after the keyword is set.
            if (!TextUtils.isEmpty(keyword) && OrderVehicleChangeView.contactList.isEmpty()) {
                searchEmptyView.setVisibility(View.VISIBLE);
            } else {
                searchEmptyView.setVisibility(View.GONE);
                searchAdapter.setItems(OrderVehicleChangeView.contactList);
            }
        }
    };

    //开始定位
    public void startLocation() {
        // Resets the header row to the locating state before each attempt.
        locateFailedView.setVisibility(View.GONE);
        locateStateText.setVisibility(View.VISIBLE);
        locatingProgress.setVisibility(View.VISIBLE);
        locateSuccessImg.setVisibility(View.GONE);
        locateStateText.setText(getString(R.string.city_locating));

        // The client and its options are built only once and reused on later calls, with this
        // activity registered as the listener.
        if (locationClient == null) {
            locationClient = new LocationClient(app);
            locationClient.registerLocationListener(this);//注册定位监听接口

            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");//返回的定位结果包含地址信息
            option.setOpenGps(true);//设置是否打开gps进行定位
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度 bd09ll bd09
            // Requests repeat every 2000 ms while the client runs, but onReceiveLocation stops the
            // client after its first result.
            option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
            locationClient.setLocOption(option);
        }
        locationClient.start();
        locationClient.requestLocation();//发起定位请求
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityType = getIntent().getIntExtra("type", 0);

        OrderVehicleChangeView.getInstance().load();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_switch_city);
        searchEditText = findViewById(R.id.search_text);
        searchEditText.addTextChangedListener(searchWatcher);
        clearButton = findViewById(R.id.search_clean);
        clearButton.setOnClickListener(v -> onClearClick(v));


        ((MyLetterListView) findViewById(R.id.city_letter_list)).setOnTouchingLetterChangedListener(s -> onLetterTouched(s));

        allCityList = findViewById(R.id.all_city_list);
        // Four headers are added above the cities (location title, current-location row, hot title
        // and hot grid), so city positions are shifted by getHeaderViewsCount(), which is four
        // here.
        View locateTitle = View.inflate(app, R.layout.item_city_location_title, null);
        allCityList.addHeaderView(locateTitle);

        View currentLocateView = View.inflate(app, R.layout.item_city_location_layout, null);
        allCityList.addHeaderView(currentLocateView);

        locatingView = currentLocateView.findViewById(R.id.city_locating_state);
        locateStateText = currentLocateView.findViewById(R.id.city_locate_state);
        locatingProgress = currentLocateView.findViewById(R.id.city_locating_progress);
        locateSuccessImg = currentLocateView.findViewById(R.id.city_locate_success_img);
        locateFailedView = currentLocateView.findViewById(R.id.city_locate_failed);
        // Location starts only after the row's views have been looked up, because
        // onReceiveLocation writes to them.
        startLocation();

        View hotTitle = View.inflate(app, R.layout.item_city_hote_title, null);
        allCityList.addHeaderView(hotTitle);

        View hotCityView = View.inflate(app, R.layout.public_cityhot_allcity, null);
        allCityList.addHeaderView(hotCityView);

        GridView hotCityGrid = hotCityView.findViewById(R.id.hot_city_grid);
        List<String> hotCityList = Arrays.asList(hotCities);
        hotCityGrid.setAdapter(new HotCityAdapter(this, hotCityList));
        hotCityGrid.setOnItemClickListener((parent, view, position, id) -> onHotCityClick(parent, view, position, id));

        // Building this adapter also fills letterPositions and sortLetters, which onLetterTouched
        // depends on.
        allCityList.setAdapter(new AllCityAdapter(app, new CityDao(app).findAllCities()));
        allCityList.setOnItemClickListener((parent, view, position, id) -> onAllCityClick(parent, view, position, id));

        // Must run before any letter touch, because onLetterTouched uses the handler and overlay
        // view created here.
        initOverlay();

        searchCityList = findViewById(R.id.search_city_list);
        OrderVehicleChangeView.getInstance();
        // The adapter starts with the shared static contactList; the watcher hands it that list
        // again after each keyword change.
        searchAdapter = new SearchContactsAdapter(OrderVehicleChangeView.contactList, this);
        searchCityList.setAdapter(searchAdapter);
        searchCityList.setOnItemClickListener((parent, view, position, id) -> onSearchResultClick(parent, view, position, id));

        searchEmptyView = findViewById(R.id.search_empty_view);
        searchEmptyView.setVisibility(View.GONE);

        setActionBarTitle(getString(R.string.switch_city_title));
    }


    /**
     * Adds a floating letter view directly to the window, not focusable and not touchable so that
     * touches reach the list. It starts invisible, and onDestroy removes it.
     */
    @SuppressLint("InflateParams")
    private void initOverlay() {
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
        overlayLetterView = (TextView) inflater.inflate(R.layout.overlay_city_letter, null);
        overlayLetterView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams letterParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayLetterView, letterParams);
    }

    @Override
    protected void onDestroy() {
        // Removes the overlay view added in initOverlay, then detaches the location listener
        // before stopping the client.
        windowManager.removeView(overlayLetterView);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }

    //切换城市
    private void switchCity(int type, CityModel city) {
        // Without a network it only shows a toast and returns, leaving the screen open.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showProgress("正在加载数据，请稍后...", false);
        // The progress dialog cannot be cancelled; onCityDataLoaded dismisses it whatever the
        // result code.
        TravelServiceHelper.getInstance().switchCity(type, city, (code, info) -> onCityDataLoaded(city, code, info));
    }

    private void onCityDataLoaded(final CityModel city, int code, final String info) {
        dismissProgress();
        // Code 0 means success: the city name goes back to the caller and the screen closes. Any
        // other code shows a failure toast and the screen stays open.
        if (code == 0) {
            Intent intent = new Intent();
            intent.putExtra("switchCityName", city.CityName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
        }
    }

    //清空搜索条件文本框
    private void onClearClick(View v) {

        searchEditText.setText("");
    }


    private void onLetterTouched(String s) {
        // Letters with no city are ignored. Example: nameSort values A, A, B give letterPositions
        // {A:0, B:2}, so touching B selects 2 + 4 headers = 6 and shows sortLetters[2], which is
        // B.
        if (letterPositions.get(s) != null) {
            int position = letterPositions.get(s);
            allCityList.setSelection(position + allCityList.getHeaderViewsCount());
            overlayLetterView.setText(sortLetters[position]);
            overlayLetterView.setVisibility(View.VISIBLE);
            // Removing the pending task first restarts the 1500 ms timer, so the overlay stays
            // visible while the user keeps sliding.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 1500);
        }
    }

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayLetterView.setVisibility(View.GONE);
        }
    }

    private void onHotCityClick(AdapterView<?> parent, View view, int position, long id) {
        // A hot city name that CityDao does not find is ignored.
        CityModel city = new CityDao(app).findCityByName(hotCities[position]);
        if (city != null) {
            switchCity(cityType, city);
        }


    }

    private void onAllCityClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView wraps its adapter to include the headers, so header positions return null
        // here and are skipped, while city rows map to the right CityModel.
        CityModel city = (CityModel) allCityList.getAdapter().getItem(position);
        if (city != null) {
            switchCity(cityType, city);


        }
    }

    private void onSearchResultClick(AdapterView<?> parent, View view, int position, long id) {
        // The search list has no headers, so the position indexes contactList directly.
        Contacts contacts = OrderVehicleChangeView.contactList.get(position);
        if (contacts != null && contacts.getCity() != null) {
            switchCity(cityType, contacts.getCity());
        }
    }

    private void onLocatedCityClick(final BDLocation location, View view) {
        // The located city name must match a CityDao entry, or the tap does nothing.
        CityModel city = new CityDao(app).findCityByName(location.getCity());
        if (city != null) {
            switchCity(cityType, city);
        }
    }

    /**
     * Its constructor also writes the activity's letter index fields, so creating a new adapter
     * replaces that index.
     */
    private class AllCityAdapter extends BaseListAdapter<CityModel> {
        private final Context context;

        public AllCityAdapter(Context context, List<CityModel> cityList) {
            setItems(cityList);
            this.context = context;

            sortLetters = new String[cityList.size()];
            letterPositions = new HashMap<>();
            // Compares each city's nameSort with the previous one, using " " before the first row,
            // so index 0 always starts a group. The map keeps the last group start for a letter,
            // so the list is expected to be grouped by nameSort.
            for (int i = 0; i < cityList.size(); i++) {
                String currentNameSort = cityList.get(i).getNameSort();
                String previewNameSort = i - 1 >= 0 ? cityList.get(i - 1).getNameSort() : " ";
                if (!previewNameSort.equals(currentNameSort)) {
                    String nameSort = cityList.get(i).getNameSort();
                    letterPositions.put(nameSort, i);
                    sortLetters[i] = nameSort;
                }
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_all_list, null);
                viewHolder.alphaView = convertView.findViewById(R.id.alpha);
                viewHolder.cityNameView = convertView.findViewById(R.id.city_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.cityNameView.setText(getItems().get(position).getCityName());

            String alpha = getItems().get(position).getNameSort();
            String preAlpha = position - 1 >= 0 ? getItems().get(position - 1).getNameSort() : " ";

            // Follows the same rule as the constructor: the letter bar shows only on the first row
            // of a group and is hidden on other rows, including recycled ones.
            if (!preAlpha.equals(alpha)) {
                viewHolder.alphaView.setText(alpha);
                viewHolder.alphaView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.alphaView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView alphaView;
            private TextView cityNameView;
        }
    }

    private static class HotCityAdapter extends BaseListAdapter<String> {
        private final Context context;

        public HotCityAdapter(Context context, List<String> cityList) {
            setItems(cityList);
            this.context = context;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_hot_grid, null);
                viewHolder.cityText = convertView.findViewById(R.id.city_hot_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.cityText.setText(getItems().get(position));

            return convertView;
        }

        private static class ViewHolder {
            private TextView cityText;
        }
    }

    private static class SearchContactsAdapter extends BaseListAdapter<Contacts> {
        private final Context context;

        public SearchContactsAdapter(List<Contacts> list, Context context) {
            setItems(list);
            this.context = context;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_search_list, null);

                viewHolder.areaName = convertView.findViewById(R.id.area);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.areaName.setText(getItems().get(position).getName());

            return convertView;
        }

        private static class ViewHolder {
            private TextView areaName;
        }
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A non-null result with a non-empty city shows the name and the success icon and makes
        // the row pick that city when tapped. A null result or an empty city hides the row and
        // shows the failed view.
        locatingProgress.setVisibility(View.GONE);
        if (bdLocation != null) {
            if (bdLocation.getCity() != null && !bdLocation.getCity().isEmpty()) {
                locationClient.stop();

                locateFailedView.setVisibility(View.GONE);
                locateStateText.setVisibility(View.VISIBLE);
                locatingProgress.setVisibility(View.GONE);
                locateSuccessImg.setVisibility(View.VISIBLE);

                locateStateText.setText(bdLocation.getCity());
                // The listener captures this result, so a tap uses the city from the latest
                // location.
                locatingView.setOnClickListener(view -> onLocatedCityClick(bdLocation, view));
            } else {
                locatingView.setVisibility(View.GONE);
                locateFailedView.setVisibility(View.VISIBLE);
            }
        } else {
            locatingView.setVisibility(View.GONE);
            locateFailedView.setVisibility(View.VISIBLE);
        }

        // The client is stopped on every outcome, so the repeating scan gives one result per
        // startLocation call.
        locationClient.stop();
    }
}
