/*
 * Offers three filter tags for traffic events (distance, time and event type) and turns taps on
 * them into RequestParams for the registered listeners. Distance and time each carry a SortStatus
 * in which 1 sends ASC and any other value DESC. Switching between them sets the inactive one to
 * 0, and preView tracks which one is active. The event tag opens a popup list built from the list
 * given to setTrafficEventCaCategory. The chosen item's key is kept in trafficEvent and reused as
 * the event filter by later sort taps, while subscription choices go to onGetSubscription instead.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapter.TrafficEventAdapter;
import app.http.RequestParams;
import app.util.TravelServiceHelper;

import com.baidu.mapapi.model.LatLng;
import com.ralvano.etc2mobile.data.entity.SortStatus;
import com.ralvano.etc2mobile.data.entity.TrafficEventBean;
import com.ralvano.etc2mobile.view.ui.pickerview.lib.DensityUtil;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

public class CustomRadioGroup extends FrameLayout implements View.OnClickListener {
    /**
     * Index of the last item picked in the popup, -1 until then; it is handed to the adapter as
     * its selected position each time the list opens.
     */
    private int selectPosition = -1;
    private final Context context;
    private final SortStatus distanceSortStatus;
    private final SortStatus timeSortStatus;
    private final LayoutInflater inflater;
    private final RelativeLayout eventTagRl;
    /**
     * Active sort tag, distance or time. It starts as the time tag and never points at the event
     * tag, because event taps do not update it.
     */
    private View preView;
    private PopupWindow popupWindow;
    private ArrayList<TrafficEventBean> list;
    private OnTagClickListener onTagClickListener;
    private OnGetSelectedTrafficListener onGetSelectedTrafficListener;
    /**
     * Key of the chosen event category: null before any choice and empty after the 全部 item. Sort
     * taps copy it into the event parameter.
     */
    private String trafficEvent;

    public interface OnGetSelectedTrafficListener {
        void onGetSelectedTraffic(RequestParams params, String eventType);

        void onGetSubscription(RequestParams params);
    }

    public interface OnTagClickListener {
        void onTagClick(RequestParams params);
        
    }


    /**
     * 显示交通事件类型的下拉列表
     */
    private void showEventList() {

        // The popup content is inflated without being attached (attachToRoot false) because the
        // PopupWindow holds it. A new PopupWindow replaces the field on every opening.
        View view = inflater.inflate(R.layout.view_popup_window, this, false);

        ListView listView = view.findViewById(R.id.lv_traffic_event_list);
        TrafficEventAdapter trafficEventAdapter = new TrafficEventAdapter(context, list);
        trafficEventAdapter.setSelectedPosition(selectPosition);
        listView.setAdapter(trafficEventAdapter);
        // Picking an item closes the popup and stores its index, but the tag text and the request
        // are updated only if an OnGetSelectedTrafficListener is set. The current sort carries
        // over: an active time sort adds timeSort and an empty coordinate. An active distance sort
        // adds disSort and the current location as longitude@latitude. With both statuses at 0, no
        // sort key is added.
        listView.setOnItemClickListener((AdapterView<?> parent, View row, int position, long id) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                selectPosition = position;
                if (onGetSelectedTrafficListener != null) {
                    ((TextView) eventTagRl.getChildAt(0)).setText(list.get(position).getEventValue());
                    RequestParams params = new RequestParams();
                    if (timeSortStatus.getCurrentStatus() == 0) {
                        if (distanceSortStatus.getCurrentStatus() == 0) {

                        } else {
                            if (distanceSortStatus.getCurrentStatus() == 1) {
                                params.put("disSort", "ASC");
                            } else {
                                params.put("disSort", "DESC");
                            }
                            LatLng latLng = TravelServiceHelper.getInstance().getLatLng();
                            String cood = String.valueOf(latLng.longitude) + "@" + latLng.latitude;
                            params.put("coordinate", cood);
                        }

                    } else {
                        if (timeSortStatus.getCurrentStatus() == 1) {
                            params.put("timeSort", "ASC");
                        } else {
                            params.put("timeSort", "DESC");
                        }
                        params.put("coordinate", "");
                    }

                    // The 订阅路段 item overwrites any coordinate set above with the current location,
                    // sends an empty event and goes to onGetSubscription. Its key stays in
                    // trafficEvent, which onClick compares with SUBSCRIBROAD.
                    if ("订阅路段".equals(list.get(position).getEventValue())) {
                        LatLng latLng = TravelServiceHelper.getInstance().getLatLng();
                        trafficEvent = list.get(position).getEventKey();
                        String cood = String.valueOf(latLng.longitude) + "@" + latLng.latitude;
                        params.put("coordinate", cood);
                        params.put("event", "");
                        onGetSelectedTrafficListener.onGetSubscription(params);
                    } else {
                        // 全部 clears the filter: trafficEvent becomes empty, so later sort taps
                        // send an empty event too.
                        if (!"全部".equals(list.get(position).getEventValue())) {
                            trafficEvent = list.get(position).getEventKey();
                            params.put("event", trafficEvent);
                        } else {
                            trafficEvent = "";
                            params.put("event", "");
                        }
                        onGetSelectedTrafficListener.onGetSelectedTraffic(params, list.get(position).getEventValue());
                    }
                }
            }
        });
        // The popup is focusable and outside-touchable, so a tap outside closes it. Every
        // dismissal, whether by selection or by an outside tap, puts the event tag's icon back to
        // the down arrow.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> ((ImageView) eventTagRl.getChildAt(1)).setImageResource(R.drawable.icon_sanjiao_down));
        showPopupWindow();

    }

    private void showPopupWindow() {
        // The showAsDropDown overload with a gravity argument exists only from API 19 (KITKAT).
        // There the popup sits 2 dp below the event tag; on older versions it sits directly under
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            popupWindow.showAsDropDown(eventTagRl, 0, DensityUtil.dip2px(context, 2.0F), Gravity.BOTTOM);
        else
            popupWindow.showAsDropDown(eventTagRl);

    }

    /**
     * Nothing happens until an OnTagClickListener is set. Example from the starting state (time
     * active, status 2): a tap on time finds the same view, moves its status from 2 to 1 and sends
     * timeSort ASC, and a second tap sends DESC. A tap on distance then greys time, sets time to 0
     * and distance to 1, and sends disSort ASC with the current coordinate.
     */
    @Override
    public void onClick(View v) {
        if (onTagClickListener == null) return;

        int id = v.getId();
        TextView tv;
        ImageView iv;

        tv = (TextView) ((RelativeLayout) v).getChildAt(0);
        iv = (ImageView) ((RelativeLayout) v).getChildAt(1);

        // The event tag is only highlighted here; it takes no part in preView, and its icon
        // returns to down when the popup closes.
        if (id == R.id.rl_tag_event) {
            tv.setTextColor(Color.parseColor("#6ab56d"));
            iv.setImageResource(R.drawable.icon_sanjiao_up);
        } else {
            // Setting the other sort's status to 0 here is what lets showEventList tell which sort
            // is active.
            if (preView != v) {
                if (preView != null) {
                    TextView textView = (TextView) ((RelativeLayout) preView).getChildAt(0);
                    ImageView imageView = (ImageView) ((RelativeLayout) preView).getChildAt(1);
                    textView.setTextColor(Color.parseColor("#767676"));
                    imageView.setImageResource(R.drawable.icon_triangle);
                }
                tv.setTextColor(Color.parseColor("#6ab56d"));
                iv.setImageResource(R.drawable.icon_sanjiao_up);
                preView = v;
                switch (id) {

                    case R.id.rl_tag_distance:
                        timeSortStatus.setCurrentStatus(0);
                        distanceSortStatus.setCurrentStatus(1);
                        break;
                    case R.id.rl_tag_time:
                        distanceSortStatus.setCurrentStatus(0);
                        timeSortStatus.setCurrentStatus(1);
                        break;
                }
            } else {
                // On a repeated tap, 0 goes to 1, then 1 and 2 alternate, with the up icon for 1
                // and the down icon for 2.
                switch (id) {
                    case R.id.rl_tag_distance:
                        if (distanceSortStatus.getCurrentStatus() == 0) {
                            distanceSortStatus.setCurrentStatus(1);
                            iv.setImageResource(R.drawable.icon_sanjiao_up);
                        } else if (distanceSortStatus.getCurrentStatus() == 1) {
                            distanceSortStatus.setCurrentStatus(2);
                            iv.setImageResource(R.drawable.icon_sanjiao_down);
                        } else if (distanceSortStatus.getCurrentStatus() == 2) {
                            distanceSortStatus.setCurrentStatus(1);
                            iv.setImageResource(R.drawable.icon_sanjiao_up);
                        }

                        break;
                    case R.id.rl_tag_time:
                        if (timeSortStatus.getCurrentStatus() == 0) {
                            timeSortStatus.setCurrentStatus(1);
                            iv.setImageResource(R.drawable.icon_sanjiao_up);
                        } else if (timeSortStatus.getCurrentStatus() == 1) {
                            timeSortStatus.setCurrentStatus(2);
                            iv.setImageResource(R.drawable.icon_sanjiao_down);
                        } else if (timeSortStatus.getCurrentStatus() == 2) {
                            timeSortStatus.setCurrentStatus(1);
                            iv.setImageResource(R.drawable.icon_sanjiao_up);
                        }
                        break;
                }

            }
        }


        // trafficEvent is null or empty both before any popup choice and after 全部, and in either
        // case the event parameter is sent empty.
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(trafficEvent)) {
            params.put("event", "");
        } else {
            params.put("event", trafficEvent);
        }
        switch (id) {

            case R.id.rl_tag_distance:
                if (distanceSortStatus.getCurrentStatus() == 1) {
                    params.put("disSort", "ASC");
                } else {
                    params.put("disSort", "DESC");
                }
                LatLng latLng = TravelServiceHelper.getInstance().getLatLng();
                String cood = String.valueOf(latLng.longitude) + "@" + latLng.latitude;
                params.put("coordinate", cood);

                // When trafficEvent equals SUBSCRIBROAD, the sort request goes to
                // onGetSubscription with an empty event. This call has no null check, so an
                // OnGetSelectedTrafficListener must be set whenever that key can be stored.
                if ("SUBSCRIBROAD".equals(trafficEvent)) {
                    params.put("event", "");
                    onGetSelectedTrafficListener.onGetSubscription(params);
                } else {
                    onTagClickListener.onTagClick(params);

                }
                break;
            case R.id.rl_tag_time:
                if (timeSortStatus.getCurrentStatus() == 1) {
                    params.put("timeSort", "ASC");
                } else {
                    params.put("timeSort", "DESC");
                }
                params.put("coordinate", "");
                if ("SUBSCRIBROAD".equals(trafficEvent)) {
                    params.put("event", "");
                    onGetSelectedTrafficListener.onGetSubscription(params);
                } else {
                    onTagClickListener.onTagClick(params);

                }
                break;
            // With no category list, or an empty one, the event tag is highlighted but no popup
            // appears.
            case R.id.rl_tag_event:
                if (list != null && !list.isEmpty())
                    showEventList();
                break;

        }
    }

    public void setOnGetSelectedTrafficListener(OnGetSelectedTrafficListener listener) {
        this.onGetSelectedTrafficListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTrafficEventCaCategory(ArrayList<TrafficEventBean> list) {
        this.list = list;
    }


    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Time starts as the active sort with status 2 (DESC), matching the green text and down icon
     * applied to the time tag below. Distance keeps the SortStatus default.
     */
    public CustomRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        distanceSortStatus = new SortStatus();
        timeSortStatus = new SortStatus();
        timeSortStatus.setCurrentStatus(2);

        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_custom_radio_group, this, true);

        RelativeLayout distanceTagRl = view.findViewById(R.id.rl_tag_distance);
        RelativeLayout timeTagRl = view.findViewById(R.id.rl_tag_time);
        eventTagRl = view.findViewById(R.id.rl_tag_event);
        distanceTagRl.setOnClickListener(this);
        timeTagRl.setOnClickListener(this);
        eventTagRl.setOnClickListener(this);
        preView = timeTagRl;
        TextView tv = view.findViewById(R.id.tv_tag_time);
        ImageView iv = view.findViewById(R.id.iv_tag_time);
        tv.setTextColor(Color.parseColor("#6ab56d"));
        iv.setImageResource(R.drawable.icon_sanjiao_down);
    }

}
