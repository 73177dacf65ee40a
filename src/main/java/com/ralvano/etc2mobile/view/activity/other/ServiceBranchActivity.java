/*
 * Lists service branches near the saved location. initLayout sets up the list with a header for
 * declaration text and an empty footer. initData reads the saved coordinates, shows the loading
 * state, attaches an adapter over the branches list and calls loadBranches. loadBranches requests
 * SERVICE_BRANCH_LIST with city type, coordinates and a timestamp, then fills the list and header
 * on success or shows an error state, which retries when tapped. Tapping a branch row opens
 * ServiceBranchMapActivity with that branch.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.AppointmentAdapter;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OaBranchInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.CityConfig;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;

import org.apache.http.Header;

import app.util.ByteUtils;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;

public class ServiceBranchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AbnormalView abnormalView;
    private AppointmentAdapter adapter;
    private TextView declareView;

    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged refreshes
     * the rows.
     */
    private List<AppointmentBeen> branches = new ArrayList<>();
    /**
     * These stay empty strings until initData reads them from shared preferences.
     */
    private String longitude = "";
    private String latitude = "";


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_service_branch);
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        abnormalView = findViewById(R.id.abnormal_view);

        View headerView = View.inflate(app, R.layout.item_service_branch_declare, null);
        declareView = headerView.findViewById(R.id.declare);
        // The header takes list position 0 and shifts every branch row down by one; onItemClick
        // accounts for this.
        listView.addHeaderView(headerView);
        final View footerView = new View(app);
        listView.addFooterView(footerView);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
    }

    private void loadBranches() {
        // Cleared first so that a retry replaces the rows instead of appending to them.
        branches.clear();
        String requestDate = ByteUtils.currentTimestamp();
        RequestParams param = new RequestParams();
        param.put("city_type", CityConfig.INSTANCE.getCityType());
        param.put("lon", longitude);
        param.put("lat", latitude);
        param.put("timeStamp", requestDate);

        HttpRequestDao.get2(LeSuTongApplication.getAppContext(), ApiUrls.SERVICE_BRANCH_LIST, param, new ResponseListCallback<AppointmentBeen>(AppointmentBeen.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("获取数据失败，请稍后重试！");
                abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<AppointmentBeen> response) {
                // Success needs errorInfo present with errorCode 0; otherwise the error state is
                // shown and the server message, if any, is shown as a toast.
                if (errorInfo == null || errorInfo.errorCode != 0) {
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    if (errorInfo != null) {
                        showToast(errorInfo.errorInfo);
                    }

                } else {
                    abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
                    branches.addAll(response);
                    adapter.notifyDataSetChanged();

                    // On success errorInfo.errorInfo carries Base64 text for the header, decoded
                    // with the platform default charset. The regex then turns each literal
                    // backslash followed by n into a real line break, so the characters a,
                    // backslash, n, b become a and b on two lines.
                    String source = new String(Base64.decode(errorInfo.errorInfo, Base64.DEFAULT));
                    if (!TextUtils.isEmpty(source)) {
                        // 把文本中字面的 \n 转为换行
                        source = source.replaceAll("\\\\n", "\n");
                    }
                    declareView.setText(source);

                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取 经纬度
        longitude = SharedPrefsUtils.getString2(this, "lan");
        latitude = SharedPrefsUtils.getString2(this, "lat");

        if (branches.size() != 0) {
            abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
        } else {
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                switch (errorType) {
                    case AbnormalView.NO_NETWORK:
                        // A NO_NETWORK tap retries only once connectivity is back; a NETWORK_ERROR
                        // tap always retries.
                        if (NetworkUtils.isNetworkAvailable(app)) {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            loadBranches();
                        }
                        break;
                    case AbnormalView.NETWORK_ERROR:
                        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                        loadBranches();
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter must exist before loadBranches runs, because its success callback calls
        // notifyDataSetChanged on it.
        adapter = new AppointmentAdapter(this, branches);
        listView.setAdapter(adapter);
        loadBranches();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header: 0 is the header, 1 to getCount() are branches, and
        // getCount()+1 is the footer. With 3 branches, position 1 maps to item 0, and position 4,
        // the footer, is ignored.
        if (position > 0 && position <= adapter.getCount()) {
            Intent mapIntent = new Intent(app, ServiceBranchMapActivity.class);
            mapIntent.putExtra("branchInfo", (OaBranchInfo) adapter.getItem(position - 1));
            startActivity(mapIntent);
        }
    }
}
