/*
 * Holds app-wide travel state for one current city: weather-restriction info, traffic-status tips
 * and the located city. These are fetched over HTTP and delivered to registered listeners on the
 * main thread. init must run first, because it sets the context and the main-looper handler that
 * later posts use, restores the last saved city, requests its weather and starts a Baidu location
 * fix. switchCity loads both data sets synchronously on a worker thread and commits the new city
 * only when both succeed. A self-rescheduling runnable cycles the tips to TrafficInfoListener
 * callbacks every five seconds.
 */
package app.util;

import util.JsonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralvano.etc2mobile.data.entity.CityModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.data.entity.TrafficEventBean;
import com.ralvano.etc2mobile.data.entity.TrafficStatusData;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;
import com.ralvano.etc2mobile.data.entity.TravelServiceData;
import com.ralvano.etc2mobile.data.entity.WeatherRestrictInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.CityDao;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseCallback;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;

public class TravelServiceHelper {

    /**
     * Created in init on the main looper; listener notifications and the tip poll run through it,
     * so init must run before any of them.
     */
    private static Handler handler;

    private final ArrayList<TravelDataListener> mTravelDataListeners = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private static TravelServiceHelper instance;

    private LocationClient mLocationClient;

    private Context mContext;

    private CityModel mCurrentCity;//当前城市

    private TrafficStatusData mTrafficStatus;//出行提示。路面常况

    /**
     * Static cursor into mTrafficStatus.content for the tip poll. It carries over across cities
     * and is clamped back to 0 when it runs past the list.
     */
    private static int mTrafficInfoRefreshIndex = 0;

    /**
     * Set true by the location listener when a fix lands in a city other than the current one;
     * read through isSwitchingCity.
     */
    private boolean isSwitchCity;

    private WeatherRestrictInfo mCurWeatherServiceData;//天气限行

    private BDLocation mBDLocation;

    private LatLng mLatLng;

    /**
     * Database city matching the latest location fix, with that fix's coordinates written in as
     * strings.
     */
    private CityModel mLocationCity;

