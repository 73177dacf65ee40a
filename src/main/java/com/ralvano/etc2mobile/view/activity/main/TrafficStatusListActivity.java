/*
 * Lists traffic events from TravelServiceHelper and lets the user return one of them to the
 * calling screen. initData loads the full list newest first and, when online, fetches event
 * categories into the CustomRadioGroup. The group's callbacks then reload the list for a category,
 * a tag or the user's subscription. Subscription queries need AppSession.accountInfo; without it
 * LoginActivity is started with request code 1024, and the saved params are reloaded when login
 * returns RESULT_OK. Each load replaces the list's adapter, and tapping an expanded row's text
 * finishes with that item in the "trafficStatusInfo" extra.
 */
package com.ralvano.etc2mobile.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.TrafficEventBean;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.CustomRadioGroup;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.http.RequestParams;
import app.schedule.ScheduleUtils;
import app.session.AppSession;
import app.adapter.BaseListAdapter;
import app.util.CoordinateUtils;
import app.util.NetworkUtils;
import app.util.TravelServiceHelper;

import java.util.ArrayList;
import java.util.List;

public class TrafficStatusListActivity extends BaseActivity {
    private TrafficStatusAdapter statusAdapter;
    private CustomRadioGroup radioGroup;
    private ListView listView;
    /**
     * Params of the last subscription request, kept so that the query can run again after login.
     */
    private RequestParams selectedSubscription;
    /**
     * Non-null only after onGetSubscription has launched a login.
     */
    private Intent loginIntent;

