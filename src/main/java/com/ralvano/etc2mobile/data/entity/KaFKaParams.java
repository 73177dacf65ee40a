/*
 * Builds the tracking record sent for analytics: a KaFKaParams wraps one KaFKaData, which groups a
 * device header, a user block and a list of events, plus a signature string. Header and user
 * fields gather device, network, location and account values in their field initialisers and
 * constructors. Each object therefore captures those values when it is created, not when it is
 * sent. The one-event KaFKaData constructor fills only the event list, so the caller must assign
 * header and user before the record is complete.
 */
package com.ralvano.etc2mobile.data.entity;

import com.ralvano.etc2mobile.LeSuTongApplication;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import util.DateUtils;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.TravelServiceHelper;
import app.util.TripleDesUtils;

/**
 * 埋点实体类
 */
public class KaFKaParams {

    private final String AppId = "123456";
    public KaFKaData Data;
    /**
     * Starts empty, and nothing in this class computes it, so any signing happens in the code that
     * sends the record.
     */
    public String Signature = "";

    //公共用户
    public static class KaFKaUser {
        public String mobile_no;
        public int regist_type;
        public String age = "";
        public String gender = "";
        public String user_level = "";
        /**
         * city and country are read from the location helper when each KaFKaUser is built, not
         * when the data is sent; empty while there is no location fix.
         */
        public String city = TravelServiceHelper.getInstance().getLocation() == null ? "" : TravelServiceHelper.getInstance().getLocation().getCity();
        public String country = TravelServiceHelper.getInstance().getLocation() == null ? "" : TravelServiceHelper.getInstance().getLocation().getCountry();
        public String is_vip = "";
        public String user_is_new = "";
        public String first_channel = "";
        public String first_start = "";
        public boolean is_login = true;
        public String login_time = "";
        public String user_channel = "";
        public String user_no;
        public String user_registered_time = "";
        public String platform_type = "2";

        /**
         * With no account, the three account-derived fields become empty strings and 0 while the
         * other defaults stay. Otherwise mobile must be non-null, since getBytes is called on it
         * directly.
         */
        public KaFKaUser(AccountInfo userInfo){
            if(userInfo==null){
                mobile_no = "";
                regist_type = 0;
                user_no = "";
                return;
            }
            // Debug builds encrypt with the configured client secret and other builds with the
            // fixed key literal, so a record's mobile_no depends on the build that produced it.
            String encrypt3DesKey = AppConfig.debugEnabled ? AppConfig.clientSecret : "YOUR_DES_KEY";
            mobile_no = TripleDesUtils.encrypt(userInfo.mobile.getBytes(), encrypt3DesKey);
            regist_type = userInfo.userType;
            user_no = userInfo.gid;
        }
    }

    //公共头部
    public static class KaFKaHeader {
        /**
         * Every initialiser below runs for each new KaFKaHeader. Device info is fetched once per
         * field, four calls in all, and the client IP and location are read at that moment.
         */
        public String channel = "乐速通APP（Android）";
        public String app_version = "";
        public String soft_version = "1.0.77";
        public int soft_version_code = 1077;
        public String sys_version = DeviceUtils.getDeviceInfo(LeSuTongApplication.getAppContext()).oSVersion;
        public String brand = DeviceUtils.getDeviceInfo(LeSuTongApplication.getAppContext()).brand;
        public String device_model = DeviceUtils.getDeviceInfo(LeSuTongApplication.getAppContext()).device;
        public String sys_name = DeviceUtils.getDeviceInfo(LeSuTongApplication.getAppContext()).oS;
        public String custom = "";
        public String client_ip = NetworkUtils.getClientIp();
        /**
         * Joins longitude, a semicolon and a space, then latitude; for example, 121.47 and 31.23
         * give "121.47; 31.23". It is empty when there is no location.
         */
        public String position = TravelServiceHelper.getInstance().getLocation() == null ? "" : TravelServiceHelper.getInstance().getLocation().getLongitude() + "; " + TravelServiceHelper.getInstance().getLocation().getLatitude();
    }

    //公共body
    public static class KaFKaData {
        public KaFKaHeader header;
        public KaFKaUser user;
        public List<KaFKaEvent> events;

        /**
         * Leaves header, user and events all null, for callers that assign each part themselves.
         */
        public KaFKaData() {
        }

        /**
         * Wraps the single event in a new mutable list so more events can be appended later;
         * header and user stay null.
         */
        public KaFKaData(KaFKaEvent event) {
            List<KaFKaEvent> eventList = new ArrayList<>();
            eventList.add(event);
            this.events = eventList;
        }
    }

    /**
     * local_time_ms is stamped from DateUtils when the event object is created, so the recorded
     * time is creation time, not send time.
     */
    public static class KaFKaEvent {
        public String event_type;
        public String event;
        public String params;
        //不用赋值
        public long local_time_ms = DateUtils.currentTimestamp();

    }
}