    private TravelServiceHelper() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * first callers from each creating one.
     */
    public static TravelServiceHelper getInstance() {
        if (instance == null) {
            synchronized (TravelServiceHelper.class) {
                if (instance == null) {
                    instance = new TravelServiceHelper();
                }
            }
        }
        return instance;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public CityModel getLocationCity() {
        return mLocationCity;
    }

    /**
     * Both weather-restriction and traffic-status payloads arrive through this one method, so
     * implementations tell them apart by the runtime type of serviceData.
     */
    public interface TravelDataListener {
        void onTravelData(CityModel city, TravelServiceData serviceData, boolean success);
    }

    private void notifyTravelData(CityModel city, TravelServiceData serviceData, boolean success) {
        for (TravelDataListener l : mTravelDataListeners) {
            l.onTravelData(city, serviceData, success);
        }
    }

    /**
     * Defers delivery to the main thread, so listeners run there even when the fetch finished on a
     * worker thread such as SwitchCityThread.
     */
    private void notifyTravelDataAsync(final CityModel city, final TravelServiceData serviceData, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyTravelData(city, serviceData, success);
            }
        });
    }

    public interface DataCallback<T> {
        void onSuccess(T data);

        void onFailure();
    }

    public void init(Context context) {
        mContext = context;
        handler = new Handler(Looper.getMainLooper());
        // Restores the city that SwitchCityThread saved as JSON. An empty value, or one that fails
        // to parse, falls back to a database lookup of a fixed default city name.
        String jsonObject = PrefsHelper.getString3("lastCityInfo");
        if (TextUtils.isEmpty(jsonObject)
                || (mCurrentCity = JsonUtils.readObject(jsonObject, CityModel.class)) == null) {
            mCurrentCity = new CityDao(mContext).findCityByName("石家庄市");
        }

        registerDevicePosition(CommonUtils.getDeviceSign(mContext), mCurrentCity.cityId);

        // Only weather data is requested at startup. Traffic status comes later through
        // refreshTrafficStatus, switchCity, or the location listener when no city is set.
        fetchWeatherRestrict(mCurrentCity);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 5000 ms with GPS and address lookup. The listener stops the client
        // after the first non-null result, so in practice one fix is taken.
        option.setScanSpan(5000);
        option.setOpenGps(true);

        mLocationClient = new LocationClient(mContext);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }

    public interface CityLoadCallback {
        void onResult(int result, String errorMsg);
    }

    /**
     * A null callback skips the request. On HTTP failure or a JSON error callback.onFailure is
     * invoked. The "订阅路段" entry is dropped unless isShowSubscribe is set. "全部" gets 0 as the third
     * constructor value and every other category gets -1.
     */
    public void fetchTrafficEvents(final boolean isShowSubscribe, final DataCallback<ArrayList<TrafficEventBean>> callback) {
        if (callback == null) {
            return;
        }
                HttpRequestDao.getWithoutParams(mContext, ApiUrls.TRAFFIC_EVENT_CATEGORY, new ResponseCallback() {

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<Object>() {
                        };
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String resultContent, Object resultData) {
                        try {
                            // The typed result is ignored and the raw body is parsed by hand. A
                            // missing or non-object data field throws JSONException into the
                            // failure path.
                            JSONObject jObject = new JSONObject(resultContent);
                            JSONObject mCodeCategory = jObject.getJSONObject("data");
                            // Each key of the data object becomes a category id and its string
                            // value the label. The list follows the order the key iterator yields.
                            Iterator<String> iterator = mCodeCategory.keys();
                            ArrayList<TrafficEventBean> catgoryList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if ("订阅路段".equals(mCodeCategory.getString(key)) && !isShowSubscribe) {
                                    continue;
                                }
                                if ("全部".equals(mCodeCategory.getString(key))) {
                                    TrafficEventBean trafficEventBean = new TrafficEventBean(key, mCodeCategory.getString(key), 0);
                                    catgoryList.add(trafficEventBean);
                                    continue;
                                }
                                TrafficEventBean trafficEventBean = new TrafficEventBean(key, mCodeCategory.getString(key), -1);
                                catgoryList.add(trafficEventBean);
                            }
                            callback.onSuccess(catgoryList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Handles location fixes. A null result is logged and the client keeps running; any other
     * result stops further fixes before it is stored.
     */
    public BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            //Receive Location
            if (bdLocation == null) {
                Log.i("TravelServiceHelper", "onReceiveLocation: " + bdLocation);
                return;
            }
            mLocationClient.stop();
            mBDLocation = bdLocation;
            mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            Log.i("TravelServiceHelper", "onReceiveLocation [district: " + bdLocation.getDistrict() + ", city: " + bdLocation.getCity() + ", province: " + bdLocation.getProvince() + "]");

            // Without a city name no database match is possible, so the coordinates are kept but
            // mLocationCity and the saved preferences stay unchanged.
            if (bdLocation.getCity() == null) {
                return;
            }
            CityModel model = new CityDao(mContext).findCityByName(bdLocation.getCity());
            if (model != null) {
                mLocationCity = model;
                mLocationCity.latitude = String.valueOf(bdLocation.getLatitude());
                mLocationCity.longitude = String.valueOf(bdLocation.getLongitude());

                // Adopts the located city only when none is set, then fetches both data sets for
                // it. A different city only raises isSwitchCity and leaves mCurrentCity as it is.
                if (mCurrentCity == null) {
                    mCurrentCity = model;
                    fetchWeatherRestrict(mCurrentCity);
                    fetchTrafficStatus(mCurrentCity);
                } else if (!mCurrentCity.cityId.equals(model.cityId)) {
                    isSwitchCity = true;
                    Log.i("TravelServiceHelper", "isSwitchCity true");
                }

                // Keys are stored as written: longitude under lan, latitude under lat, plus the
                // address and city name. Nothing is saved when the database had no match.
                SharedPrefsUtils.putString(mContext, "lan",
                        bdLocation.getLongitude() + "");
                SharedPrefsUtils.putString(mContext, "lat",
                        bdLocation.getLatitude() + "");
                SharedPrefsUtils.putString(mContext, "location",
                        bdLocation.getAddrStr());
                SharedPrefsUtils.putString(mContext, "cityname", bdLocation.getCity());
            }
        }

    };

    public boolean isSwitchingCity() {
        return isSwitchCity;
    }

    /**
     * Gives every tip that has no category the ANNUNCIATE category, changing the list in place;
     * content must be non-null.
     */
    private void fillDefaultCategory(TrafficStatusData trafficStatus) {
        for (TrafficStatusInfo status : trafficStatus.content) {
            if (status.eventOfCategory == null) {
                status.eventOfCategory = TrafficStatusInfo.EventOfCategory.ANNUNCIATE;
            }
        }
    }


    /**
     * 获取路况信息
     *
     * @param params   请求参数
     * @param callback 返回数据
     */
    public void fetchTrafficInfo(RequestParams params, final DataCallback<List<TrafficStatusInfo>> callback) {
        // A null params gets a fresh object. In both cases the gid of the logged-in account and
        // the current city id are added, so mCurrentCity must already be set.
        if (params == null) {
            params = new RequestParams();
        }
        params.put("gid",AppSession.accountInfo.gid);
        params.put("cityId",mCurrentCity.cityId);
        // Appending a random v value makes each request URL differ from the last.
        String url = ApiUrls.TRAFFIC_INFO + "?v=" + new Random().nextInt();
        HttpRequestDao.get2(mContext, url, params, new ResponseListCallback<TrafficStatusInfo>(TrafficStatusInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // An HTTP failure shows a toast before notifying the callback; a null callback is
                // tolerated on every path.
                Toast.makeText(mContext, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<TrafficStatusInfo> response) {
                // Success needs both error code 0 and a non-null list. Anything else logs the
                // server message, shows a toast and reports failure.
                if (error.errorCode == 0 && response != null) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    LxLog.error(error.errorInfo);
                    Toast.makeText(mContext, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });


    }

    /**
     * Static list shared by every caller; the poll task reads it on each run.
     */
    private static final ArrayList<TrafficInfoListener> trafficListeners = new ArrayList<>();

    public interface TrafficInfoListener {
        /**
         * 获取出行提示
         *
         * @param data
         */
        void onTrafficInfo(TrafficStatusInfo data);
    }

    /**
     * Removes any queued run before posting a fresh one. Repeated calls therefore restart the
     * cycle at once instead of starting a second five-second chain.
     */
    private void postTrafficPoll() {
        handler.removeCallbacks(trafficPollTask);
        handler.post(trafficPollTask);
    }

    // 依次向监听者轮播出行提示，每 5 秒一条
    private final Runnable trafficPollTask = new Runnable() {
        @Override
        public void run() {
            // With no tips, each listener gets a single placeholder tip; with no listeners the
            // loop does nothing. In both cases the task isn't rescheduled, so cycling stops until
            // postTrafficPoll runs again.
            if (mTrafficStatus == null || mTrafficStatus.content == null || mTrafficStatus.content.isEmpty() || trafficListeners.isEmpty()) {
                for (TrafficInfoListener l : trafficListeners) {
                    l.onTrafficInfo(new TrafficStatusInfo("暂无出行提示"));
                }
                return;
            }
            // Wraps the cursor when the list is exhausted or has shrunk. With three tips it shows
            // indexes 0, 1 and 2; then 3 is not below the size, so it restarts at 0.
            mTrafficInfoRefreshIndex = mTrafficStatus.content.size() > mTrafficInfoRefreshIndex ? mTrafficInfoRefreshIndex : 0;
            TrafficStatusInfo trafficInfo = mTrafficStatus.content.get(mTrafficInfoRefreshIndex++);
            for (TrafficInfoListener l : trafficListeners) {
                l.onTrafficInfo(trafficInfo);
            }

            // Only a run that delivered a real tip schedules the next one.
            handler.postDelayed(this, 5000);
        }
    };

    public BDLocation getLocation() {
        return mBDLocation;
    }

    /**
     * 获取路况信息
     *
     * @param params   请求参数
     * @param callback 返回数据
     */
    public void fetchTrafficInfoList(RequestParams params, final DataCallback<List<TrafficStatusInfo>> callback) {
        // Unlike fetchTrafficInfo, a null callback skips the request and params must be non-null.
        // A missing current city is filled in with the default database city, which stays set
        // afterwards.
        if (callback == null)
            return;
        if (mCurrentCity == null) {
            mCurrentCity = new CityDao(mContext).findCityByName("石家庄市");
        }
        params.put("cityId", mCurrentCity.cityId);
        final String url = ApiUrls.TRAFFIC_INFO_LIST + "?v=" + new Random().nextInt();
        HttpRequestDao.get2(mContext, url, params, new ResponseListCallback<TrafficStatusInfo>(TrafficStatusInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Only an HTTP failure shows a toast; an error code is just logged before
                // onFailure.
                Toast.makeText(mContext, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                callback.onFailure();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<TrafficStatusInfo> response) {
                if (error.errorCode == 0 && response != null) {
                    callback.onSuccess(response);
                } else {
                    LxLog.error(error.errorInfo);
                    callback.onFailure();
                }
            }
        });
    }

    public void refreshTrafficStatus() {
        // Does nothing until a current city exists; getInstance() here is the same object as this.
        if (getInstance().mCurrentCity != null)
            getInstance().fetchTrafficStatus(getInstance().mCurrentCity);
    }

    public void refreshWeatherRestrict() {
        if (getInstance().mCurrentCity != null)
            getInstance().fetchWeatherRestrict(getInstance().mCurrentCity);
    }

    public CityModel getCurrentCity() {
        return mCurrentCity;
    }

    /**
     * 获取出行提示
     *
     * @param cityModel 当前城市
     */
    public void fetchTrafficStatus(final CityModel cityModel) {
        String url = ApiUrls.TRAFFIC_STATUS + "/" + cityModel.cityId;
        RequestParams params = new RequestParams();
        // This path sends isContainsThird as true; the traffic request in SwitchCityThread sends
        // no parameters.
        params.put("isContainsThird", Boolean.TRUE);
        HttpRequestDao.get2(mContext, url, params, new ResponseObjectCallback<TrafficStatusData>(TrafficStatusData.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.i("TravelServiceHelper", "获取路况数据失败");
                // An HTTP failure clears the stored status, so the next poll run sends the
                // placeholder and stops. An error response instead keeps the previous status.
                mTrafficStatus = null;
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, TrafficStatusData response) {
                if (error == null || error.errorCode != 0 || response == null) {
                    Log.i("TravelServiceHelper", "获取路况数据失败");
                    return;
                }
                Log.i("TravelServiceHelper", "获取路况信息成功");

                // Stores the status, fills default categories, then restarts the poll so the new
                // list cycles from the clamped cursor. The data then goes to TravelDataListeners
                // on the main thread.
                mTrafficStatus = response;
                fillDefaultCategory(mTrafficStatus);
                postTrafficPoll();
                notifyTravelDataAsync(cityModel, response, true);
            }
        });
    }

    /**
     * 获取天气限行信息
     *
     * @param cityModel 当前城市
     */
    public void fetchWeatherRestrict(final CityModel cityModel) {
        // interval=35 goes in the query string here; SwitchCityThread sends the same value as a
        // request parameter.
        final String url = ApiUrls.WEATHER_RESTRICT + "/" + cityModel.areaId + "/" + cityModel.cityId + "?interval=35";
        HttpRequestDao.getWithoutParams(mContext, url, new ResponseObjectCallback<WeatherRestrictInfo>(WeatherRestrictInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.i("TravelServiceHelper", "获取天气限行数据失败");
                // Same split as fetchTrafficStatus: an HTTP failure clears the stored info, while
                // an error response keeps the old one.
                mCurWeatherServiceData = null;
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, WeatherRestrictInfo response) {
                // Success is judged by the error code alone; the response value is then stored and
                // forwarded as given.
                if (error == null || error.errorCode != 0) {
                    Log.i("TravelServiceHelper", "获取天气限行数据失败");
                    return;
                }
                Log.i("TravelServiceHelper", "获取天气限行数据成功");

                mCurWeatherServiceData = response;

                notifyTravelDataAsync(cityModel, response, true);
            }
        });
    }

    public WeatherRestrictInfo getWeatherRestrict() {
        return mCurWeatherServiceData;
    }

    /**
     * 注册小车位置
     */
    public void registerDevicePosition(String device, String cityId) {
        // Only logs the device sign and city id; no request is made.
        LxLog.info("registerDevicePosition channelId: " + device + ", cityId: " + cityId);
    }

    /**
     * 切换城市
     *
     * @param cityModel 城市信息实体
     * @param callback  切换结果回调接口
     */
    public void switchCity(final int showCityError, final CityModel cityModel, final CityLoadCallback callback) {
        // Returns at once; the result reaches callback on the main thread through onSwitchDone.
        new SwitchCityThread(showCityError, cityModel, callback).start();
    }

    /**
     * 切换城市的后台线程：同步加载天气限行与路况数据，成功后保存为当前城市。
     */
    private class SwitchCityThread extends Thread {

        private final CityLoadCallback mCallback;

        /**
         * 0 on success and set to -1 in the catch path; passed to the callback as its result code.
         */
        private int mShowCityError;

        private final CityModel mCityModel;

        public SwitchCityThread(int showCityError, CityModel cityModel, CityLoadCallback callback) {
            mCallback = callback;
            mCityModel = cityModel;
        }

        @Override
        public void run() {
            // Reset at the start of each run, so the callback reports only this attempt.
            mShowCityError = 0;
            try {
                final String url = ApiUrls.WEATHER_RESTRICT + "/" + mCityModel.areaId + "/" + mCityModel.cityId;
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                params.addParam("interval", "35");
                String result = HttpUtil.requestSync("GET", url, params);
                ResponseObjectData<WeatherRestrictInfo> responseWeatherObj = JsonUtils.readObjectWithType(result, new TypeReference<ResponseObjectData<WeatherRestrictInfo>>() {
                });

                // A missing body or a nonzero error code becomes an exception, so both requests
                // share one failure path. A null error object also throws and lands in the same
                // catch.
                if (responseWeatherObj == null || responseWeatherObj.error.errorCode != 0) {
                    throw new RuntimeException("");
                }

                final String trafficUrl = ApiUrls.TRAFFIC_STATUS + "/" + mCityModel.cityId;
                // Traffic status is requested only after the weather request succeeded.
                result = HttpUtil.requestSync("GET", trafficUrl, null);
                ResponseObjectData<TrafficStatusData> responseTrafficObj = JsonUtils.readObjectWithType(result, new TypeReference<ResponseObjectData<TrafficStatusData>>() {
                });

                if (responseTrafficObj == null || responseTrafficObj.error.errorCode != 0) {
                    throw new RuntimeException("");
                }

                // Reached only when both responses succeeded, so a failed switch leaves the
                // previous city current. The saved JSON is what init restores on the next start.
                mCurrentCity = mCityModel;
                PrefsHelper.putString("lastCityInfo", JsonUtils.toJson(mCurrentCity));
                final TrafficStatusData trafficStatus = responseTrafficObj.data;
                if (trafficStatus != null && trafficStatus.content != null) {
                    fillDefaultCategory(trafficStatus);
                }
                // Weather info is assigned here on the worker thread, while traffic status is
                // handed to the main thread together with the poll restart.
                mCurWeatherServiceData = responseWeatherObj.data;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTrafficStatus = trafficStatus;
                        postTrafficPoll();
                    }
                });
                // Main-thread posts run in order, so the poll restart comes first, then listeners
                // get the weather data, then the traffic data.
                notifyTravelDataAsync(mCityModel, responseWeatherObj.data, true);
                notifyTravelDataAsync(mCityModel, responseTrafficObj.data, true);
            } catch (Exception e) {
                // The error toast is posted before onSwitchDone, so it runs ahead of the callback
                // on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSwitchError();
                    }
                });
                mShowCityError = -1;
                LxLog.errorWithThrowable("TravelServiceHelper", "SwitchTravelCityThread error.", e);
            }

            // Posted on both paths; after a failure the device position is logged with the
            // unchanged previous city.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSwitchDone();
                }
            });
        }

        private void showSwitchError() {
            // Picks the message by connectivity: offline gets the network prompt, otherwise a
            // generic retry message.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtil.showShort(mContext, "网络未连接，请检查网络");
            } else {
                ToastUtil.showShort(mContext, "获取数据失败，请稍后重试！");
            }
        }

        private void onSwitchDone() {
            if (mCallback != null)
                mCallback.onResult(mShowCityError, "");
            registerDevicePosition(CommonUtils.getDeviceSign(mContext), mCurrentCity.cityId);
        }

    }

    public void registerOnTrafficInfoChangeListener(TrafficInfoListener listener) {
        trafficListeners.add(listener);
        // Posts the poll at once, so the new listener and all others get a tip immediately rather
        // than at the next five-second tick.
        postTrafficPoll();
    }

    public void registerOnTravelDataChangeListener(TravelDataListener listener) {
        mTravelDataListeners.add(listener);
    }

    public void unOnTravelDataChangeListener(TravelDataListener listener) {
        mTravelDataListeners.remove(listener);
    }


    public void unOnTrafficInfoChangeListener(TrafficInfoListener listener) {
        trafficListeners.remove(listener);
        // When the last listener is gone, the pending poll is cancelled; the next registration
        // restarts it.
        if (trafficListeners.isEmpty()) {
            handler.removeCallbacks(trafficPollTask);
        }
    }

    public void release() {

    }
}
