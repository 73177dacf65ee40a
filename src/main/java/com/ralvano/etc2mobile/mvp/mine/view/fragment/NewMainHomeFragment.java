/*
 * Runs the app's home tab. It shows an advert banner, a grid of function shortcuts, a weather and
 * driving-restriction summary, a travel tip and the newest message, and it can open full-screen
 * weather or weekly-restriction popups with staged animations. Data arrives two ways: HTTP and
 * Retrofit requests started here (adverts, menus, messages, upgrade flag, unread tags, traffic
 * status), and callbacks from the shared TravelServiceHelper (weather/restriction and traffic
 * info). Fields carry the shared state. The filtered advert list drives both the banner images and
 * banner clicks, systemUpgrade routes most navigation to a notice, and two flags record which
 * popup is up. Receivers and listeners are added during view setup and onResume and removed in
 * onDestroy and onPause.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralvano.etc2mobile.data.entity.AdvertInfo;
import com.ralvano.etc2mobile.data.entity.AdvertListData;
import com.ralvano.etc2mobile.data.entity.AppMenuData;
import com.ralvano.etc2mobile.data.entity.AppMenuParams;
import com.ralvano.etc2mobile.data.entity.CityModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.data.entity.HomeMessageInfo;
import com.ralvano.etc2mobile.data.entity.IsSystemUpgrade;
import com.ralvano.etc2mobile.data.entity.MenuSortParams;
import com.ralvano.etc2mobile.data.entity.NotificationInfo;
import com.ralvano.etc2mobile.data.entity.RestrictInfo;
import com.ralvano.etc2mobile.data.entity.StaticPageInfo;
import com.ralvano.etc2mobile.data.entity.TrafficStatusData;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;
import com.ralvano.etc2mobile.data.entity.TravelServiceData;
import com.ralvano.etc2mobile.data.entity.UnreadTagInfo;
import com.ralvano.etc2mobile.data.entity.WeatherInfo;
import com.ralvano.etc2mobile.data.entity.WeatherRestrictInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.adapter.NewNineSpaceAdapter;
import com.ralvano.etc2mobile.mvp.mine.view.impl.NoNetWorkActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.EventDetailActivity;
import com.ralvano.etc2mobile.view.activity.main.IPaoSosWebViewActivity;
import com.ralvano.etc2mobile.view.activity.main.MyNewMoreActivity;
import com.ralvano.etc2mobile.view.activity.main.SwitchCityActivity;
import com.ralvano.etc2mobile.view.activity.mine.CarInsuranceWebViewActivity;
import com.ralvano.etc2mobile.view.activity.mine.CarWashingWebViewActivity;
import com.ralvano.etc2mobile.view.activity.mine.NewMessageListActivity;
import com.ralvano.etc2mobile.view.activity.mine.OTOActivity;
import com.ralvano.etc2mobile.view.activity.mine.SecondHandCarWebViewActivity;
import com.ralvano.etc2mobile.view.activity.other.VehicleViolationRecordLookupWebViewActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.view.adapter.HomeAdvertAdapter;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ralvano.etc2mobile.view.ui.FullyGridLayoutManager;
import com.ralvano.etc2mobile.view.ui.GlideImageLoader;
import com.ralvano.etc2mobile.view.ui.banner.Banner;
import com.ralvano.etc2mobile.view.ui.banner.listener.OnBannerListener;
import com.ixvedor.mobile.R;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.config.AppConfig;
import app.database.FunctionDao;
import app.database.StaticPageDao;
import com.ralvano.etc2mobile.util.EventBus;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.util.PermissionUtils;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.ChineseTextUtils;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.DialogUtils;
import app.util.FunctionRouter;
import util.JsonUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.TimeAgoFormatter;
import app.util.ToastUtil;
import app.util.TravelServiceHelper;
import app.util.WeatherResUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * The fragment is itself the click listener for its views, both TravelServiceHelper listener types
 * and the banner click listener, so "this" is passed wherever a listener is needed. The lint
 * suppression covers onClick switching on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class NewMainHomeFragment extends BaseFragment implements View.OnClickListener, TravelServiceHelper.TravelDataListener, TravelServiceHelper.TrafficInfoListener, OnBannerListener {
    /**
     * Result of the last loadUpgradeInfo call, which only refreshData starts, so it stays null
     * until a pull-to-refresh succeeds. While its isUpgrade is true, city switching, banner clicks
     * and the trip and message hints show markedWords in a dialog instead of navigating.
     */
    private IsSystemUpgrade systemUpgrade;
    /**
     * Re-read in showPopup each time, so the popup always matches the current screen size;
     * weatherHeight is computed once in createContentView and sizes the popup's weather header.
     */
    int screenWidth;
    int screenHeight;
    int weatherHeight;


    private RelativeLayout titleLayout;
    private LinearLayout tianjinTripCard;
    private Banner banner;
    private ScrollView scrollView;
    private LinearLayout locationLayout;
    private TextView locationText;
    private LinearLayout trafficControlsLayout;
    private TextView trafficNo1;
    private TextView trafficNo2;
    private LinearLayout weatherLayout;
    private TextView tripHintText;
    private TextView msgHintText;
    private TextView msgTimeText;
    private TextView tripTimeText;
    private TextView noNetworkHint;
    /**
     * City type captured at view creation; refreshData compares it with the current CityConfig
     * value when offline to decide whether the shortcut grid must be rebuilt from local data.
     */
    private String cityType;
    /**
     * Cached advert response stored under the "HomeAdvertInfo" key; read in createContentView and
     * initBanner, and overwritten by each successful loadAdverts.
     */
    private StaticPageInfo advertCache;


    /**
     * Set by fillWeatherDetails and fillWeekRestrictions; showPopup reads it right after filling
     * and returns without showing the window when it is false.
     */
    private boolean isWeatherAvailable;
    /**
     * Tell which popup is on screen. hidePopupIfShowing and onClick test isWeatherShowing first,
     * so the weather popup is the one hidden if both were set.
     */
    private boolean isWeatherShowing;
    private boolean isTrafficShowing;
    /**
     * Latest travel tip shown in the trip hint. A tap forwards it on the EventBus only when
     * eventOfCategory is non-null, which is why both loaders default that field to ANNUNCIATE.
     */
    private TrafficStatusInfo trafficInfo;
    private RecyclerView rvNineSpace;

    private NewNineSpaceAdapter newNineSpaceAdapter;
    /**
     * Kept in the same order as bannerImages, so a banner position is also an index into this
     * list; when it is empty, bannerImages holds only the default drawable and OnBannerClick
     * returns early.
     */
    private final List<AdvertInfo> adverts = new ArrayList<>();
    /**
     * Raw list because it holds either URL strings or a single drawable resource id, both handed
     * to Banner.update.
     */
    private final List bannerImages = new ArrayList();
    /**
     * Host activity captured in createContentView; used as the request context for the traffic and
     * unread-tag calls and the network checks in onClick.
     */
    private Activity activity;
    private View weatherDetails;
    /**
     * Replaced by every showPopup call; dismissPopup only acts on the most recent one.
     */
    private PopupWindow popupWindow;
    private View weatherBg;
    private View weatherUp;
    private View weatherDesc;
    private View weatherModel;
    private View restrictModel;
    private View firstWeather;
    private TextView firstCl;
    private TextView firstCo;
    private TextView firstCt;
    private View firstLine;

    private View secondWeather;
    private TextView secondDate;
    private ImageView secondImage;
    private TextView secondWd;
    private TextView secondTq;
    private View secondLine;

    private View thirdWeather;
    private TextView thirdDate;
    private ImageView thirdImage;
    private TextView thirdWd;
    private TextView thirdTq;
    private View thirdLine;


    private View groupWeek;
    private View line01;
    private View line02;
    private View line03;
    private View line04;

    private SwipeRefreshLayout swipeRefresh;

    private LinearLayout groupWeek1;

    private LinearLayout groupWeek2;

    private LinearLayout groupWeek3;

    private LinearLayout groupWeek4;

    private LinearLayout groupWeek5;

    /**
     * Cells of the weekly restriction calendar: five rows of seven built by addWeekViews in
     * showPopup, so 35 entries where index 0–6 is the first row.
     */
    private ArrayList<View> weekViews;
    /**
     * Remembered by openFunction so that a RESULT_OK for request code 102 can open the same
     * function again.
     */
    private FunctionModel user_select_function;
    private TravelServiceHelper mTravelManager;

    /**
     * Runs after the content view exists, so titleLayout is already bound. The two receivers
     * registered here are unregistered in onDestroy, so each registration must stay paired with
     * that call.
     */
    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    protected void onRootViewReady(Bundle savedInstanceState) {
        super.onRootViewReady(savedInstanceState);


        // Pushes the title bar down by the value held in AppSession.screenDensity.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = AppSession.screenDensity;
        titleLayout.setLayoutParams(layoutParams);
        IntentFilter filter = new IntentFilter();

        // Listens to connectivity and both Wi‑Fi actions so the no-network hint updates whichever
        // kind of network changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(mNetworkReceiver, filter);
        // The custom unread-tag action makes the shortcut grid refresh its highlighted item
        // through mUnreadTagsUpdateReceiver.
        getContext().registerReceiver(mUnreadTagsUpdateReceiver, new IntentFilter("com.ralvano.etc2mobile.ACTION_UNREAD_TAG"));

    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view before any loader runs, because the callbacks started at the end of
        // this method write straight into these fields.
        activity = getActivity();
        screenWidth = DensityUtil2.getScreenWidth(hostActivity);
        screenHeight = DensityUtil2.getScreenHeight(hostActivity);
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        titleLayout = view.findViewById(R.id.rl_home_title);
        tianjinTripCard = view.findViewById(R.id.tianjin_trip_cardview);
        banner = view.findViewById(R.id.banner);
        scrollView = view.findViewById(R.id.new_home_scrollview);
        locationLayout = view.findViewById(R.id.ll_location);
        locationText = view.findViewById(R.id.tv_location);
        trafficControlsLayout = view.findViewById(R.id.ll_traffic_controls);
        trafficNo1 = view.findViewById(R.id.tv_traffic_no_1);
        trafficNo2 = view.findViewById(R.id.tv_traffic_no_2);
        weatherLayout = view.findViewById(R.id.ll_weather_new_home);
        tripHintText = view.findViewById(R.id.tv_trip_hint_tj);
        tripTimeText = view.findViewById(R.id.tv_creattime_trip_hint_tj);
        msgHintText = view.findViewById(R.id.tv_msg_hint);
        msgTimeText = view.findViewById(R.id.tv_creattime_msg);
        noNetworkHint = view.findViewById(R.id.tv_no_network_hint);

        // Snapshot compared later in refreshData when the device is offline.
        cityType = CityConfig.INSTANCE.getCityType();

        StaticPageDao staticPageDao = new StaticPageDao(hostActivity);
        advertCache = staticPageDao.findByKey("HomeAdvertInfo");
        // Registers for weather/restriction and traffic data pushes; removed in onDestroy through
        // mTravelManager.
        TravelServiceHelper.getInstance().registerOnTravelDataChangeListener(this);
        mTravelManager = TravelServiceHelper.getInstance();
        // Header height derived from width: for a 1080 px wide screen, 1080 / 1.6444… ≈ 656.76,
        // cast to 656 px.
        weatherHeight = (int) (screenWidth * 1.0 / 1.6444444444444444);

        // Below KitKat the status bar height is added to the header height as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            weatherHeight = weatherHeight + (DensityUtil2.getStatusBarHeight(hostActivity));
        }
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setProgressViewEndTarget(true, 500);
        swipeRefresh.setColorSchemeResources(R.color.new_main_color_bj);
        rvNineSpace = view.findViewById(R.id.recycler_nine_space);
        // Pull-to-refresh reruns the full reload in refreshData.
        swipeRefresh.setOnRefreshListener(this::refreshData);
        // Order matters: initBanner fills the banner from cache, and initNineSpace must create
        // newNineSpaceAdapter before loadData, whose menu callback calls updateFunctions on it.
        initBanner();
        initNineSpace();
        loadData();
        bindClickListeners();
        // Shows whatever weather/restriction data the helper already holds; a null value sets the
        // placeholder texts right away.
        updateWeather(mTravelManager.getWeatherRestrict(), null);
        return view;
    }

    /**
     * Hides the spinner at once; loadNineSpaceMenu's callbacks also clear it when that request
     * ends. Online it reloads adverts, menus, traffic, weather and upgrade status; offline it
     * keeps cached content but drops the adverts.
     */
    private void refreshData() {
        swipeRefresh.setRefreshing(false);
        int connectedType = NetworkUtils.getConnectedType(getActivity());
        // A connected type of 0 is handled as no connection.
        if (connectedType != 0) {
            loadAdverts();
            loadData();
            bindClickListeners();
            TravelServiceHelper.getInstance().refreshTrafficStatus();
            TravelServiceHelper.getInstance().refreshWeatherRestrict();
            loadUpgradeInfo();

        } else {
            ToastUtil.showLong(getContext(), "网络未连接");
            // If the city type changed since the view was created, the grid is rebuilt from the
            // local FunctionDao rows because no menu request can run.
            if (!cityType.equals(CityConfig.INSTANCE.getCityType())) {
                initNineSpace();
            }
            swipeRefresh.setRefreshing(false);
            // With no adverts, updateBanner falls back to the single default image and banner taps
            // do nothing.
            adverts.clear();
            updateBanner();
        }
    }

    /**
     * Rebuilds the banner image list from adverts: each entry becomes restServiceUrl + "/" +
     * fileName, so a fileName "a.png" yields "<restServiceUrl>/a.png"; an empty list yields one
     * drawable resource instead.
     */
    private void updateBanner() {
        bannerImages.clear();
        if (!adverts.isEmpty()) {
            for (int i = 0; i < adverts.size(); i++) {
                String url = AppConfig.restServiceUrl + "/" + adverts.get(i).fileName;
                bannerImages.add(url);
            }
        } else {
            bannerImages.add(R.drawable.banner_default);
        }
        banner.update(bannerImages);
    }


    /**
     * Fills the location label from the weather data, falling back to the located city's name.
     * With data present it hides the traffic-controls block; with a null tag it shows "--" and the
     * two-character placeholder in the plate slots.
     */
    private void updateWeather(WeatherRestrictInfo tag, CityModel cityModel) {
        WeatherInfo weatherModel;
        if (tag != null) {
            weatherModel = tag.o;
            if (weatherModel != null) {
                locationText.setText(weatherModel.f.c.c3);
            } else {
                //拿到定位的城市
                if (cityModel != null) {
                    locationText.setText(cityModel.CityName);
                }
            }
            trafficControlsLayout.setVisibility(View.INVISIBLE);

        } else {
            //天气查询数据失败的处理流程
            locationText.setText("--");
            trafficNo1.setText("暂");
            trafficNo2.setText("无");
        }
    }

    /**
     * Uses the pushed traffic list when it has entries; an empty or null list falls through to a
     * direct request for the city.
     */
    private void showTrafficData(CityModel cityModel, TrafficStatusData tag) {
        if (tag.content == null || tag.content.isEmpty()) {
            //数据为空
            loadTrafficStatus(cityModel);
        } else {
            //数据正常显示
            trafficInfo = tag.content.get(0);
            // Defaults the category so the trip-hint tap, which needs a non-null category, still
            // works for items that arrive without one.
            if (trafficInfo.eventOfCategory == null) {
                trafficInfo.eventOfCategory = TrafficStatusInfo.EventOfCategory.ANNUNCIATE;
            }
            tripTimeText.setVisibility(View.VISIBLE);
            tripHintText.setText(tag.content.get(0).title);
            tripTimeText.setText(TimeAgoFormatter.formatTimeAgo(tag.content.get(0).createOrUpdateTime));
        }
    }

    /**
     * Requests a single message (size 1, page 0) for the home message line; only called from
     * onResume when logged in.
     */
    private void loadMessage() {
        RequestParams params = new RequestParams();
        params.put("size", String.valueOf(1));
        params.put("page", String.valueOf(0));
        params.put("isNew", "0");
        HttpRequestDao.getWithParams(hostActivity, ApiUrls.URL_MESSAGE_LIST, params, new ResponseListCallback<HomeMessageInfo>(HomeMessageInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                msgHintText.setText("暂无消息");
                msgTimeText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<HomeMessageInfo> data) {

                // errorInfo is read without a null check, so the callback relies on the HTTP layer
                // always supplying it.
                if (errorInfo.errorCode == 0 && data != null && !data.isEmpty()) {

                    msgHintText.setText(data.get(0).content);
                    msgTimeText.setVisibility(View.VISIBLE);
                    msgTimeText.setText(TimeAgoFormatter.formatTimeAgo(data.get(0).lastModifyTime));

                } else if (errorInfo.errorCode == 6002) {
                    // The response can arrive after the fragment is detached; without this guard
                    // the toast and activity calls would fail on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtil.showLong(getActivity(), "登录状态失效，请重新登录！");
                    AppSession.accountInfo = null;
                    getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                    getActivity().startActivityForResult(new Intent(getActivity(),
                            LoginActivity.class), 0);
                } else {
                    msgHintText.setText("暂无消息");
                    msgTimeText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Opens the city picker once location permission is held. When the helper has to ask for it,
     * this returns and onRequestPermissionsResult (code 65531) repeats the upgrade check and the
     * launch.
     */
    private void chooseCity() {
        if (!PermissionUtils.checkAndRequestPermissions(this, 65531,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION})) {
            return;
        }


        if (systemUpgrade != null && systemUpgrade.isUpgrade) {
            showUpgradeNotice(systemUpgrade.markedWords);
        } else {
            Intent intent = new Intent(hostActivity, SwitchCityActivity.class);
            // Request code 1005 returns the chosen city name, which onActivityResult writes into
            // the location label.
            startActivityForResult(intent, 1005);

        }
    }

    /**
     * Always the same advert endpoint, whatever the city type.
     */
    private String getHomeAdvertType() {
        return ApiUrls.URL_HOME_ADVERT;

    }

    /**
     * One-button dialog whose only action cancels it; every upgrade-gated action funnels through
     * here.
     */
    private void showUpgradeNotice(String text) {
        DialogUtils.createDialogWithNegative(hostActivity, "", text, false, "确定",
                (dialog, which) -> cancelDialog(dialog, which), null, null, null).show();

    }

    /**
     * 见天气，与周限行
     */
    private void showPopup(int popType, int layoutId) throws Exception {
        // Builds a full-screen popup and fills it for type 3001 (weather details) or 3002 (weekly
        // restrictions), then animates it in. The throws clause lets parsing and indexing errors
        // from fillWeatherDetails reach onClick, which logs them.
        screenWidth = DensityUtil2.getScreenWidth(hostActivity);
        screenHeight = DensityUtil2.getScreenHeight(hostActivity);
        //根据Id获取布局界面
        View popView = View.inflate(hostActivity, layoutId, null);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // Back key and taps anywhere on the popup both start the hide animation instead of
        // dismissing at once.
        popView.setOnKeyListener(this::onPopupKey);
        popView.setOnClickListener(this::onPopupClick);
        // The popup spans the whole screen and takes focus, so its key and click listeners receive
        // input before the page underneath.
        popupWindow = new PopupWindow(popView, screenWidth, screenHeight, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //android版本5.1以上使用适配的方式
            popupWindow.setAttachedInDecor(false);
        }
        popupWindow.setFocusable(true);

        weatherDetails = popView.findViewById(R.id.weather_details);
        // The header and its second background both get the screen width and weatherHeight; the
        // second one is pinned to the bottom of the popup.
        weatherDetails.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, weatherHeight));
        RelativeLayout.LayoutParams weatherBg2Params = new RelativeLayout.LayoutParams(screenWidth, weatherHeight);

        weatherBg2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popView.findViewById(R.id.weather_bg2).setLayoutParams(weatherBg2Params);
        weatherBg = popView.findViewById(R.id.weather_bg);

        weatherModel = popView.findViewById(R.id.weather_model);
        restrictModel = popView.findViewById(R.id.restrict_model);


        // Only the 3001 layout has these views, so they are looked up only for that type;
        // hideWeatherPopup(3001) relies on them being set here.
        if (popType == 3001) {
            weatherUp = popView.findViewById(R.id.weather_up);
            weatherDesc = popView.findViewById(R.id.weather_desc);

            firstWeather = popView.findViewById(R.id.first_weather);
            firstCl = popView.findViewById(R.id.first_cl);
            firstCo = popView.findViewById(R.id.first_co);
            firstCt = popView.findViewById(R.id.first_ct);
            firstLine = popView.findViewById(R.id.first_line);

            secondWeather = popView.findViewById(R.id.second_weather);
            secondDate = popView.findViewById(R.id.second_date);
            secondWd = popView.findViewById(R.id.second_wd);
            secondTq = popView.findViewById(R.id.second_tq);
            secondImage = popView.findViewById(R.id.second_image);
            secondLine = popView.findViewById(R.id.second_line);

            thirdWeather = popView.findViewById(R.id.third_weather);
            thirdDate = popView.findViewById(R.id.third_date);
            thirdWd = popView.findViewById(R.id.third_wd);
            thirdTq = popView.findViewById(R.id.third_tq);
            thirdImage = popView.findViewById(R.id.third_image);
            thirdLine = popView.findViewById(R.id.third_line);
            fillWeatherDetails(mTravelManager.getWeatherRestrict());
            // With no data the window is built but never shown and the showing flag stays false,
            // so later taps do not try to hide it.
            if (!isWeatherAvailable) {
                return;
            }
            isWeatherShowing = true;
        } else if (popType == 3002) {
            // The 3002 layout's row containers are filled with 35 inflated day cells before
            // fillWeekRestrictions indexes them.
            groupWeek = popView.findViewById(R.id.group_week);
            line01 = popView.findViewById(R.id.line_01);
            line02 = popView.findViewById(R.id.line_02);
            line03 = popView.findViewById(R.id.line_03);
            line04 = popView.findViewById(R.id.line_04);

            groupWeek1 = popView.findViewById(R.id.group_week_1);

            groupWeek2 = popView.findViewById(R.id.group_week_2);

            groupWeek3 = popView.findViewById(R.id.group_week_3);

            groupWeek4 = popView.findViewById(R.id.group_week_4);

            groupWeek5 = popView.findViewById(R.id.group_week_5);
            weekViews = new ArrayList<>();
            addWeekViews(groupWeek1);
            addWeekViews(groupWeek2);
            addWeekViews(groupWeek3);
            addWeekViews(groupWeek4);
            addWeekViews(groupWeek5);
            fillWeekRestrictions(mTravelManager.getWeatherRestrict());
            if (!isWeatherAvailable) {
                return;
            }
            isTrafficShowing = true;
        }

        //在布局的一边显示窗口
        popupWindow.showAtLocation(scrollView, Gravity.LEFT, 0, 0);
        // The background drops in from one full screen height above its place over 1.5 s;
        // hideWeatherPopup plays the reverse.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -screenHeight, Animation.ABSOLUTE, 0.0f
        );
        mHiddenAction.setDuration(1500L);
        mHiddenAction.setFillAfter(true);
        weatherBg.startAnimation(mHiddenAction);

        if (popType == 3001) {
            // The restriction summary fades out while the weather summary moves and grows to the
            // front.
            if (restrictModel.getVisibility() == View.VISIBLE) {
                AlphaAnimation mRestrictHiddenAction = new AlphaAnimation(1.0f, 0.0f);
                mRestrictHiddenAction.setDuration(500L);
                mRestrictHiddenAction.setFillAfter(true);
                restrictModel.startAnimation(mRestrictHiddenAction);
            }

            // Only the translation is added to the set, so weatherModel moves right by 20% of its
            // parent while weatherUp and weatherDesc grow separately, anchored at their bottom
            // centre.
            TranslateAnimation mWeatherModelHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            ScaleAnimation mWeatherScaleAction = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            AnimationSet as1 = new AnimationSet(true);
            as1.addAnimation(mWeatherModelHiddenAction);
            as1.setDuration(1000L);
            as1.setFillAfter(true);
            weatherModel.startAnimation(as1);
            mWeatherScaleAction.setDuration(1000L);
            mWeatherScaleAction.setFillAfter(true);
            weatherUp.startAnimation(mWeatherScaleAction);

            ScaleAnimation weatherDescAction = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            weatherDescAction.setDuration(1000L);
            weatherDescAction.setFillAfter(true);
            weatherDesc.startAnimation(weatherDescAction);

            // Items slide in from the left with start delays of 1000 + position × 130 ms: position
            // 0 starts at 1000 ms, 1 at 1130 ms and 2 at 1260 ms.
            slideInItem(firstWeather, 0);
            slideInItem(firstLine, 1);
            slideInItem(secondWeather, 1);
            slideInItem(secondLine, 1);
            slideInItem(thirdWeather, 2);
            slideInItem(thirdLine, 2);
        } else if (popType == 3002) {
            // Mirrors the weather case: the weather summary fades and the restriction summary
            // moves left and up while growing by 1.5× about its centre.
            if (weatherModel.getVisibility() == View.VISIBLE) {
                AlphaAnimation mWeatherHiddenAction = new AlphaAnimation(1.0f, 0.0f);
                mWeatherHiddenAction.setDuration(500L);
                mWeatherHiddenAction.setFillAfter(true);
                weatherModel.startAnimation(mWeatherHiddenAction);
            }
            TranslateAnimation mRestrictModelHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.13f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.05f);
            ScaleAnimation mRestrictScaleAction = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AnimationSet as2 = new AnimationSet(true);
            as2.addAnimation(mRestrictModelHiddenAction);
            as2.addAnimation(mRestrictScaleAction);
            as2.setDuration(1000L);
            as2.setFillAfter(true);
            restrictModel.startAnimation(as2);

            // The weekly rows slide in from the right one row at a time, the header first, 130 ms
            // apart, with each separator line moving together with the row above it.
            slideInView(groupWeek, 0, true);
            slideInView(groupWeek1, 1, true);
            slideInView(line01, 1, true);
            slideInView(groupWeek2, 2, true);
            slideInView(line02, 2, true);
            slideInView(groupWeek3, 3, true);
            slideInView(line03, 3, true);
            slideInView(groupWeek4, 4, true);
            slideInView(line04, 4, true);
            slideInView(groupWeek5, 5, true);

        }


    }


    /**
     * Inflates seven day cells into the given row and appends them to weekViews, so the call order
     * of the five rows fixes the cell indexes.
     */
    private void addWeekViews(LinearLayout linearLayout) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < 7; i++) {
            View view = mInflater.inflate(R.layout.item_restrict_info, linearLayout, false);
            linearLayout.addView(view);
            weekViews.add(view);
        }
    }

    /**
     * Same visibility rule as mNetworkReceiver, applied on resume in case the network changed
     * while the receiver saw nothing.
     */
    private void updateNetworkHint() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            noNetworkHint.setVisibility(View.GONE);
        } else {
            noNetworkHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the "home_hb" menu tree and turns each child into a FunctionModel stored on
     * AppSession. Errors are ignored, so AppSession keeps its previous list.
     */
    private void loadHomeMenu() {

        AppMenuParams appMenuParams = new AppMenuParams();
        appMenuParams.menuName = "home_hb";
        SvipParams<AppMenuParams> params = new SvipParams<>(appMenuParams);

        RetrofitFactory.backupApi.getAppMenuList(params).enqueue(new OkCallback<AppMenuData>() {
            @Override
            public void onSuccess(AppMenuData tag) {
                if (tag != null) {
                    List<FunctionModel> resultData = new ArrayList<>();
                    for (AppMenuData datum : tag.getChildren()) {
                        FunctionModel item = new FunctionModel();
                        item.setImageResString(datum.getMenuCode());
                        // A status of "0" is stored as isused "1" and any other status as "0".
                        if (TextUtils.equals("0", datum.getStatus())) {
                            item.setIsused("1");
                        } else {
                            item.setIsused("0");
                        }
                        item.setTitle(datum.getMenuName());
                        item.setCloseReason("");
                        resultData.add(item);
                    }

                    // Replaces the session-wide function list and regroups it through
                    // classifyFunctions.
                    AppSession.functionModels = resultData;
                    AppSession.classifyFunctions(resultData);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Loads the advert list, saves the raw response in the static-page cache and rebuilds the
     * banner. A failure or a null body empties the banner down to the default image.
     */
    private void loadAdverts() {
        HttpRequestDao.getWithoutParams(hostActivity, getHomeAdvertType(), new ResponseObjectCallback<AdvertListData>(AdvertListData.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                adverts.clear();
                updateBanner();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo info, AdvertListData tag) {
                if (tag != null) {
                    // Caches the whole response as JSON together with its update time, so
                    // initBanner can rebuild the same filtered list on the next start.
                    advertCache = new StaticPageInfo(JsonUtils.toJson(tag), tag.createOrUpdateTime);
                    StaticPageDao staticPageDao = new StaticPageDao(hostActivity);
                    staticPageDao.save("HomeAdvertInfo", advertCache);

                    adverts.clear();
                    // Keeps only adverts marked for all channels or for Android, and drops the
                    // weather-and-restriction type; entries with a null channel are skipped.
                    // initBanner applies the same filter to the cached copy.
                    if (tag.picList != null && !tag.picList.isEmpty()) {
                        for (AdvertInfo item : tag.picList) {
                            if (item.channelType != null) {
                                if (item.channelType == AdvertInfo.ChannelType.All
                                        || item.channelType == AdvertInfo.ChannelType.Android) {
                                    if (item.type != AdvertInfo.AdvertType.WeahterAndRestrict) {
                                        adverts.add(item);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    adverts.clear();
                }
                updateBanner();
            }
        });
    }

    /**
     * Fetches the ordered shortcut list for the current user (an empty gid when logged out), saves
     * it as the local main rows and updates the grid. Both callbacks stop the refresh spinner.
     */
    private void loadNineSpaceMenu() {
        MenuSortParams menuSortParams = new MenuSortParams();
        // The city type sent here is fixed at 3, whatever CityConfig reports.
        menuSortParams.cityType = 3;
        if (AppSession.accountInfo == null) {
            menuSortParams.gid = "";
        } else {
            menuSortParams.gid = AppSession.accountInfo.gid;
        }

        SvipParams<MenuSortParams> params = new SvipParams<>(menuSortParams);

        RetrofitFactory.defaultApi.getIconSorting(params).enqueue(new OkCallback<List<FunctionModel>>() {
            @Override
            public void onError(int statusCode, String error) {
                LxLog.error("statusCode:" + statusCode + " error:" + error);

                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<FunctionModel> tag) {
                if (tag != null) {
                    LxLog.error("list:" + tag);
                    // The response is filtered first, so both the stored rows and the grid hold
                    // only the functions FunctionRouter keeps for the home page.
                    List<FunctionModel> flist = FunctionRouter.filterHomeFunctions(tag);
                    FunctionDao.getInstance().replaceMainRows(flist);
                    newNineSpaceAdapter.updateFunctions(flist);
                }
                swipeRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Plays the reverse of the showPopup animations and dismisses the window 1.5 s later. The
     * showing flag is cleared at once, so a second tap during the animation finds nothing to hide.
     */
    private void hideWeatherPopup(int popType) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -screenHeight);
        mHiddenAction.setDuration(1500L);
        mHiddenAction.setFillAfter(true);
        weatherBg.startAnimation(mHiddenAction);

        if (popType == 3001) {
            isWeatherShowing = false;
            // Moves weatherModel from 20% of its parent width back to its place while weatherUp
            // and weatherDesc shrink back to normal size.
            TranslateAnimation mWeatherModelShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, -0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            ScaleAnimation mWeatherScaleAction = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            AnimationSet as1 = new AnimationSet(true);
            as1.addAnimation(mWeatherModelShowAction);
            as1.setDuration(1000L);
            as1.setFillAfter(true);
            weatherModel.startAnimation(as1);
            mWeatherScaleAction.setDuration(1000L);
            mWeatherScaleAction.setFillAfter(true);
            weatherUp.startAnimation(mWeatherScaleAction);

            ScaleAnimation weatherDescAction = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            weatherDescAction.setDuration(1000L);
            weatherDescAction.setFillAfter(true);
            weatherDesc.startAnimation(weatherDescAction);

            // The delays are reversed so the last items leave first: thirdWeather starts at 0 ms,
            // the middle items at 130 ms, firstWeather at 260 ms and weatherModel at 390 ms, each
            // 500 ms long.
            slideOutItem(weatherModel, 3);
            slideOutItem(firstWeather, 2);
            slideOutItem(firstLine, 1);
            slideOutItem(secondWeather, 1);
            slideOutItem(secondLine, 1);
            slideOutItem(thirdWeather, 0);
            slideOutItem(thirdLine, 0);


        } else if (popType == 3002) {
            isTrafficShowing = false;
            TranslateAnimation mRestrictModelShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.13f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, -0.05f, Animation.RELATIVE_TO_SELF, 0);
            ScaleAnimation mRestrictScaleAction = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AnimationSet as2 = new AnimationSet(true);
            as2.addAnimation(mRestrictModelShowAction);
            as2.addAnimation(mRestrictScaleAction);
            as2.setDuration(1000L);
            as2.setFillAfter(true);
            restrictModel.startAnimation(as2);

            // Rows leave to the right in reverse order, the last row first; a separator leaves
            // together with the row above it.
            slideOutView(groupWeek, 5, true);
            slideOutView(groupWeek1, 4, true);
            slideOutView(line01, 4, true);
            slideOutView(groupWeek2, 3, true);
            slideOutView(line02, 3, true);
            slideOutView(groupWeek3, 2, true);
            slideOutView(line03, 2, true);
            slideOutView(groupWeek4, 1, true);
            slideOutView(line04, 1, true);
            slideOutView(groupWeek5, 0, true);
        }

        // Matches the 1500 ms background animation, so the window closes once the background has
        // left the screen.
        handler.postDelayed(this::dismissPopup, 1500L);
    }


    /**
     * Fills the weekly calendar starting at the weekday of the data timestamp. Every later cell
     * gets its day number, or the month on the 1st, and the restriction rules of the matching day.
     */
    private void fillWeekRestrictions(WeatherRestrictInfo data) {

        // weatherDetails is only bound inside showPopup, so this method does nothing before a
        // popup has been built.
        if (weatherDetails == null) return;

        if (data == null) {
            isWeatherAvailable = false;
            return;
        }
        isWeatherAvailable = true;

        bindWeatherView(hostActivity, weatherDetails, data, this, true, true);

        Calendar calendar = Calendar.getInstance();
        // data.t is parsed as epoch milliseconds; a non-numeric value throws NumberFormatException
        // up to onClick's catch.
        calendar.setTime(new Date(Long.parseLong(data.t)));
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so for a Wednesday (4) cells 0–2 of the
        // first row are hidden and cell 3 is the highlighted start.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < firstDayOfWeek; i++) {
            weekViews.get(i - 1).setVisibility(View.INVISIBLE);
        }

        weekViews.get(firstDayOfWeek - 1).findViewById(R.id.date).setBackgroundResource(R.drawable.background3);
        int restrictIndex = 0;
        // Walks every remaining cell: starting on Wednesday, days 4–35 give 32 cells, each one day
        // (86,400,000 ms) after the previous.
        for (int day = firstDayOfWeek; day < weekViews.size() + 1; day++) {
            long timeInMillis = Long.parseLong(data.t) + (day - firstDayOfWeek) * 3600L * 1000L * 24L;
            calendar.setTimeInMillis(timeInMillis);
            // The first of a month shows the month number followed by the month character instead
            // of the day, so month changes are visible in the grid.
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                ((TextView) weekViews.get(day - 1).findViewById(R.id.date)).setText(String.format("%s月", calendar.get(Calendar.MONTH) + 1));
            } else {
                ((TextView) weekViews.get(day - 1).findViewById(R.id.date)).setText(String.format("%s", calendar.get(Calendar.DAY_OF_MONTH)));
            }
            // restrictIndex only advances on a same-day match, so restrictList must be ordered by
            // day and start on or after the first shown day, or no later entry is ever reached.
            if (restrictIndex < data.r.restrictList.size()) {

                if (DateUtil.isSameDay(data.r.restrictList.get(restrictIndex).day, String.valueOf(calendar.getTimeInMillis()))) {
                    // Rules are separated by ";". A rule string made only of separators splits to
                    // zero parts and the cell is skipped.
                    String[] rules = data.r.restrictList.get(restrictIndex++).restrict.split(";");
                    if (rules.length == 0) continue;

                    TextView restrictView1 = weekViews.get(day - 1).findViewById(R.id.rule_01);
                    TextView restrictView2 = weekViews.get(day - 1).findViewById(R.id.rule_02);

                    TextView restrictView3 = weekViews.get(day - 1).findViewById(R.id.rule_03);

                    // A numeric first rule means plate numbers: one or two of them go into rule_01
                    // and rule_02, and three or more show nothing. A non-numeric first rule makes
                    // parseInt throw, and that text goes into rule_03 instead.
                    try {
                        Integer.parseInt(rules[0]);
                        if (rules.length == 1) {
                            restrictView1.setText(rules[0]);
                            restrictView1.setVisibility(View.VISIBLE);
                        } else if (rules.length == 2) {
                            restrictView1.setText(rules[0]);
                            restrictView2.setText(rules[1]);
                            restrictView1.setVisibility(View.VISIBLE);
                            restrictView2.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                        restrictView3.setText(rules[0]);
                        restrictView3.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }


    /**
     * Sets up the banner with an empty image list, then rebuilds the adverts from the cached
     * response so the banner shows the last known adverts before any network call.
     */
    private void initBanner() {
        banner.setImages(new ArrayList<>()).setIndicatorResouse(R.drawable.icon_point, R.drawable.icon_point_chk).setImageLoader(new GlideImageLoader(this)).setOnBannerListener(this).start();
        StaticPageDao staticPageDao = new StaticPageDao(hostActivity);
        advertCache = staticPageDao.findByKey("HomeAdvertInfo");
        if (advertCache != null) {
            // A cached JSON that fails to parse gives null; the advert list is then cleared and
            // the banner shows the default image.
            AdvertListData cache = JsonUtils.readObject(advertCache.content, AdvertListData.class);
            adverts.clear();
            if (cache != null) {

                if (cache.picList != null && !cache.picList.isEmpty()) {
                    for (AdvertInfo item : cache.picList) {
                        if (item.channelType != null) {
                            if (item.channelType == AdvertInfo.ChannelType.All
                                    || item.channelType == AdvertInfo.ChannelType.Android) {
                                if (item.type != AdvertInfo.AdvertType.WeahterAndRestrict) {
                                    adverts.add(item);
                                }
                            }
                        }
                    }

                }

            }
        }

        updateBanner();
    }

    /**
     * Fills the weather popup: the header through bindWeatherView, the next two days from forecast
     * entries 1 and 2, and the three index texts. Fewer than three forecast entries, or an
     * unparsable f0 string, throws through the throws clause and the popup is never shown.
     */
    private void fillWeatherDetails(WeatherRestrictInfo data) throws Exception {


        if (data == null) {
            isWeatherAvailable = false;
            return;
        }
        isWeatherAvailable = true;
        bindWeatherView(hostActivity, weatherDetails, data, this, true, true);

        Map<String, String> res;
        res = data.o.f.f.f1.get(1);

        // The pattern reads a value of at least 11 characters, with the hour in characters 8–9;
        // bindWeatherView relies on the same position for its day/night choice.
        SimpleDateFormat forecastTimeFormat = new SimpleDateFormat("yyyyMMddHHm");
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
        Date date = forecastTimeFormat.parse(data.o.f.f.f0);


        if (date != null) {
            // Weekday names for the next two days are the parsed time plus 24 h and plus 48 h,
            // formatted with the default locale's short weekday pattern.
            secondDate.setText(weekdayFormat.format(new Date(date.getTime() + (24L * 3600 * 1000))));
        }
        secondImage.setImageResource(WeatherResUtil.getWeatherIcon(hostActivity, res.get("fa"), false));
        // Shows the "fc" and "fd" values as a pair of degrees; "fa", "fe" and "fg" feed the
        // description text and "fa" the icon.
        secondWd.setText(String.format("%s° / %s°", res.get("fc"), res.get("fd")));
        secondTq.setText(String.format("%s %s%s", HomeAdvertAdapter.getWeatherText(hostActivity, res.get("fa")), WeatherResUtil.getWindDirection(hostActivity, res.get("fe")), WeatherResUtil.getWindPower(hostActivity, res.get("fg"))));
        res = data.o.f.f.f1.get(2);
        if (date != null) {
            thirdDate.setText(weekdayFormat.format(new Date(date.getTime() + (2 * 24L * 3600 * 1000))));
        }
        thirdImage.setImageResource(WeatherResUtil.getWeatherIcon(hostActivity, res.get("fa"), false));
        thirdWd.setText(String.format("%s° / %s°", res.get("fc"), res.get("fd")));
        thirdTq.setText(String.format("%s %s%s", HomeAdvertAdapter.getWeatherText(hostActivity, res.get("fa")), WeatherResUtil.getWindDirection(hostActivity, res.get("fe")), WeatherResUtil.getWindPower(hostActivity, res.get("fg"))));

        // Scans the index entries and writes the "i4" text of those whose "i1" is "cl", "co" or
        // "ct" into the matching line; other entries are ignored, and if one is missing its line
        // keeps its old text.
        for (Map<String, String> index : data.o.i.i) {
            if ("cl".equals(index.get("i1"))) {
                firstCl.setText(index.get("i4"));
            } else if ("co".equals(index.get("i1"))) {
                firstCo.setText(index.get("i4"));
            } else if ("ct".equals(index.get("i1"))) {
                firstCt.setText(index.get("i4"));
            }

        }

    }

    /**
     * Binds the weather and restriction header used by both popups (and exposed as public static).
     * It handles null data by hiding the restriction block and showing a fixed placeholder city,
     * text and icon.
     */
    public static void bindWeatherView(Context hostActivity, View view, WeatherRestrictInfo data, View.OnClickListener onClickListener, boolean hideBackButton, boolean showWeatherDetails) {

        TextView city = view.findViewById(R.id.weather_city);

        // showWeatherDetails being true is enough on any API level to move weather_action below
        // the status bar and wire its click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || showWeatherDetails) {
            RelativeLayout.LayoutParams weatherActionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            weatherActionParams.setMargins(0, (DensityUtil2.getStatusBarHeight(hostActivity)), 0, 0);
            view.findViewById(R.id.weather_action).setLayoutParams(weatherActionParams);
            view.findViewById(R.id.weather_action).setOnClickListener(onClickListener);
        }
        // With hideBackButton, the city label stays and both the selector and back views are
        // hidden; otherwise the two summary blocks also become clickable through the given
        // listener.
        if (hideBackButton) {
            city.setVisibility(View.VISIBLE);
            view.findViewById(R.id.weather_select).setVisibility(View.GONE);
            view.findViewById(R.id.back).setVisibility(View.GONE);
        } else {
            city.setVisibility(View.VISIBLE);
            view.findViewById(R.id.weather_model).setOnClickListener(onClickListener);

            view.findViewById(R.id.restrict_model).setOnClickListener(onClickListener);
            view.findViewById(R.id.weather_select).setVisibility(View.VISIBLE);
            view.findViewById(R.id.back).setVisibility(View.GONE);

        }

        // Only the first restrictList entry is used for the summary.
        RestrictInfo restrictInfo = data == null ? null : data.r;

        if (restrictInfo != null && restrictInfo.restrictList != null && !restrictInfo.restrictList.isEmpty()) {

            String[] str = restrictInfo.restrictList.get(0).restrict.split(";");

            // If that entry is not for the same day as data.t, a single "none" value is shown
            // instead of stale plate numbers.
            if (!DateUtil.isSameDay(data.t, restrictInfo.restrictList.get(0).day)) {
                str = new String[]{"无"};
            }
            // An entry whose rule string is only separators hides the restriction block and
            // removes its click listener.
            if (str == null || str.length == 0) {
                view.findViewById(R.id.restrict_model).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.restrict_model).setOnClickListener(null);
            } else {
                TextView num01 = view.findViewById(R.id.traffic_license1);

                TextView connections = view.findViewById(R.id.traffic_and);

                TextView num02 = view.findViewById(R.id.traffic_license2);
                TextView num03 = view.findViewById(R.id.traffic_license3);
                if (str.length > 0) {
                    try {

                        // One value fills the first plate slot and hides the joining text and
                        // second slot; two fill both slots; three or more leave the slots as laid
                        // out.
                        if (str.length == 1) {
                            num01.setText(str[0]);
                            connections.setVisibility(View.GONE);
                            num02.setVisibility(View.GONE);
                        } else if (str.length == 2) {
                            num01.setText(str[0]);

                            num02.setText(str[1]);
                        }
                    } catch (Exception e) {

                        connections.setVisibility(View.GONE);
                        num01.setVisibility(View.GONE);
                        num02.setVisibility(View.GONE);
                        num03.setVisibility(View.VISIBLE);
                        num03.setText(str[0]);


                    }
                }
            }
        } else {
            view.findViewById(R.id.restrict_model).setVisibility(View.INVISIBLE);

            view.findViewById(R.id.restrict_model).setOnClickListener(null);
        }

        WeatherInfo forecastData = data == null ? null : data.o;
        TextView desc = view.findViewById(R.id.weather_desc);
        TextView temper = view.findViewById(R.id.weather_temper);
        ImageView weatherImage = view.findViewById(R.id.weather_image);


        // Any missing link in the forecast chain, or an empty forecast list, shows the fixed city
        // name, the "no forecast data" text and the station icon, and removes the weather click.
        if (forecastData == null || forecastData.f == null || forecastData.f.f == null || forecastData.f.f.f1 == null || forecastData.f.f.f1.isEmpty()) {
            city.setText("北京市");
            view.findViewById(R.id.weather_model).setOnClickListener(null);
            desc.setText("天气预报暂无数据");
            temper.setVisibility(View.GONE);
            weatherImage.setImageResource(R.drawable.weather_station);
        } else {
            temper.setVisibility(View.VISIBLE);
            city.setText(forecastData.f.c.c3);
            Map<String, String> forecast = forecastData.f.f.f1.get(0);

            // Characters 8–9 of f0 are read as the hour: for "14" the day branch uses "fc", "fa",
            // "fe" and "fg"; for "18" or later the night branch uses "fd", "fb", "ff", "fh" and
            // the night icon set. A non-numeric slice throws NumberFormatException.
            if (Integer.parseInt(forecastData.f.f.f0.substring(8, 10)) < 18) { //白天
                temper.setText(String.format("%s°", forecast.get("fc")));
                desc.setText(String.format("%s %s%s", HomeAdvertAdapter.getWeatherText(hostActivity, forecast.get("fa")), HomeAdvertAdapter.getWindDirectionText(hostActivity, forecast.get("fe")), HomeAdvertAdapter.getWindPowerText(hostActivity, forecast.get("fg"))));
                weatherImage.setImageResource(WeatherResUtil.getWeatherIcon(hostActivity, forecast.get("fa"), false));
            } else {
                temper.setText(String.format("%s°", forecast.get("fd")));
                desc.setText(String.format("%s %s%s", HomeAdvertAdapter.getWeatherText(hostActivity, forecast.get("fb")), HomeAdvertAdapter.getWindDirectionText(hostActivity, forecast.get("ff")), HomeAdvertAdapter.getWindPowerText(hostActivity, forecast.get("fh"))));
                weatherImage.setImageResource(WeatherResUtil.getWeatherIcon(hostActivity, forecast.get("fb"), true));
            }

        }
    }

    /**
     * Asks the server whether an upgrade is in progress; only a success with a body updates
     * systemUpgrade and the shared MainActivity.upgradeInfo. Failures only log, so the previous
     * value stays.
     */
    private void loadUpgradeInfo() {
        int connectedType = NetworkUtils.getConnectedType(getActivity());
        if (connectedType != 0) {
            HttpRequestDao.getWithoutParams(hostActivity, ApiUrls.URL_IS_SYSTEM_UPGRADE_NOW, new ResponseObjectCallback<IsSystemUpgrade>(IsSystemUpgrade.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LxLog.error("URL_IS_SYSTEM_UPGRADE_NOW failure");
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo info, IsSystemUpgrade tag) {
                    if (info.errorCode == 0 && tag != null) {
                        MainActivity.upgradeInfo = tag;
                        systemUpgrade = tag;
                    } else if (info.errorCode == 6002) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.showLong(getActivity(), "登录状态失效，请重新登录！");
                        AppSession.accountInfo = null;
                        getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                        // Unlike loadMessage and loadUnreadTags, this starts the login screen from
                        // the fragment, so its result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                    }
                }

            });
        }
    }

    /**
     * Runs from the delayed handler post; the isShowing check covers a window that was already
     * dismissed or never shown.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Static so the dialog lambda does not need the fragment.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * 显示动画
     */
    private void slideInItem(View target, int position) {
        slideInView(target, position, false);
    }

    /**
     * Slides the target along translationX from a full screen width right (isWeek) or left to its
     * place, after 1000 + position × 130 ms. It starts invisible so it does not appear in place
     * before its delay.
     */
    @SuppressLint("NewApi")
    private void slideInView(View target, int position, boolean isWeek) {
        target.setVisibility(View.INVISIBLE);
        ObjectAnimator mAction = ObjectAnimator.ofFloat(target, "translationX",
                isWeek ? DensityUtil2.getScreenWidth(hostActivity) : -DensityUtil2.getScreenWidth(hostActivity), 0.0f);
        mAction.setInterpolator(new DecelerateInterpolator());
        mAction.setEvaluator(new FloatEvaluator());
        mAction.setStartDelay(1000L + position * 130L);
        mAction.setDuration(500L).start();
        // The listener only makes the target visible when the animator reports its start; the
        // other callbacks do nothing.
        mAction.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator unused) {
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
            }
        });
    }


    /**
     * 关闭动画
     */
    private void slideOutItem(View target, int position) {
        slideOutView(target, position, false);
    }

    /**
     * Reverse of slideInView: slides the target out to the same side over 500 ms after position ×
     * 130 ms, with no base delay, and hides it when done.
     */
    @SuppressLint("NewApi")
    private void slideOutView(View target, int position, boolean isWeek) {
        target.setVisibility(View.VISIBLE);
        ObjectAnimator mAction = ObjectAnimator.ofFloat(target, "translationX", 0.0f, isWeek ? DensityUtil2.getScreenWidth(hostActivity) : -DensityUtil2.getScreenWidth(hostActivity));
        mAction.setInterpolator(new AccelerateInterpolator());
        mAction.setEvaluator(new FloatEvaluator());
        mAction.setStartDelay(position * 130L);
        mAction.setDuration(500L).start();
        mAction.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator unused) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding at the end keeps the view from being drawn at its off-screen translation.
                target.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator unused) {
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
            }
        });
    }


    /**
     * 主页绑定点击事件
     */
    private void bindClickListeners() {

        // Called again on every online refresh; setting the same listener again just replaces it.
        locationLayout.setOnClickListener(this);
        trafficControlsLayout.setOnClickListener(this);
        weatherLayout.setOnClickListener(this);
        tripHintText.setOnClickListener(this);
        msgHintText.setOnClickListener(this);
        noNetworkHint.setOnClickListener(this);

    }

    private void initNineSpace() {
        // Four-column grid filled at once from the local FunctionDao rows, so shortcuts appear
        // before loadNineSpaceMenu returns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4);
        rvNineSpace.setLayoutManager(manager);
        List<FunctionModel> list = FunctionDao.getInstance().findMainFunctions();
        newNineSpaceAdapter = new NewNineSpaceAdapter(list, this);
        rvNineSpace.setAdapter(newNineSpaceAdapter);
    }

    /**
     * Starts the two menu requests; they update independent targets (grid plus local rows, and
     * AppSession), so their completion order does not matter.
     */
    private void loadData() {

        loadNineSpaceMenu();
        loadHomeMenu();

    }

    /**
     * Returns false so the back key event is not consumed and continues to other handlers.
     */
    private boolean onPopupKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hidePopupIfShowing();
        }
        return false;
    }


    private void onPopupClick(View v) {
        hidePopupIfShowing();
    }

    /**
     * Starts hiding whichever popup is showing and returns true, or returns false when none is up.
     */
    public boolean hidePopupIfShowing() {
        if (isWeatherShowing) {
            hideWeatherPopup(3001);
            return true;
        } else if (isTrafficShowing) {
            hideWeatherPopup(3002);
            return true;
        }
        return false;
    }

    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread; used only for the delayed popup dismissal.
     */
    Handler handler = new Handler();

    /**
     * Toggles the no-network hint with the current network availability on every registered
     * connectivity or Wi‑Fi broadcast.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                noNetworkHint.setVisibility(View.GONE);

            } else {
                noNetworkHint.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Refreshes the grid's highlighted item when unread tags change; the adapter can be null only
     * before createContentView has run.
     */
    private final BroadcastReceiver mUnreadTagsUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (newNineSpaceAdapter != null) {
                newNineSpaceAdapter.refreshHighlightedItem();
            } else {
                LxLog.error("newNineSpaceAdapter is null");
            }
        }
    };

    /**
     * Saves the function so that a RESULT_OK for request code 102 (for example after a login)
     * opens it again through onActivityResult.
     */
    public void openFunction(FunctionModel f) {

        user_select_function = f;
        FunctionRouter.openFunctionFromFragment(this, user_select_function, 102);


    }

    /**
     * Fetches unread flags for the logged-in account; AppSession.accountInfo must be non-null,
     * which onResume checks before calling.
     */
    public void loadUnreadTags() {

        RequestParams params = new RequestParams();
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.post(activity, ApiUrls.URL_UNREAD_TAG, params, new ResponseObjectCallback<UnreadTagInfo>(UnreadTagInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, UnreadTagInfo tag) {
                // Skips the update when the view is gone, since the response can arrive after it
                // is destroyed.
                if (getView() == null) {
                    return;
                }
                if (errorInfo.errorCode == 0) {
                    // Each flag is written to preferences under its key so other screens can read
                    // it.
                    PrefsHelper.putBoolean("mimenewmessage", tag.isMessageStatus());// 消息
                    PrefsHelper.putBoolean("mimeetccard", tag.isCardStatus());// ETC卡
                    PrefsHelper.putBoolean("mimemyorder", tag.isOrderStatus());// 服务中心
                    PrefsHelper.putBoolean("mimemycoupon", tag.isCouponStatus());// 卡券
                    PrefsHelper.putBoolean("monthlyinvoices", tag.isAccountStatus());// 账单发票
                    PrefsHelper.putBoolean("unreadtag", tag.isMineStatus());

                    // The general "unreadtag" flag is forced on whenever the account-specific tag
                    // preference is true, even if the server reported no unread items.
                    if (PrefsHelper.getBooleanOrDefault(PrefsHelper.getAccountTag(), false)) {
                        PrefsHelper.putBoolean("unreadtag", true);
                    }
                    // The host activity must be a MainActivity; this cast and the tab switch in
                    // onClick both rely on that.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.updateUnreadTags();

                    //判断是否开通账单发票
                    if (newNineSpaceAdapter != null
                            && PrefsHelper.getAppBoolean(getContext(), "monthlyinvoices")) {
                        newNineSpaceAdapter.refreshHighlightedItem();
                    }

                } else if (errorInfo.errorCode == 6002) {

                    ToastUtil.showLong(getActivity(), "登录状态失效，请重新登录！");
                    AppSession.accountInfo = null;
                    getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                }
            }

        });

    }

    /**
     * Pushed while resumed; a null update time hides the time label, and the tip becomes what the
     * trip-hint tap forwards.
     */
    @Override
    public void onTrafficInfo(TrafficStatusInfo tag) {
        trafficInfo = tag;
        tripTimeText.setVisibility(tag.createOrUpdateTime == null ? View.INVISIBLE : View.VISIBLE);
        tripHintText.setText(tag.title);
        tripTimeText.setText(TimeAgoFormatter.formatTimeAgo(tag.createOrUpdateTime));
    }

    /**
     * Weather data updates the location summary. Traffic data, or a null push with a known city,
     * updates the trip hint. With no city the trip hint shows the "no travel tips" text.
     */
    @Override
    public void onTravelData(CityModel cityModel, TravelServiceData tag, boolean isCityChanged) {
        if (tag instanceof WeatherRestrictInfo) {

            updateWeather((WeatherRestrictInfo) tag, cityModel);

        }


        if (cityModel != null) {
            if (tag instanceof TrafficStatusData) {
                showTrafficData(cityModel, (TrafficStatusData) tag);
            } else if (tag == null) {
                //交通空
                loadTrafficStatus(cityModel);
            }
        } else {
            tripTimeText.setVisibility(View.INVISIBLE);
            tripHintText.setText("暂无出行提示信息");
        }


    }

    /**
     * Requests traffic status for the city id with third-party items included. The first item
     * becomes the tip; an empty list, a failure or a non-zero error code clears the hint text.
     */
    public void loadTrafficStatus(CityModel cityModel) {

        String url = ApiUrls.URL_TRAFFIC_STATUS + "/" + cityModel.cityId;
        RequestParams params = new RequestParams();
        params.put("isContainsThird", true);
        HttpRequestDao.getWithParams(activity, url, params, new ResponseObjectCallback<TrafficStatusData>(TrafficStatusData.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                tripTimeText.setVisibility(View.INVISIBLE);
                tripHintText.setText("暂无出行提示信息");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, TrafficStatusData tag) {

                // Unlike loadMessage, errorInfo is null-checked here before its code is read.
                if ((errorInfo != null && errorInfo.errorCode == 0) && tag != null) {
                    if (tag.content == null || tag.content.isEmpty()) {
                        trafficInfo = null;
                        tripTimeText.setVisibility(View.INVISIBLE);
                        tripHintText.setText("暂无出行提示信息");
                    } else {
                        //数据正常显示
                        trafficInfo = tag.content.get(0);
                        if (trafficInfo.eventOfCategory == null) {
                            trafficInfo.eventOfCategory = TrafficStatusInfo.EventOfCategory.ANNUNCIATE;
                        }
                        tripTimeText.setVisibility(View.VISIBLE);
                        tripHintText.setText(tag.content.get(0).title);
                        tripTimeText.setText(TimeAgoFormatter.formatTimeAgo(tag.content.get(0).createOrUpdateTime));
                    }

                } else {
                    tripTimeText.setVisibility(View.INVISIBLE);
                    tripHintText.setText("暂无出行提示信息");
                }
            }
        });

    }

    /**
     * Only RESULT_OK is handled: each request code opens the page the user asked for before a
     * login or other prerequisite screen, or applies a returned value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 104) {
                startActivity(new Intent(hostActivity, NewMessageListActivity.class));
            } else if (requestCode == 105) {
                startActivity(new Intent(hostActivity, VehicleViolationRecordLookupWebViewActivity.class));
            } else if (requestCode == 102) {
                FunctionRouter.openFunctionFromFragment(this, user_select_function, 102);
            } else if (requestCode == 107) {
                loadNineSpaceMenu();
            } else if (requestCode == 108) {
                Intent intent = new Intent(hostActivity, MyNewMoreActivity.class);
                intent.putExtra("editstatus", true);
                startActivityForResult(intent, 107);
            } else if (requestCode == 109) {
                startActivity(new Intent(hostActivity, CarInsuranceWebViewActivity.class));
            } else if (requestCode == 110) {
                startActivity(new Intent(hostActivity, SecondHandCarWebViewActivity.class));
            } else if (requestCode == 111) {
                startActivity(new Intent(hostActivity, CarWashingWebViewActivity.class));
            } else if (requestCode == 112) {
                startActivity(new Intent(hostActivity, OTOActivity.class));
            } else if (requestCode == 113) {
                startActivity(new Intent(hostActivity, IPaoSosWebViewActivity.class));
            } else if (requestCode == 1005) {
                if (data != null && ChineseTextUtils.isNotBlank(data.getStringExtra("switchCityName"))) {
                    locationText.setText(data.getStringExtra("switchCityName"));

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                //选择城市
                if (isWeatherShowing) {
                    hideWeatherPopup(3001);
                } else if (isTrafficShowing) {

                    hideWeatherPopup(3002);

                } else {
                    if (systemUpgrade != null && systemUpgrade.isUpgrade) {
                        showUpgradeNotice(systemUpgrade.markedWords);
                    } else {
                        chooseCity();
                    }
                }

                break;
            case R.id.ll_traffic_controls:
                //限行详情

                try {
                    // The popup methods throw checked exceptions; they are logged here and the
                    // popup stays hidden.
                    showPopup(3002, R.layout.item_restrict_details);
                } catch (Exception e) {
                    DebugLog.error(e.getMessage());
                }
                break;
            case R.id.ll_weather_new_home:
                //天气详情
                try {
                    showPopup(3001, R.layout.item_weather_details);
                } catch (Exception e) {
                    DebugLog.error(e.getMessage());
                }
                break;

            case R.id.tv_trip_hint_tj:
                //出行提示
                if (NetworkUtils.getConnectedType(activity) == 0) {

                    NetworkUtils.showNoNetworkHint(activity, "出行提示");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("type", "home");
                if (systemUpgrade != null && systemUpgrade.isUpgrade) {
                    showUpgradeNotice(systemUpgrade.markedWords);
                } else {
                    if (trafficInfo != null) {
                        if (trafficInfo.eventOfCategory != null) {
                            TravelServiceHelper.getInstance().refreshTrafficStatus();
                            EventBus.getDefault().post(trafficInfo);
                            ((MainActivity) getActivity()).getTabHost().setCurrentTab(1);

                        }
                    }


                }

                break;

            case R.id.tv_msg_hint:
                //消息提示
                if (!checkSystemUpgrade()) {
                    if (AppSession.accountInfo != null) {

                        startActivity(new Intent(hostActivity, NewMessageListActivity.class));
                    } else {
                        // Logged-out users go to the login screen first; code 104 opens the
                        // message list once the login returns OK.
                        startActivityForResult(new Intent(hostActivity, LoginActivity.class),
                                104);
                    }
                }

                break;

            case R.id.tv_no_network_hint:
                startActivity(new Intent(hostActivity,
                        NoNetWorkActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Removes both receivers and the travel-data listener added at view creation; the traffic
     * listener is already removed in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mNetworkReceiver);
        getContext().unregisterReceiver(mUnreadTagsUpdateReceiver);
        mTravelManager.unOnTravelDataChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Traffic pushes are only received between onResume and onPause, and image loading pauses
        // with the page.
        mTravelManager.unOnTrafficInfoChangeListener(this);
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only a full grant continues; a denial leaves the city picker closed.
        if (PermissionUtils.verifyPermissions(getContext(), permissions, grantResults)) {
            switch (requestCode) {
                case 65531:
                    if (systemUpgrade != null && systemUpgrade.isUpgrade) {
                        showUpgradeNotice(systemUpgrade.markedWords);
                    } else {
                        startActivityForResult(new Intent(hostActivity, SwitchCityActivity.class),
                                1005);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Re-registers the traffic listener, refreshes the message line for logged-in users and
        // re-shows the trip card. An empty location label means no weather data has arrived, so
        // the trip hint is reset.
        super.onResume();
        mTravelManager.registerOnTrafficInfoChangeListener(this);
        if (AppSession.accountInfo != null) {
            loadMessage();
        } else {
            msgHintText.setText("暂无消息");
            msgTimeText.setVisibility(View.INVISIBLE);
        }
        tianjinTripCard.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(locationText.getText().toString())) {
            tripTimeText.setVisibility(View.INVISIBLE);
            tripHintText.setText("暂无出行提示信息");
        }

        updateNetworkHint();

        // Unread tags are fetched only with an account, which loadUnreadTags needs for its gid.
        if (AppSession.accountInfo != null) {
            loadUnreadTags();
        }
    }


    /**
     * Banner auto-play runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Returns true only after showing the upgrade notice, telling the caller to stop its own
     * action.
     */
    public boolean checkSystemUpgrade() {
        if (NewMainHomeFragment.this.systemUpgrade != null && systemUpgrade.isUpgrade) {
            showUpgradeNotice(systemUpgrade.markedWords);
            return systemUpgrade.isUpgrade;
        }
        return false;
    }

    /**
     * Opens the target of the tapped advert according to its type: an inner link on the rest
     * server, an outside link, the event page, or a custom page built by reflection. Other types
     * do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        //点击跳转
        if (adverts.isEmpty()) return;

        if (systemUpgrade != null && systemUpgrade.isUpgrade) {
            showUpgradeNotice(systemUpgrade.markedWords);
            return;
        }


        // position indexes adverts directly because updateBanner builds the images in the same
        // order.
        AdvertInfo advert = adverts.get(position);
        Intent intent = new Intent(hostActivity, WebViewActivity.class);
        intent.putExtra("title", advert.description);
        switch (advert.type) {
            case InnerWebSite:
                // Inner links are resolved against restServiceUrl, like banner image file names;
                // outside links are used as given.
                intent.putExtra("url", AppConfig.restServiceUrl + "/" + advert.uri);
                break;
            case OutWebSite:
                intent.putExtra("url", advert.uri);
                break;
            case Event:
                startActivity(new Intent(hostActivity, EventDetailActivity.class));
                return;
            case SelfCustom:

                // For this type the advert uri holds JSON; its model.a.c string is loaded as a
                // class with Class.forName and started as an activity.
                NotificationInfo.NotifyDetailsInfo model = JsonUtils.readObject(advert.uri,
                        NotificationInfo.NotifyDetailsInfo.class);
                if (model != null) {

                    try {
                        String className = model.a.c;
                        Class<?> clazz;
                        clazz = Class.forName(className);
                        Intent pageIntent = new Intent(hostActivity, clazz);
                        if (!TextUtils.isEmpty(model.a.p)) {
                            // model.a.p is read as comma-separated key/value pairs: "k1,v1,k2,v2"
                            // adds two string extras. An odd count makes params[i + 1] throw,
                            // which the catch logs, and no page opens.
                            String[] params = model.a.p.split(",");
                            for (int i = 0; i < params.length; i = i + 2) {
                                pageIntent.putExtra(params[i], params[i + 1]);
                            }
                        }
                        startActivity(pageIntent);
                    } catch (Exception e) {
                        DebugLog.error(e.getMessage());
                    }
                }
                return;

            default:
                return;

        }

        // Only the two link types reach here; the other cases start their own activity or return.
        startActivity(intent);
    }
}
