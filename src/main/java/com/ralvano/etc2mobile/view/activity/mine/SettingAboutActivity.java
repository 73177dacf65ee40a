/*
 * Shows an "about us" list, drawing first on JSON cached in app preferences under "aboutUs" and
 * then on a fresh copy fetched for the current city type. initLayout binds the views, and initData
 * needs the listView set there. initData shows any cached list, then calls fetchAboutUs when a
 * network is available. A non-empty server reply is shown and written back to the cache, so the
 * next open can show it offline.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.AboutUsAdapter;

import com.ralvano.etc2mobile.data.entity.AboutUs;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.HttpRequestDao;

import org.apache.http.Header;

import app.util.PrefsHelper;
import app.util.NetworkUtils;

/**
 * 关于我们
 */
public class SettingAboutActivity extends BaseActivity {

    private ListView listView;
    private AboutUsAdapter Adapter;

    /**
     * Gson parses a JSON array into T[], and Arrays.asList wraps it as a fixed-size list backed by
     * that array.
     */
    public static <T> List<T> parseList(String jsonString, Class<T[]> cls) {
        return Arrays.asList(new Gson().fromJson(jsonString, cls));

    }

    @Override
    protected void showProgress(String msg, boolean cancelable) {
        super.showProgress(msg, cancelable);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void myClick(View view) {
        // Clicking the logo opens WebViewActivity with an empty title and a fixed page address.
        // Other views that share this listener have no case here, so their clicks do nothing.
        switch (view.getId()) {
            case R.id.iv_app_logo:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "http://203.0.113.10/osplatpage/etchb/#/privacyAgreement/appQrCode");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.Adapter = new AboutUsAdapter(this);
        // "-1" is the default returned when nothing is cached, so it marks a missing cache entry.
        String oldData = PrefsHelper.getAppString(this.getApplicationContext(), "aboutUs", "-1");
        if (!"-1".equals(oldData) && oldData != null) {
            List<AboutUs> mList = parseList(oldData, AboutUs[].class);

            this.listView.setAdapter(this.Adapter);
            this.Adapter.addItems(mList);
            this.Adapter.notifyDataSetChanged();

        }
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            this.fetchAboutUs();
        }
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_setting_about);
        ImageView ivAppLogo = this.findViewById(R.id.iv_app_logo);
        TextView tvOwnerDesc = this.findViewById(R.id.tv_owner_desc);
        this.listView = this.findViewById(R.id.listview);
        MyActionBar actionBar = this.findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        ivAppLogo.setOnClickListener(this);
        tvOwnerDesc.setOnClickListener(this);
    }


    /**
     * 获取关于我们列表
     */
    public void fetchAboutUs() {
        RequestParams params = new RequestParams();
        // The list is requested for the city type held by CityConfig.
        String cityType = CityConfig.INSTANCE.getCityType();
        params.put("city_type", cityType);
        HttpRequestDao.get2(this.getApplicationContext(), ApiUrls.ABOUT_US_URL, params, new ResponseListCallback<AboutUs>(AboutUs.class) {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                // The empty list is only attached when the adapter has no rows, so a failed
                // request does not disturb a list already shown from the cache.
                if (Adapter.getCount() == 0) {
                    listView.setAdapter(Adapter);
                    Adapter.addItems(new ArrayList<>());
                    Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<AboutUs> content) {
                // A null or empty reply leaves both the shown list and the cache unchanged.
                if (content != null && !content.isEmpty()) {
                    listView.setAdapter(Adapter);
                    Adapter.addItems(content);
                    Adapter.notifyDataSetChanged();
                    // The list is saved in the JSON array form that parseList reads back in
                    // initData.
                    String aboutUsJson = new Gson().toJson(content);
                    PrefsHelper.putAppString(SettingAboutActivity.this.getApplicationContext(), "aboutUs", aboutUsJson);
                }
            }
        });
    }
}