    //获取已经订阅的交通状态
    private void loadSubscribedStatus(RequestParams selectedSubscription) {
        // On failure the current rows are cleared, if an adapter exists, and a toast is shown.
        TravelServiceHelper.getInstance().fetchTrafficInfo(selectedSubscription, new TravelServiceHelper.DataCallback<List<TrafficStatusInfo>>() {
            @Override
            public void onFailure() {
                if (statusAdapter != null) {
                    statusAdapter.setItems(new ArrayList<>());
                }
                Toast.makeText(TrafficStatusListActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<TrafficStatusInfo> data) {
                // A non-empty result gets a fresh adapter whose selectedId is "-1"; highlighting
                // then follows the id set when a row is expanded. An empty result shows an empty
                // list and a toast.
                if (data.size() > 0) {
                    statusAdapter = new TrafficStatusAdapter("-1");
                    statusAdapter.setItems(data);
                    listView.setAdapter(statusAdapter);
                } else {
                    if (statusAdapter == null) {
                        statusAdapter = new TrafficStatusAdapter("-1");
                    }
                    statusAdapter.setItems(new ArrayList<>());
                    listView.setAdapter(statusAdapter);
                    Toast.makeText(TrafficStatusListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadStatusList(RequestParams params) {
        TravelServiceHelper.getInstance().fetchTrafficInfoList(params, new TravelServiceHelper.DataCallback<List<TrafficStatusInfo>>() {
            @Override
            public void onFailure() {
                if (statusAdapter != null) {
                    statusAdapter.setItems(new ArrayList<>());
                }
                Toast.makeText(TrafficStatusListActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(List<TrafficStatusInfo> data) {
                // A null or empty result becomes an empty list with a toast, so the adapter is
                // always replaced and old rows are dropped.
                if (data == null || data.size() == 0) {
                    data = new ArrayList<>();
                    Toast.makeText(TrafficStatusListActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                }
                statusAdapter = new TrafficStatusAdapter("-1");
                statusAdapter.setItems(data);
                listView.setAdapter(statusAdapter);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TravelServiceHelper travelServiceHelper = TravelServiceHelper.getInstance();
        if (travelServiceHelper != null) {
            RequestParams params = new RequestParams();
            // The first load asks for events sorted newest first and runs without a network check.
            params.put("timeSort", "DESC");
            loadStatusList(params);
            // Categories are fetched only when a network is available; the "isSubscirbeUseful"
            // extra, false when missing, is passed through.
            if (NetworkUtils.isNetworkAvailable(this)) {
                travelServiceHelper.fetchTrafficEvents(getIntent().getBooleanExtra("isSubscirbeUseful", false), new TravelServiceHelper.DataCallback<ArrayList<TrafficEventBean>>() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(TrafficStatusListActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ArrayList<TrafficEventBean> data) {
                        if (data != null && data.size() > 0) {
                            radioGroup.setTrafficEventCaCategory(data);
                        } else {
                            Toast.makeText(TrafficStatusListActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the login request started from onGetSubscription; the saved subscription is
        // reloaded only after a successful login.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                if (loginIntent != null) {
                    if (selectedSubscription != null)
                        loadSubscribedStatus(selectedSubscription);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_traffic_status_list);
        listView = findViewById(R.id.list_view);
        radioGroup = findViewById(R.id.custom_radio_group);
        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
        radioGroup.setOnGetSelectedTrafficListener(new CustomRadioGroup.OnGetSelectedTrafficListener() {
            @Override
            public void onGetSelectedTraffic(RequestParams params, String id) {
                ScheduleUtils.isGpsEnabled(TrafficStatusListActivity.this);
                loadStatusList(params);
            }

            @Override
            public void onGetSubscription(RequestParams params) {
                selectedSubscription = params;
                // Without a logged-in account the query is postponed until login returns through
                // onActivityResult.
                if (AppSession.accountInfo == null) {
                    loginIntent = new Intent(TrafficStatusListActivity.this, LoginActivity.class);
                    startActivityForResult(loginIntent, 1024);
                    return;
                }
                ScheduleUtils.isGpsEnabled(TrafficStatusListActivity.this);
                loadSubscribedStatus(params);
            }
        });
        radioGroup.setOnTagClickListener(new CustomRadioGroup.OnTagClickListener() {
            @Override
            public void onTagClick(RequestParams params) {
                loadStatusList(params);//刷新数据
            }
        });

    }

    /**
     * Keeps one selectedId; an expanded row is highlighted only when its id equals it.
     */
    private class TrafficStatusAdapter extends BaseListAdapter<TrafficStatusInfo> {
        private String selectedId;

        public TrafficStatusAdapter(String selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_traffic_status_list, null);
                viewHolder = new ViewHolder();

                viewHolder.statusImage = convertView.findViewById(R.id.status_image);
                viewHolder.statusTitle = convertView.findViewById(R.id.status_title);
                viewHolder.statusInfo = convertView.findViewById(R.id.status_info);
                viewHolder.trafficGroup = convertView.findViewById(R.id.group_traffic);
                viewHolder.trafficGroupTitle = convertView.findViewById(R.id.group_traffic_title);
                viewHolder.highWayNameView = convertView.findViewById(R.id.tv_high_way_name);
                viewHolder.trafficGroupLayout = convertView.findViewById(R.id.group_traffic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final TrafficStatusInfo item = this.getItems().get(i);
            int iconResId = R.drawable.icon_gonggao_small;
            // Categories not listed here keep the default notice icon.
            switch (item.eventOfCategory) {
                case ROADCONSTRUCTION:
                    iconResId = R.drawable.icon_sg_s_new;
                    break;
                case TRAFFICACCIDENT:
                    iconResId = R.drawable.icon_sg_new;
                    break;
                case TRAFFICCONTROL:
                    iconResId = R.drawable.icon_gz_new;
                    break;
                case TRAFFICCONGESTION:
                    iconResId = R.drawable.icon_yongdu;
                    break;
                case HEAVYTRAFFIC:
                    iconResId = R.drawable.iocn_liuliang;
                    break;
                case TROUBLETRUCK:
                    iconResId = R.drawable.icon_guzhangche;
                    break;
                case ROADCLOSURE:
                    iconResId = R.drawable.icon_fb;
                    break;
            }
            viewHolder.statusImage.setImageResource(iconResId);
            viewHolder.statusTitle.setText(item.title);
            viewHolder.statusInfo.setText(item.content);
            viewHolder.highWayNameView.setText(item.highWayName);
            if (item.highWayName != null) {
                item.highWayName.isEmpty();
            }
            // Collapsed rows are always transparent. Example: expand A, then B; both stay
            // expanded, but selectedId is now B's id, so only B is green.
            if (item.isShowContent) {
                viewHolder.statusInfo.setVisibility(View.VISIBLE);
                if (item.id.equals(selectedId)) {
                    viewHolder.trafficGroup.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.green06));
                } else {
                    viewHolder.trafficGroup.setBackgroundColor(viewGroup.getContext().getResources().getColor(com.rennobex.smartcard.R.color.transparent));
                }
            } else {
                viewHolder.statusInfo.setVisibility(View.GONE);
                viewHolder.trafficGroup.setBackgroundColor(viewGroup.getContext().getResources().getColor(com.rennobex.smartcard.R.color.transparent));
            }
            // Listeners are set on every bind because a recycled view must act on the item now at
            // this position.
            viewHolder.trafficGroupLayout.setOnClickListener(new View.OnClickListener() {
                //某一条交通状态详细信息展开/收起
                @Override
                public void onClick(View view) {
                    // XOR with true flips the flag. Expanding also makes this row the selected
                    // one, while collapsing leaves selectedId unchanged.
                    item.isShowContent = item.isShowContent ^ true;
                    if (item.isShowContent) {
                        selectedId = item.id;
                    }
                    TrafficStatusAdapter.this.notifyDataSetChanged();
                }
            });

            // The text is visible only on expanded rows, so only those can return a result.
            // Coordinates are converted before the item is sent back with RESULT_OK.
            viewHolder.statusInfo.setOnClickListener(new View.OnClickListener() {
                //将所选交通状态返回给调用方
                @Override
                public void onClick(View view) {
                    TrafficStatusInfo resultInfo = CoordinateUtils.convertTrafficCoordinates(item);
                    setResult(RESULT_OK, new Intent().putExtra("trafficStatusInfo", resultInfo));
                    finish();
                }
            });
            return convertView;
        }

        /**
         * trafficGroup and trafficGroupLayout are looked up by the same id, so both fields refer
         * to the same view.
         */
        private class ViewHolder {
            ImageView statusImage;
            TextView statusTitle;
            TextView statusInfo;
            View trafficGroup;
            View trafficGroupTitle;
            TextView highWayNameView;
            RelativeLayout trafficGroupLayout;

        }
    }
}
