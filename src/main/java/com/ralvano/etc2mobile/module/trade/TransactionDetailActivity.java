/*
 * Shows the details of one ETC card transaction. start packs the card, the trade item and the
 * month into the launch intent, and handleIntent reads them back; onNewIntent repeats this for
 * later intents. When the item has a passId, handleIntent fetches its pass records through
 * TradeRecordHelper before binding; otherwise it binds at once with an empty list. bindDetail
 * fills a summary block made of label/value rows, where child 0 of each row is the label and child
 * 1 the value. Which rows show and what they say depends on page, messageType, serviceType and
 * subType, and the pass records are listed through TradeItemPassAdapter.
 */
package com.ralvano.etc2mobile.module.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.TradeItem;
import com.ralvano.etc2mobile.data.entity.TradeItemPass;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import permission.DateFormatUtils;
import app.util.ToastUtil;
import permission.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.http.ResponseListCallback;

import org.apache.http.Header;

import trade.TradeRecordHelper;

import util.ToastHelper;

public class TransactionDetailActivity extends BaseActivity {

    /**
     * Holds the per-pass records list; bindDetail calls setAdapter on it, so it must be assigned
     * before any bind runs.
     */
    private ListView listView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.module_trade_traffic_detail);
        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
        listView = findViewById(R.id.recycler_gantry_mounting);

    }

    /**
     * Built with the activity itself; its lookups only succeed once the content view is set.
     */
    private final ViewFinder viewFinder = new ViewFinder(this);
    /**
     * Read from the "page" extra with -1 as default; start never puts that extra, so screens
     * opened through start get -1. Only the value 1 selects the first branch at the end of
     * bindDetail.
     */
    private int page = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        handleIntent(getIntent());
    }

    /**
     * Runs for the first intent and again for each new one, so it must fully reset what a previous
     * bind showed.
     */
    private void handleIntent(Intent intent) {
        // 隐藏所有内容
        viewFinder.findView(R.id.ll_transaction_summary).setVisibility(View.GONE);
        // Both blocks stay hidden on the missing-argument, error and failure paths; only
        // bindDetail makes them visible again, which keeps a re-delivered intent from showing
        // stale data while the request is in flight.
        viewFinder.findView(R.id.ll_transaction_list).setVisibility(View.GONE);

        // selectMonth may be absent; it is passed on to the request without any check.
        ETCCardInfo etcCardInfo = (ETCCardInfo) intent.getSerializableExtra("ETCCardInfo");
        TradeItem tradeItem = (TradeItem) intent.getSerializableExtra("TradeItem");
        Date selectMonth = (Date) intent.getSerializableExtra("selectMonth");
        page = intent.getIntExtra("page", -1);

        // Card and trade item are both required because bindDetail reads fields of each;
        // selectMonth and page are not checked.
        if (etcCardInfo == null || tradeItem == null) {
            ToastUtil.show(this, "参数错误");
            finish();
            return;
        }

        // Without a passId there are no pass records to fetch, so binding happens at once with an
        // empty list, and bindDetail then hides the list block.
        if (TextUtils.isEmpty(tradeItem.passId)) {
            bindDetail(etcCardInfo, tradeItem, new ArrayList<TradeItemPass>());
            return;
        }

        // Stays up until one of the two callbacks below dismisses it.
        showProgress("正在加载，请稍候！", false);
        // The request is keyed by the pass id, card number and account number, plus the selected
        // month and the item's isTransDateStr.
        TradeRecordHelper.getTransactionRecordDetailInfo(this,
                tradeItem.passId,
                etcCardInfo.cardNo,
                etcCardInfo.accountNo,
                selectMonth,
                tradeItem.isTransDateStr,
                new ResponseListCallback<TradeItemPass>(TradeItemPass.class) {

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, List<TradeItemPass> responseList) {
                        dismissProgress();
                        // A non-zero error code or a null list shows the server's message and
                        // returns, leaving both blocks hidden; errorInfo itself is dereferenced
                        // without a check.
                        if (errorInfo.errorCode != 0 || responseList == null) {
                            showToast(errorInfo.errorInfo);
                            return;
                        }
                        // The card and item captured from handleIntent are reused here, so the
                        // summary always describes the same item the request was made for.
                        bindDetail(etcCardInfo, tradeItem, responseList);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        // Transport failures show a fixed retry message; the screen stays with
                        // both blocks hidden.
                        dismissProgress();
                        ToastHelper.showLong(TransactionDetailActivity.this,
                                "获取数据失败，请稍后重试！");
                    }
                });
    }

    /**
     * Puts no "page" extra, so the detail screen falls into the messageType branch of bindDetail
     * rather than the page == 1 branch.
     */
    public static void start(Context context, ETCCardInfo etcCardInfo, TradeItem tradeItem, Date selectMonth) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("ETCCardInfo", etcCardInfo);
        intent.putExtra("TradeItem", tradeItem);
        intent.putExtra("selectMonth", selectMonth);
        context.startActivity(intent);
    }

    /**
     * Order matters: defaults and the passId section are written first, and the page or
     * messageType branches at the end overwrite the icon and rows 0 to 2 whenever one of their
     * cases matches, so earlier values survive only when no later case applies.
     */
    private void bindDetail(ETCCardInfo etcCardInfo, TradeItem tradeItem, List<TradeItemPass> tradeItemPassList) {
        // The summary is shown unconditionally; the list block is decided further down from
        // passId.
        findViewById(R.id.ll_transaction_summary).setVisibility(View.VISIBLE);

        // 车牌号
        viewFinder.findTextView(R.id.view_transaction_plate_number).setText(etcCardInfo.bindPlateNumber);
        // 总额
        viewFinder.findTextView(R.id.view_transaction_total_money).setText(String.format("-¥%s",
                tradeItem.outMoney));

        ImageView iconView = (ImageView) viewFinder.findView(R.id.view_transaction_icon);
        ViewGroup attr0View = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_0);
        ViewGroup attr1View = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_1);
        ViewGroup attr1BelowView = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_1_below);
        ViewGroup attr2View = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_2);
        ViewGroup attr3View = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_3);
        // Each row ViewGroup is cast and read by child index, so the layout must keep the label
        // TextView at index 0 and the value TextView at index 1.
        ViewGroup attr4View = (ViewGroup) viewFinder.findView(R.id.view_transaction_attr_4);
        // 出口时间
        String exitTimeStr = DateFormatUtils.format(tradeItem.ictransTime,
                "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "未获取");

        // 入口时间
        String entranceTimeStr = DateFormatUtils.format(tradeItem.entime,
                "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "");

        // 交易金额
        attr3View.setVisibility(View.GONE);
        // 交易省份
        attr4View.setVisibility(View.GONE);
        // The province row appears only with a non-empty providerId; the passage cases below
        // relabel child 0 as 入|出口省份 but never change visibility, so with no providerId the row
        // stays hidden under either label.
        if (!TextUtils.isEmpty(tradeItem.providerId)) {
            attr4View.setVisibility(View.VISIBLE);
            ((TextView) attr4View.getChildAt(0)).setText("交易省份");
            ((TextView) attr4View.getChildAt(1)).setText(tradeItem.providerId);
        }

        // Mirrors the same passId test handleIntent used to decide whether to fetch, so the list
        // is shown exactly when records were requested.
        findViewById(R.id.ll_transaction_list).setVisibility(
                TextUtils.isEmpty(tradeItem.passId) ? View.GONE : View.VISIBLE);

        // Passage-specific defaults; for example a page 1 item with serviceType "2" and a passId
        // gets the list and these labels first, then its icon and rows 0 to 2 are replaced by the
        // parking values.
        if (!TextUtils.isEmpty(tradeItem.passId)) {
            iconView.setImageResource(R.drawable.icon_passage);
            listView.setAdapter(new TradeItemPassAdapter(tradeItemPassList));

            ((TextView) attr0View.getChildAt(0)).setText("类型");
            ((TextView) attr0View.getChildAt(1)).setText("通行");

            // 入口站点
            ((TextView) attr1View.getChildAt(0)).setText("入口站点");
            // Descriptions containing "|" go through DateFormatUtils.replace with a pattern
            // covering |, - and 至 and an empty replacement; other descriptions are shown as they
            // are.
            if (tradeItem.description.contains("|")) {
                String content = DateFormatUtils.replace(tradeItem.description, "[|\\-至]", "");
                ((TextView) attr1View.getChildAt(1)).setText(content);
            } else
                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.description);

            ((TextView) attr2View.getChildAt(0)).setText("入口时间");
            ((TextView) attr2View.getChildAt(1)).setText(entranceTimeStr);
        }

        // In this branch only serviceType is compared; messageType and subType are not consulted,
        // so a serviceType outside "1" to "5" leaves the defaults set above.
        if (page == 1) {
            // Passage: the row 1 label depends on whether both exProvince and outSite are present,
            // while its value is always transDes.
            if ("1".equals(tradeItem.serviceType)) {
                // 入|出口省份
                ((TextView) attr4View.getChildAt(0)).setText("入|出口省份");
                iconView.setImageResource(R.drawable.icon_passage);

                ((TextView) attr0View.getChildAt(0)).setText("类型");
                ((TextView) attr0View.getChildAt(1)).setText("通行");

                // 通行区间或入口站点
                if (tradeItem.exProvince != null && tradeItem.outSite != null) {
                    ((TextView) attr1View.getChildAt(0)).setText("通行区间");
                } else {
                    ((TextView) attr1View.getChildAt(0)).setText("入口站点");
                }

                // The row below row 1 is only ever made visible, here and in the matching case
                // further down, and is never hidden in this method, so it keeps the layout's
                // visibility for all other types.
                attr1BelowView.setVisibility(View.VISIBLE);
                ((TextView) attr1BelowView.getChildAt(0)).setText("入口时间");
                ((TextView) attr1BelowView.getChildAt(1)).setText(entranceTimeStr);

                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                ((TextView) attr2View.getChildAt(0)).setText("出口时间");
                ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);

                // The amount row is shown only for passage items; it was hidden above, so every
                // other type keeps it hidden.
                attr3View.setVisibility(View.VISIBLE);
                ((TextView) attr3View.getChildAt(0)).setText("交易金额");
                ((TextView) attr3View.getChildAt(1)).setText(String.format("¥%s", tradeItem.outMoney));
            } else if ("2".equals(tradeItem.serviceType)) {
                // 2：停车信息
                iconView.setImageResource(R.drawable.icon_stop);

                ((TextView) attr0View.getChildAt(0)).setText("类型");
                ((TextView) attr0View.getChildAt(1)).setText("停车场");

                ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
            } else if ("3".equals(tradeItem.serviceType)) {
                // 3：加油站消费
                iconView.setImageResource(R.drawable.icon_gas);

                ((TextView) attr0View.getChildAt(0)).setText("类型");
                ((TextView) attr0View.getChildAt(1)).setText("加油站消费");

                ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
            } else if ("4".equals(tradeItem.serviceType)) {
                // 4：服务区消费
                iconView.setImageResource(R.drawable.icon_service_area_consumption);

                ((TextView) attr0View.getChildAt(0)).setText("类型");
                ((TextView) attr0View.getChildAt(1)).setText("服务区消费");

                ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
            } else if ("5".equals(tradeItem.serviceType)) {
                // 5：市政拓展
                iconView.setImageResource(R.drawable.icon_extend);

                ((TextView) attr0View.getChildAt(0)).setText("类型");
                ((TextView) attr0View.getChildAt(1)).setText("市政拓展消费");

                ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
            }
        } else {
            // Covers every page other than 1, including the -1 that start produces; messageType
            // "1" selects by serviceType and "2" by subType, and any other value leaves the
            // earlier defaults.
            if ("1".equals(tradeItem.messageType)) {
                // 1：交易信息
                switch (tradeItem.serviceType) {
                    // Same as the page 1 passage case, except that row 1 is always labelled 通行区间
                    // whatever exProvince and outSite hold.
                    case "1":// 1：通行信息
                        // 入|出口省份
                        ((TextView) attr4View.getChildAt(0)).setText("入|出口省份");

                        iconView.setImageResource(R.drawable.icon_passage);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("通行");

                        ((TextView) attr1View.getChildAt(0)).setText("通行区间");

                        attr1BelowView.setVisibility(View.VISIBLE);
                        ((TextView) attr1BelowView.getChildAt(0)).setText("入口时间");
                        ((TextView) attr1BelowView.getChildAt(1)).setText(entranceTimeStr);
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("出口时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);

                        attr3View.setVisibility(View.VISIBLE);
                        ((TextView) attr3View.getChildAt(0)).setText("交易金额");
                        ((TextView) attr3View.getChildAt(1)).setText(String.format("¥%s",
                                tradeItem.outMoney));
                        break;
                    case "2":// 2：停车信息
                        iconView.setImageResource(R.drawable.icon_stop);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("停车场");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "3":// 3：加油站消费
                        iconView.setImageResource(R.drawable.icon_gas);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("加油站消费");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "4":// 4：服务区消费
                        // This case sets icon_store, while the page 1 branch uses
                        // icon_service_area_consumption for the same serviceType.
                        iconView.setImageResource(R.drawable.icon_store);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("服务区消费");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "5":// 5：市政拓展
                        iconView.setImageResource(R.drawable.icon_extend);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("市政拓展消费");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);

                        break;
                }
            } else if ("2".equals(tradeItem.messageType)) {
                // 2：账务信息
                switch (tradeItem.subType) {
                    // Account records: serviceType is ignored here and the icon and type text come
                    // from subType; every case shows transDes as the place and exitTimeStr as the
                    // time.
                    case "1":// 1：充值信息
                        iconView.setImageResource(R.drawable.icon_recharge_monthly_satement);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("充值");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "2":// 2：退款信息
                        iconView.setImageResource(R.drawable.icon_reverse);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("退款");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "3":// 3：退费信息
                        iconView.setImageResource(R.drawable.icon_refund);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("退费");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                    case "4":// 4：补缴信息
                        iconView.setImageResource(R.drawable.icon_make_good);

                        ((TextView) attr0View.getChildAt(0)).setText("类型");
                        ((TextView) attr0View.getChildAt(1)).setText("补交");

                        ((TextView) attr1View.getChildAt(0)).setText("交易地点");
                        ((TextView) attr1View.getChildAt(1)).setText(tradeItem.transDes);

                        ((TextView) attr2View.getChildAt(0)).setText("交易时间");
                        ((TextView) attr2View.getChildAt(1)).setText(exitTimeStr);
                        break;
                }
            }
        }
    }

    /**
     * Feeds TradeItemPass records into the ListView; it keeps the list it was given as-is, and
     * handleIntent never touches it again after binding.
     */
    private static class TradeItemPassAdapter extends BaseAdapter {

        private final List<TradeItemPass> items;

        public TradeItemPassAdapter(List<TradeItemPass> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView is never asked for a row.
            return items == null ? 0 : items.size();
        }

        @Override
        public TradeItemPass getItem(int position) {
            // Out-of-range positions return null, and getView then leaves the recycled row's old
            // texts in place.
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TransactionViewHolder viewHolder;
            // A recycled row carries its holder in its tag; fresh rows, or rows without a holder,
            // get a new inflated view.
            if (convertView == null) {
                viewHolder = null;
            } else {
                viewHolder = (TransactionViewHolder) convertView.getTag();
            }
            if (viewHolder == null) {
                viewHolder = new TransactionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_trade_traffic_detail_item, parent, false));
                // Storing the holder in the tag is what lets the recycle path above find it next
                // time.
                viewHolder.itemView.setTag(viewHolder);
            }

            final TradeItemPass tradeItemPass = getItem(position);
            if (tradeItemPass != null) {
                viewHolder.titleView.setText(tradeItemPass.tollStation);
                // Both amount views come from outMoney with different prefixes; for outMoney
                // "12.50" the total shows "-12.50" and the money view "¥12.50".
                viewHolder.totalView.setText(String.format("-%s", tradeItemPass.outMoney));
                // An unparseable or missing time is passed with an empty last argument, unlike the
                // summary exit time, which passes 未获取.
                String transTimeStr = DateFormatUtils.format(tradeItemPass.ictransTime,
                        "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "");
                viewHolder.dateView.setText(transTimeStr);
                viewHolder.moneyView.setText(String.format("¥%s", tradeItemPass.outMoney));
            }

            return viewHolder.itemView;
        }
    }

    /**
     * Used inside a ListView adapter; from RecyclerView.ViewHolder only the itemView set by super
     * is used, as the returned row.
     */
    private static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView totalView;
        public TextView dateView;
        public TextView moneyView;

        public TransactionViewHolder(View view) {
            super(view);
            // Looks up the four text views once per inflated row so that recycled rows skip the
            // findViewById calls.
            titleView = (TextView) view.findViewById(R.id.tv_transaction_title);
            totalView = (TextView) view.findViewById(R.id.tv_transaction_total);
            dateView = (TextView) view.findViewById(R.id.tv_transaction_date);
            moneyView = (TextView) view.findViewById(R.id.tv_transaction_money);
        }
    }


    /**
     * Reruns the whole load and bind with the new intent's extras, re-hiding the blocks and
     * re-reading page first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only delegates to the superclass; no reload happens on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
