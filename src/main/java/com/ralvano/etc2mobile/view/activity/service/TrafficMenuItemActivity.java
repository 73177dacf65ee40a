/*
 * Lets the user pick one value for the traffic list filter and returns it in the "checked" extra.
 * The int extra itemType chooses the mode: 0 loads the card accounts from the server into a list,
 * and any other value shows a fixed list of detail types. A row tap returns either the card's two
 * fields joined or the type key. A child tap in the expandable list returns one of four further
 * type keys. Both kinds of tap finish with RESULT_OK. CardItemAdapter reads the shared items list
 * directly when drawing rows.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.adapter.TrafficMenuAdapter;
import app.session.ApiUrls;

import com.ralvano.etc2mobile.data.entity.CardAccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ViewSimpleItemInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DebugLog;
import app.util.HttpHelper;

/**
 * 明细筛选--卡号/明细类型选择
 */
public class TrafficMenuItemActivity extends BaseActivity {
    private MyActionBar titleBar;
    /**
     * The value the caller had chosen; only the type list uses it, to highlight the matching row.
     */
    private String checkedValue;
    private int itemType;
    private CardItemAdapter itemAdapter;
    /**
     * Filled once per start: either the three type rows, or "全部" plus one row per card when the
     * server answers.
     */
    private final List<ViewSimpleItemInfo> items = new ArrayList<>();
    private ListView listView;
    private ExpandableListView expandableListView;
    /**
     * A child position in the expandable list indexes this list directly and ignores the group, so
     * its order must match the children TrafficMenuAdapter shows: 0 gas, 1 restaurant, 2 store, 3
     * refund.
     */
    private List<String> subTypeKeys ;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are read on every start; a restored instance keeps its intent.
        checkedValue = getIntent().getStringExtra("checked");
        itemType = getIntent().getIntExtra("itemType", 0);
        if (itemType == 0) {
            titleBar.setTitleText("卡号");
            loadCards();
        } else {
            titleBar.setTitleText("明细类型");
            // The "全部" row has an empty key, so choosing it sends "" back, which
            // TrafficListActivity shows as "全部".
            items.add(new ViewSimpleItemInfo("全部", "", false));
            items.add(new ViewSimpleItemInfo("通行明细", "passage", false));
            items.add(new ViewSimpleItemInfo("停车明细", "stop", false));
            markChecked();
        }
        if (itemType == 0) {
            expandableListView.setVisibility(View.GONE);
        }
        subTypeKeys = new ArrayList<>();
        subTypeKeys.add("gas");
        subTypeKeys.add("restaurant");
        subTypeKeys.add("store");
        subTypeKeys.add("refund");
        itemAdapter = new CardItemAdapter(getApplicationContext(), items);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener((AdapterView, view, i, l) ->onItemClick(AdapterView, view, i, l));
        // Hidden here in both modes, whatever the itemType check above did.
        expandableListView.setVisibility(View.GONE);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(new TrafficMenuAdapter(this));
        expandableListView.setOnChildClickListener((expandableListView, view, i, i1, l) ->onChildClick(expandableListView, view, i, i1, l));

    }

    @Override
    public void onActionBarClick(View v, int keyCode) {
        if (keyCode == 1) {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED and keeps its
            // old value, though it still marks its filters as changed.
            finish();
        } else {
            super.onActionBarClick(v, keyCode);
        }
    }

    private void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
        Intent intent = new Intent();
        if (itemType == 0) {
            // Card mode joins title and state. For example, the "全部" row (title "", state "全部")
            // returns "全部", and a card row returns its card net number followed by its card
            // number.
            intent.putExtra("checked", items.get(i).title + items.get(i).state);
        } else {
            intent.putExtra("checked", items.get(i).state);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        Intent intent = new Intent();
        intent.putExtra("checked", subTypeKeys.get(i1));
        setResult(RESULT_OK, intent);
        finish();
        // Returning false reports the click as not handled; the activity has already finished.
        return false;
    }

    private void markChecked() {
        for (ViewSimpleItemInfo item : items) {
            // A null checkedValue, as after clearing, highlights no row; the keys from the
            // expandable list match none of the three rows either.
            if (checkedValue != null && checkedValue.equals(item.state)) {
                item.arrowFlag = true;
            }
        }
    }

    private void loadCards() {
        presenter.get(ApiUrls.CARD_ACCOUNT_LIST, null,
                new HttpHelper.ListResponseHandler<CardAccountInfo>(CardAccountInfo.class) {
                    @Override
                    public void onResult(ErrorInfo info, List<CardAccountInfo> arrays) {
                        // Error codes -1 and 0 both count as success; any other code shows the
                        // error text and leaves the list empty.
                        if (info.errorCode == -1 || info.errorCode == 0) {
                            onCardsLoaded(arrays);
                        } else {
                            showToast(info.errorInfo);
                        }
                    }
                });
    }

    protected void onCardsLoaded(List<CardAccountInfo> accountInfos) {
        // A null list still yields the "全部" row.
        if (accountInfos == null) {
            accountInfos = new ArrayList<>();
        }
        items.add(new ViewSimpleItemInfo("", "全部", false));
        try{
            int accountCount = accountInfos.size();
            for (int i = 0; i < accountCount; i++) {
                items.add(new ViewSimpleItemInfo(accountInfos.get(i).cardNetNo, accountInfos.get(i).cardNo, false));
            }
        }catch (Exception e){
            DebugLog.error(e.getMessage());
        }
        itemAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_traffic_menu_item);
        titleBar = findViewById(R.id.action_bar);
        titleBar.setOnActionBarClickListener(this);
        listView = findViewById(R.id.ll_listview);
        expandableListView = findViewById(R.id.tra_menu_item_expanlv);
        expandableListView.setVisibility(View.GONE);
    }


    public class CardItemAdapter extends BaseListAdapter<ViewSimpleItemInfo> {
        public CardItemAdapter(Context context, List<ViewSimpleItemInfo> array) {
            super(context, array);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_traffice_menu, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            if (itemType == 0) {
                // Card rows show the same joined text that onItemClick returns; type rows show
                // only the title.
                holder.titleView.setText(String.format("%s%s", items.get(position).title, items.get(position).state));
            } else {
                holder.titleView.setText(items.get(position).title);
            }
            // arrowFlag is set only by markChecked, so only a matching type row gets the white_10
            // background.
            if (items.get(position).arrowFlag) {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.white_10));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.white_6));
            }
            return convertView;
        }
    }

    public static class ItemViewHolder {
        public RelativeLayout container;
        public TextView titleView;

        public ItemViewHolder(View convertView) {
            container = convertView.findViewById(R.id.rl_item);
            titleView = convertView.findViewById(R.id.tv_title);
        }
    }
}
