/*
 * Shows two sort tags and turns taps on them into a highlighted state plus a page number for an
 * OnTagClickListener. Each tag is a RelativeLayout whose first child is a TextView and whose
 * second is an ImageView. The constructor inflates the layout and makes this view the click
 * listener of both tags. After that, onClick and setTagsChooseNotToDo share preView and the two
 * TrafficNewStatus objects, where status 1 shows the tag green with an up triangle and 0 shows it
 * grey with a down triangle. The plate-number tag drives timeSortStatus and the transaction-detail
 * tag drives eventSortStatus.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvano.etc2mobile.data.entity.TrafficEventBean;
import com.ralvano.etc2mobile.data.entity.TrafficNewStatus;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

public class CustomPullDownRadioGroup extends FrameLayout implements View.OnClickListener {

    private String tagLicensePlateNumberTitle;
    private String tagTransactionDetailTitle;
    private final Context context;
    private final TrafficNewStatus carSortStatus;
    private final TrafficNewStatus timeSortStatus;
    private final TrafficNewStatus eventSortStatus;
    private final LayoutInflater inflater;
    /**
     * Tag tapped most recently in onClick; it is null until the first tap, so that tap has no
     * previous tag to grey out.
     */
    private View preView;
    private PopupWindow popupWindow;
    private ArrayList<TrafficEventBean> list;
    private OnTagClickListener onTagClickListener;
    private OnGetSelectedTrafficListener onGetSelectedTrafficListener;

    // 选取车牌号 标签:TextView
    private TextView tv_tag_sel_car;
    // 选取车牌号 标签:图片
    private ImageView iv_tag_sel_car;

    // 选取车牌号 标签:RelativeLayout
    private RelativeLayout rl_tag_sel_car;
    // 交易明细 标签:TextView
    private TextView tv_tag_transaction_detail;
    // 交易明细 标签:ImageView
    private ImageView iv_tag_transaction_detail;
    // 交易明细 标签:RelativeLayout
    private RelativeLayout rl_tag_transaction_detail;

    public interface OnGetSelectedTrafficListener {
        void onGetSelectedTraffic(int carType, String eventType);

        void onGetSubscription(int isSortAsc);
    }

    /**
     * Receives the page number of a tapped tag: 0 for the plate-number tag and 2 for the
     * transaction-detail tag.
     */
    public interface OnTagClickListener {
        void onTagClick(int pageTag);

    }


    public CustomPullDownRadioGroup(Context context) {
        this(context, null);
    }

    public String getTagLicensePlateNumberTitle() {
        return tagLicensePlateNumberTitle;
    }

    public String getTagTransactionDetailTitle() {
        return tagTransactionDetailTitle;
    }

    /**
     * Until an OnTagClickListener is set, taps change neither colours nor statuses. Example: the
     * first tap on the plate tag (preView null) turns it green/up, sets timeSortStatus to 1 and
     * reports page 0. A second tap on it finds status 1, turns it grey/down, sets 0 and reports 0
     * again; a third tap sets it back to 1.
     */
    @Override
    public void onClick(View v) {
        if (onTagClickListener == null) return;
        int id = v.getId();
        TextView tv;
        ImageView iv;


        // The casts require the clicked view to be a RelativeLayout with the TextView at index 0
        // and the ImageView at index 1, as in the inflated layout.
        tv = (TextView) ((RelativeLayout) v).getChildAt(0);
        iv = (ImageView) ((RelativeLayout) v).getChildAt(1);

        // Switching tags greys out the previous one and puts the new one in state 1 whatever
        // status it held before. The previous tag's status value is left as it was.
        if (preView != v) {
            if (preView != null) {
                TextView textView = (TextView) ((RelativeLayout) preView).getChildAt(0);
                ImageView imageView = (ImageView) ((RelativeLayout) preView).getChildAt(1);
                textView.setTextColor(Color.parseColor("#676767"));
                imageView.setImageResource(R.drawable.icon_triangle_down);
            }
            tv.setTextColor(Color.parseColor("#6ab56d"));
            iv.setImageResource(R.drawable.icon_triangle_up);
            preView = v;
            switch (id) {

                case R.id.rl_tag_sel_car:
                    timeSortStatus.setCurrentStatus(1);
                    break;
                case R.id.rl_tag_transaction_detail:
                    eventSortStatus.setCurrentStatus(1);
                    break;
            }
        } else {
            // A repeated tap on the same tag flips its status between 0 and 1 and matches the
            // colour and icon to the new value.
            switch (id) {
                case R.id.rl_tag_sel_car:
                    if (timeSortStatus.getCurrentStatus() == 0) {
                        tv.setTextColor(Color.parseColor("#6ab56d"));
                        iv.setImageResource(R.drawable.icon_triangle_up);
                        timeSortStatus.setCurrentStatus(1);
                    } else {
                        tv.setTextColor(Color.parseColor("#676767"));
                        iv.setImageResource(R.drawable.icon_triangle_down);
                        timeSortStatus.setCurrentStatus(0);
                    }
                    break;
                case R.id.rl_tag_transaction_detail:
                    if (eventSortStatus.getCurrentStatus() == 0) {
                        tv.setTextColor(Color.parseColor("#6ab56d"));
                        iv.setImageResource(R.drawable.icon_triangle_up);
                        eventSortStatus.setCurrentStatus(1);
                    } else {
                        tv.setTextColor(Color.parseColor("#676767"));
                        iv.setImageResource(R.drawable.icon_triangle_down);
                        eventSortStatus.setCurrentStatus(0);
                    }
                    break;
            }

        }
        // The page number is reported after every tap, whether the tag was switched to or toggled.
        switch (id) {
            case R.id.rl_tag_sel_car:
                onTagClickListener.onTagClick(0);
                break;
            case R.id.rl_tag_transaction_detail:
                onTagClickListener.onTagClick(2);
                break;


        }
    }

    /**
     * Dismisses the popup if one is held and drops the reference, so a second call does nothing.
     */
    public void onDestory() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setOnGetSelectedTrafficListener(OnGetSelectedTrafficListener listener) {
        this.onGetSelectedTrafficListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTagLicensePlateNumberTitle(String string) {
        tagLicensePlateNumberTitle = string;
        tv_tag_sel_car.setText(string);
    }

    public void setTagTransactionDetailTitle(String string) {
        tagTransactionDetailTitle = string;
        tv_tag_transaction_detail.setText(string);
    }

    /**
     * Toggles a tag's status and look exactly as a repeated tap does, but neither notifies the
     * listener nor changes preView. Position 0 selects the plate-number tag; any other value
     * selects the transaction-detail tag.
     */
    public void setTagsChooseNotToDo(int position) {

        if (position == 0) {
            if (timeSortStatus.getCurrentStatus() == 0) {
                tv_tag_sel_car.setTextColor(Color.parseColor("#6ab56d"));
                iv_tag_sel_car.setImageResource(R.drawable.icon_triangle_up);
                timeSortStatus.setCurrentStatus(1);
            } else {
                tv_tag_sel_car.setTextColor(Color.parseColor("#676767"));
                iv_tag_sel_car.setImageResource(R.drawable.icon_triangle_down);
                timeSortStatus.setCurrentStatus(0);
            }
        } else {
            if (eventSortStatus.getCurrentStatus() == 0) {
                tv_tag_transaction_detail.setTextColor(Color.parseColor("#6ab56d"));
                iv_tag_transaction_detail.setImageResource(R.drawable.icon_triangle_up);
                eventSortStatus.setCurrentStatus(1);
            } else {
                tv_tag_transaction_detail.setTextColor(Color.parseColor("#676767"));
                iv_tag_transaction_detail.setImageResource(R.drawable.icon_triangle_down);
                eventSortStatus.setCurrentStatus(0);
            }
        }
    }


    public void setTrafficEventCaCategory(ArrayList<TrafficEventBean> list) {
        this.list = list;
    }


    public CustomPullDownRadioGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The status objects are created fresh here, so each starts at the TrafficNewStatus default.
     * The layout is attached to this view (attachToRoot true) before the tag views are looked up
     * in it.
     */
    public CustomPullDownRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        carSortStatus = new TrafficNewStatus();
        timeSortStatus = new TrafficNewStatus();
        eventSortStatus = new TrafficNewStatus();

        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_custom_pull_down_radio_group, this, true);
        rl_tag_sel_car = view.findViewById(R.id.rl_tag_sel_car);
        tv_tag_sel_car = view.findViewById(R.id.tv_tag_sel_car);
        iv_tag_sel_car = view.findViewById(R.id.iv_tag_sel_car);

        rl_tag_transaction_detail = view.findViewById(R.id.rl_tag_transaction_detail);
        tv_tag_transaction_detail = view.findViewById(R.id.tv_tag_transaction_detail);
        iv_tag_transaction_detail = view.findViewById(R.id.iv_tag_transaction_detail);

        // Only these two RelativeLayouts get this listener, which is what allows onClick to cast
        // its argument to RelativeLayout.
        rl_tag_sel_car.setOnClickListener(this);
        rl_tag_transaction_detail.setOnClickListener(this);

    }

}
