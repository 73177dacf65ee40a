/*
 * Builds the order form for joining an event: the user picks how to obtain the order, then a
 * business hall or a post address, and submits it. Clicks are forwarded to the presenter, and the
 * ObtainWayView methods implemented here render the ways, the halls and the chosen address. All
 * choices collect in one shared orderInfo, which starts with the event from the launching intent
 * and is passed whole to the presenter on submit. After each change that affects the order,
 * updateSubmitState recomputes whether submit is enabled. Address screens are opened with request
 * codes 101 and 102, and their results return through onActivityResult to the presenter.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.AgentAddressInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.BusinessHall;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.JoinEventInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PostAddressDetailsActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.contract.EventOrderContract;

import app.presenter3.EventOrderPresenter;

import app.view3.ObtainWayView;

import app.util.ChineseTextUtils;

/**
 * Form screen whose view state is split between the bound widgets and the fields below, which the
 * nested adapter and listeners also read and write.
 */
public class EventFillActivity extends
        BaseMvpActivity<EventOrderContract> implements ObtainWayView {
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.layout_address)
    View mViewAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.layout_hall)
    View mViewHall;
    @BindView(R.id.tv_hall)
    TextView mTvHall;
    @BindView(R.id.way_line_buttom)
    View mLineWayButtom;
    @BindView(R.id.group_obtain_by_post)
    View mGroupInvoiceAddress;
    @BindView(R.id.courierFee_line_top)
    View mLineFeeTop;
    @BindView(R.id.courierFee_center)
    View mCourierView;
    @BindView(R.id.courierFee_line_buttom)
    View mLineFeeButtom;
    @BindView(R.id.tv_event_address_hint)
    View mViewAddressHint;
    @BindView(R.id.tv_event_hall_hint)
    View mViewHallHint;
    @BindView(R.id.submit)
    Button mButtonSubmit;

    /**
     * Kept as a field so HallClickListener can dismiss the sheet after a hall is picked.
     */
    private ActionSheet hallSheet;
    /**
     * Read live by HallAdapter; it stays null until showBusinessHalls receives a list.
     */
    private ArrayList<BusinessHall> businessHalls;
    /**
     * Looked up once, on the first non-null address, and reused for every later address.
     */
    private AddressViews addressViews;
    /**
     * Accumulates the event, the way and the destination as the user picks them; onClick hands
     * this same object to the presenter on submit.
     */
    private EventOrderInfo orderInfo = new EventOrderInfo();
    /**
     * The last way rendered by showObtainWay, compared by reference so that repeating the same way
     * skips the relayout.
     */
    private EventOrderInfo.ObtainWay selectedWay;
    /**
     * The last address shown; null hides the detail group and makes its click do nothing.
     */
    private PostAddressInfo postAddress;

    /**
     * Single dispatcher for every bound click; the request codes 101 and 102 used here are matched
     * again in onActivityResult.
     */
    @OnClick({R.id.layout_type, R.id.layout_address, R.id.layout_hall, R.id.group_obtain_by_post, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择方式
            case R.id.layout_type:
                presenter.showObtainWays();
                break;
            //选择邮寄地址
            case R.id.layout_address:
                startActivityForResult(new Intent(app, PostAddressListActivity.class), 101);
                break;
            //选择领取营业厅
            case R.id.layout_hall:
                presenter.showBusinessHalls();
                break;
            //邮寄地址详情
            case R.id.group_obtain_by_post:
                // The detail screen opens only once an address has been shown, because it is built
                // from that address.
                if (postAddress != null) {
                    Intent intent = PostAddressDetailsActivity.createIntent(app,
                            postAddress);
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.submit:
                //提交表单
                Log.i("HttpRequestDao","------------");
                if (orderInfo != null) {
                    presenter.submitOrder(orderInfo);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event arrives as the serializable extra "joinEventInfo"; if the extra is absent,
        // joinEventInfo stays null.
        JoinEventInfo eventInfo = (JoinEventInfo) getIntent().getSerializableExtra("joinEventInfo");
        orderInfo.joinEventInfo = eventInfo;
        orderInfo.orderType = OrderType.JOIN_EVENT;
        // Runs after orderInfo already holds the event and the order type.
        presenter.initialize();
    }

    @Override
    protected EventOrderContract createPresenter() {
        return new EventOrderPresenter();
    }

    /**
     * Copies the presenter's list so the filtering below leaves the original untouched; the menu
     * views are built from the copy in the same order, so a clicked index maps straight back into
     * displays.
     */
    @Override
    public void showObtainWays(ArrayList<EventOrderInfo.ObtainWay> ways) {
        //过滤方式
        ArrayList<EventOrderInfo.ObtainWay> displays = new ArrayList<EventOrderInfo.ObtainWay>();
        displays.addAll(ways);
        displays.remove(BatchApplyCardOrderInfo.InstallWay.AGENT_POS);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(createWayViews(displays));
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The label is set before updateSubmitState runs, because that check reads
                // mTvType's text together with orderInfo.obtainWay.
                presenter.setObtainWay(displays.get(index));
                mTvType.setText(displays.get(index).alias);
                orderInfo.obtainWay = displays.get(index);
                updateSubmitState();
            }
        });
        actionSheet.showMenu();
    }

    /**
     * A null address resets the row to unselected, clears it from the order and hides the detail
     * group; otherwise the address is stored in the order and its details are filled in.
     */
    @Override
    public void showObtainAddress(final PostAddressInfo address) {
        postAddress = address;
        if (address == null) {
            mTvAddress.setText("未选择");
            orderInfo.address = null;
            updateSubmitState();
            mGroupInvoiceAddress.setVisibility(View.GONE);
        } else {
            orderInfo.address = address;
            mTvAddress.setText("已选择");
            updateSubmitState();
            mGroupInvoiceAddress.setVisibility(View.VISIBLE);
            // The detail views are found by id only the first time an address arrives.
            if (addressViews == null) {
                addressViews = new AddressViews();
                // 地址
                addressViews.addressText = (TextView) findViewById(R.id.text_post_address);
                // 地址邮编
                addressViews.postCodeText = (TextView) findViewById(R.id.text_post_code);
                // 联系人
                addressViews.linkmanText = (TextView) findViewById(R.id.text_linkman);
                // 收件电话
                addressViews.phoneText = (TextView) findViewById(R.id.text_mobile_no);
                // 默认标志
                addressViews.defaultFlagView = (ImageView) findViewById(R.id.image_default_flag);
                // 进入编辑标志
                addressViews.actionFlagView = (ImageView) findViewById(R.id.image_action_flag);
            }
            // 地址
            addressViews.addressText.setText(address.getDetailsDetails());
            // 地址邮编
            addressViews.postCodeText.setText(address.postCode);
            // 联系人
            addressViews.linkmanText.setText(address.linkman);
            // 收件电话
            addressViews.phoneText.setText(address.telephoneNo);
            // 默认标志
            if (address.is_default) {
                addressViews.defaultFlagView
                        .setImageResource(R.drawable.image_address_default);
            } else {
                // Clears the flag so a non-default address does not keep the image left by an
                // earlier default one.
                addressViews.defaultFlagView.setImageDrawable(null);
            }
            // 进入编辑标志
            addressViews.actionFlagView
                    .setImageResource(R.drawable.icon_arrow_right);
        }
    }

    /**
     * A null list sends the request back to the presenter; a non-null list builds a fresh sheet
     * that holds a single hall ListView.
     */
    @Override
    public void showBusinessHalls(ArrayList<BusinessHall> halls) {
        businessHalls = halls;
        if (businessHalls == null) {
            presenter.showBusinessHalls();
        } else {
            // A new sheet replaces the field on each call, so HallClickListener always dismisses
            // the latest one.
            hallSheet = new ActionSheet(this);
            hallSheet.setCancelableOnTouchMenuOutside(true);
            hallSheet.setCancelButtonTitle("取消");
            hallSheet.addItems(createHallListViews());
            hallSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                @Override
                public void onItemClick(int index) {
                }
            });
            hallSheet.showMenu();
        }
    }

    /**
     * Repeating the current way returns early; BUSINESS_HALL and POST switch between the two
     * layouts, and any other value only updates selectedWay.
     */
    @Override
    public void showObtainWay(EventOrderInfo.ObtainWay way) {
        if (selectedWay != null && selectedWay == way) {
            return;
        }
        selectedWay = way;
        if (way == EventOrderInfo.ObtainWay.BUSINESS_HALL) {
            showBusinessHallLayout();
        } else if (way == EventOrderInfo.ObtainWay.POST) {
            showPostAddressLayout();
        }
    }

    /**
     * Hall layout: shows the hall row and its hint, and hides the address row, the post detail
     * group, the courier fee rows and the address hint.
     */
    private void showBusinessHallLayout() {
        mViewHall.setVisibility(View.VISIBLE);
        mViewAddress.setVisibility(View.GONE);
        mLineWayButtom.setVisibility(View.VISIBLE);
        mGroupInvoiceAddress.setVisibility(View.GONE);
        mLineFeeTop.setVisibility(View.GONE);
        mCourierView.setVisibility(View.GONE);
        mLineFeeButtom.setVisibility(View.GONE);
        mViewAddressHint.setVisibility(View.GONE);
        mViewHallHint.setVisibility(View.VISIBLE);
    }

    /**
     * Post layout: the mirror of showBusinessHallLayout, except that the detail group is shown
     * only when an address is already known.
     */
    private void showPostAddressLayout() {
        mViewHall.setVisibility(View.GONE);
        mViewAddress.setVisibility(View.VISIBLE);
        mLineWayButtom.setVisibility(View.VISIBLE);
        if (postAddress != null) {
            mGroupInvoiceAddress.setVisibility(View.VISIBLE);
        } else {
            mGroupInvoiceAddress.setVisibility(View.GONE);
        }
        mLineFeeTop.setVisibility(View.VISIBLE);
        mCourierView.setVisibility(View.VISIBLE);
        mLineFeeButtom.setVisibility(View.VISIBLE);
        mViewAddressHint.setVisibility(View.VISIBLE);
        mViewHallHint.setVisibility(View.GONE);
    }

    /**
     * Both request codes read the "addressInfo" extra and forward it to the presenter; other codes
     * and non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 通过地址列表返回
            presenter.setPostAddress((PostAddressInfo) data
                    .getSerializableExtra("addressInfo"));

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.setPostAddress((PostAddressInfo) data
                    .getSerializableExtra("addressInfo"));
        }
    }

    /**
     * Enables submit, in green01, when the type label is not blank and the destination that
     * matches the way is set (agentAddress for a hall, address for post); otherwise it disables
     * submit in black20. For example, POST with no address disables it. If no way is chosen yet,
     * the button is left as it was.
     */
    private void updateSubmitState() {
        if (EventOrderInfo.ObtainWay.BUSINESS_HALL == orderInfo.obtainWay) {
            if (ChineseTextUtils.isNotBlank(mTvType.getText().toString()) && orderInfo.agentAddress != null) {
                mButtonSubmit.setEnabled(true);
                mButtonSubmit.setBackgroundColor(getResources().getColor(R.color.green01));
            } else {
                mButtonSubmit.setEnabled(false);
                mButtonSubmit.setBackgroundColor(getResources().getColor(R.color.black20));
            }
        } else if (EventOrderInfo.ObtainWay.POST == orderInfo.obtainWay) {
            if (ChineseTextUtils.isNotBlank(mTvType.getText().toString()) && orderInfo.address != null) {
                mButtonSubmit.setEnabled(true);
                mButtonSubmit.setBackgroundColor(getResources().getColor(R.color.green01));
            } else {
                mButtonSubmit.setEnabled(false);
                mButtonSubmit.setBackgroundColor(getResources().getColor(R.color.black20));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_fill;
    }

    /**
     * Greys the first "(...)" part of the alias. For example, "Post (fee)" gives si=5 and ei=9,
     * and the span runs from 5 to 10 because setSpan's end is exclusive, so the whole "(fee)" is
     * coloured. Without a ")" after the "(", the alias is shown plain.
     */
    private View createWayView(EventOrderInfo.ObtainWay way) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);
        TextView textView;

        int si = way.alias.indexOf("(");
        int ei = way.alias.indexOf(")");
        if (si > -1 && ei > si) {
            SpannableString sp = new SpannableString(way.alias);
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(getResources().getColor(R.color.black44));
            sp.setSpan(colorSpan, si, ei + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            textView = (TextView) view.findViewById(R.id.text_sheet_content);
            textView.setText(sp);
        } else {
            textView = (TextView) view.findViewById(R.id.text_sheet_content);
            textView.setText(way.alias);
        }
        // Hides the layout_sheet part of each way item.
        View arrowView = view.findViewById(R.id.layout_sheet);
        arrowView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds one view per way in list order, which keeps sheet indices equal to list indices.
     */
    private ArrayList<View> createWayViews(ArrayList<EventOrderInfo.ObtainWay> ways) {

        ArrayList<View> views = new ArrayList<View>();
        for (EventOrderInfo.ObtainWay way : ways) {
            View onceView = createWayView(way);
            views.add(onceView);
        }
        return views;
    }

    /**
     * The sheet receives a single item, a ListView, so its item listener never sees individual
     * halls; picks instead go through each row's HallClickListener.
     */
    public ArrayList<View> createHallListViews() {

        ArrayList<View> views = new ArrayList<View>();
        ListView listView = new ListView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 500);
        listView.setLayoutParams(params);
        listView.setVerticalScrollBarEnabled(false);
        HallAdapter adapter = new HallAdapter();
        listView.setAdapter(adapter);
        views.add(listView);
        return views;
    }

    /**
     * Holds the post detail views, which are looked up once in showObtainAddress.
     */
    public class AddressViews {
        // 地址
        TextView addressText;
        // 地址邮编
        TextView postCodeText;
        // 联系人
        TextView linkmanText;
        // 收件电话
        TextView phoneText;
        // 默认标志
        ImageView defaultFlagView;
        // 进入编辑标志
        ImageView actionFlagView;

    }

    /**
     * Lists businessHalls as buttons; it reads the field on each call instead of holding its own
     * copy.
     */
    class HallAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return businessHalls == null ? null : businessHalls.size();
        }

        @Override
        public Object getItem(int position) {
            return businessHalls == null ? null : businessHalls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BusinessHall business = businessHalls.get(position);

            View view;
            HallViewHolder holder;
            // Only new rows are inflated and tagged with a holder; recycled rows reuse the holder
            // from their tag.
            if (convertView == null) {
                view = LayoutInflater.from(EventFillActivity.this).inflate(R.layout.item_sheet_type5,
                        null);

                holder = new HallViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (HallViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind, so a recycled row acts for the hall now at its
            // position and not for the one it showed before.
            HallClickListener listener = new HallClickListener(business);
            holder.button.setOnClickListener(listener);
            holder.button.setText(business.name);
            return view;
        }

        public class HallViewHolder {
            public Button button;

            public HallViewHolder(View view) {
                button = (Button) view.findViewById(R.id.text_sheet_content);
            }
        }

        /**
         * Captures one hall so a button click can write it into the order.
         */
        public class HallClickListener implements View.OnClickListener {

            private BusinessHall hall;

            public HallClickListener(BusinessHall hall) {
                super();
                this.hall = hall;
            }

            @Override
            public void onClick(View view) {
                // Shows the hall name, stores its id and name as the order's agentAddress, closes
                // the sheet, and then rechecks submit now that a destination exists.
                mTvHall.setText(hall.name);
                // The chosen hall is where the order is picked up.
                orderInfo.agentAddress = new AgentAddressInfo();
                orderInfo.agentAddress.agentNo = hall.id;
                orderInfo.agentAddress.agentName = hall.name;
                hallSheet.dismissMenu();
                updateSubmitState();
            }
        }

    }

}
