/*
 * Shows the transaction detail list with a full-screen filter popup for time range, card and
 * detail type. initLayout and every refresh callback from the fragment build the popup. Tapping a
 * popup row opens TrafficMenuTimeActivity or TrafficMenuItemActivity with request code 0, 1 or 2,
 * and onActivityResult stores the returned value in a filter field and updates the labels. Confirm
 * formats the dates and passes all five filters through MenuChangeListener, whose default
 * dismisses the popup and hands them to TrafficListFragment. The filter fields survive popup
 * rebuilds, while the popup's views are replaced on each build.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.fragment.TrafficListFragment;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import permission.AppLog;
import app.util.CardUtils;
import app.util.DensityUtil2;
import app.util.DialogUtils;
import app.util.ToastUtil;

/**
 * @描述: 交易明细列表，带筛选菜单
 */
public class TrafficListActivity extends BaseActivity {
    /**
     * Formats dates as eight digits with no separators, for the query strings sent on confirm.
     */
    private final static SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    /**
     * Formats dates with dashes, for the labels shown in the popup.
     */
    private final static SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
    private MyActionBar titleBar;
    private TrafficListFragment trafficFragment;
    private View helpView;
    private RelativeLayout rootView;
    private PopupWindow menuPopup;
    private ImageView backIcon;
    private ImageView deleteIcon;
    private TextView timeValueText;
    private TextView timeTitleText;
    private TextView cardValueText;
    private TextView typeValueText;
    private LinearLayout timeLayout;
    private LinearLayout cardLayout;
    private LinearLayout typeLayout;
    private Button confirmButton;
    private boolean refreshRequested;
    private boolean initialRefreshDone;
    private boolean initialRefreshFlag = false;
    private MenuChangeListener menuChangeListener;
    /**
     * Set by any picker result or by clearing, and reset only by a confirm that runs the search;
     * while it is false, confirm shows a toast instead of searching.
     */
    private boolean conditionChanged;
    /**
     * Together with the four fields below, this is the filter state kept across popup rebuilds;
     * null means no filter, and confirm sends null dates as empty strings.
     */
    private String timeType;
    private Date endDate;
    private Date startDate;
    private String cardNumber;
    private String searchType;

    /**
     * Builds the full-screen filter popup. It is rebuilt on every refresh request, and each build
     * shows the chosen filters through refreshMenuTexts.
     */
    private void initPopupMenu() {
        // Inflated with a null parent, so the width and height given to the PopupWindow below
        // decide its size.
        View contentView = LayoutInflater.from(this).inflate(R.layout.fragment_traffic_menu, null);
        backIcon = contentView.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        deleteIcon = contentView.findViewById(R.id.iv_delete);
        deleteIcon.setOnClickListener(this);
        // Each rebuild hides the clear icon, even when filters are set; it shows again after the
        // next picker result.
        deleteIcon.setVisibility(View.GONE);
        timeValueText = contentView.findViewById(R.id.tv_menu_time);
        timeTitleText = contentView.findViewById(R.id.tv_menu_time_title);
        cardValueText = contentView.findViewById(R.id.tv_menu_card);
        typeValueText = contentView.findViewById(R.id.tv_menu_type);
        timeLayout = contentView.findViewById(R.id.ll_menu_time);
        timeLayout.setOnClickListener(this);
        cardLayout = contentView.findViewById(R.id.ll_menu_card);
        cardLayout.setOnClickListener(this);
        typeLayout = contentView.findViewById(R.id.ll_menu_type);
        typeLayout.setOnClickListener(this);
        confirmButton = contentView.findViewById(R.id.bt_menu_confirm);
        confirmButton.setOnClickListener(this);
        int menuWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is the screen height less the status bar, so the popup, shown at the bottom
        // of rootView, covers everything below the status bar.
        int menuHeight = DensityUtil2.getScreenHeight(this) - DensityUtil2.getStatusBarHeight(this);
        // Passing true makes the popup focusable, so it takes key and touch input while shown.
        menuPopup = new PopupWindow(contentView, menuWidth, menuHeight, true);
        menuPopup.setAnimationStyle(R.style.PopupAnimation);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(0xdd000000));
        // Must run after the views above are assigned, since it writes into them.
        refreshMenuTexts();
    }

    /**
     * Shows the labels of the chosen filters. With none chosen the type reads "全部" and the time
     * value is blank.
     */
    private void refreshMenuTexts() {
        if ("trans".equals(timeType)) {
            timeTitleText.setText("交易时间");
        } else if ("charge".equals(timeType)) {
            timeTitleText.setText("记账时间");
        } else {
            timeTitleText.setText("时间");
        }
        if (endDate != null && startDate != null) {
            // Both dates are needed; with only one set, the value stays blank.
            timeValueText.setText(df2.format(startDate) + " 至 " + df2.format(endDate));
        } else {
            timeValueText.setText("");
        }
        cardValueText.setText(CardUtils.formatCardNumberWithSpaces(cardNumber));
        if ("passage".equals(searchType)) {
            typeValueText.setText("通行明细");
        } else if ("stop".equals(searchType)) {
            typeValueText.setText("停车明细");
        } else if ("gas".equals(searchType)) {
            typeValueText.setText("加油站明细");
        } else if ("restaurant".equals(searchType)) {
            typeValueText.setText("餐饮明细");
        } else if ("store".equals(searchType)) {
            typeValueText.setText("便利店明细");
        } else if ("refund".equals(searchType)) {
            typeValueText.setText("服务区退费明细");
        } else {
            typeValueText.setText("全部");
        }
        cardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first call stores the refresh flag. Every call rebuilds the popup, which keeps the
     * filters picked so far.
     */
    private void onRefreshRequested(boolean refresh) {
        refreshRequested = true;
        if (!initialRefreshDone) {
            initialRefreshDone = true;
            initialRefreshFlag = refresh;
        }
        initPopupMenu();
    }

    private void doSearch(String timeType, String startDate, String endDate, String cardNumber, String searchType) {
        // Dismisses the popup before handing the filters to the fragment; the date arguments are
        // already eight-digit strings or empty.
        menuPopup.dismiss();
        trafficFragment.setQueryParams(timeType, startDate, endDate, cardNumber, searchType);
    }

    /**
     * Slides the help view down from 200 pixels above over the first second and holds it, then
     * from the third second slides it back up over one second; fillAfter keeps it at the raised
     * end position instead of snapping back.
     */
    private void playHelpAnimation() {
        Animation helpIN = new TranslateAnimation(0, 0, -200, 0);
        helpIN.setDuration(1000);
        Animation helpOut = new TranslateAnimation(0, 0, 0, -200);
        helpOut.setDuration(1000);
        helpOut.setStartOffset(3000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(helpIN);
        animationSet.addAnimation(helpOut);
        helpView.startAnimation(animationSet);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // helpView is assigned in initLayout, so initLayout must have run before this.
        playHelpAnimation();

    }

    @Override
    public void onActionBarClick(View v, int keyCode) {
        // Code 5 opens the filter popup anchored to the bottom of rootView; every other code goes
        // to the base handling.
        if (keyCode == 5) {
            menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            super.onActionBarClick(v, keyCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the result code is checked, so coming back from a picker without a choice
        // still enables confirm and shows the clear icon.
        conditionChanged = true;
        deleteIcon.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundColor(getResources().getColor(R.color.main_btn_bg));
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        AppLog.info("onActivityResult requestCode： "+requestCode+ ", resultCode: "+resultCode);
        // Request codes match those used in onClick: 0 for time, 1 for card, 2 for type.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            timeType = data.getStringExtra("timeType");
            endDate = (Date) data.getSerializableExtra("endDate");
            startDate = (Date) data.getSerializableExtra("startDate");
            if ("trans".equals(timeType)) {
                timeTitleText.setText("交易时间");
            } else if ("charge".equals(timeType)) {
                timeTitleText.setText("记账时间");
            } else {
                timeTitleText.setText("时间");
            }
            // Both dates are non-null here, because TrafficMenuTimeActivity returns OK only after
            // checking that neither is null.
            timeValueText.setText(df2.format(startDate) + " 至 " + df2.format(endDate));
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // For a card, the value is the card row's two fields joined, so the "全部" row comes
            // back as that text rather than null.
            cardNumber = data.getStringExtra("checked");
            cardValueText.setText(CardUtils.formatCardNumberWithSpaces(cardNumber));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Unlike refreshMenuTexts, this branch also renames the title bar after the chosen
            // type; the empty key from the "全部" row falls through to the last branch.
            searchType = data.getStringExtra("checked");
            AppLog.info("onActivityResult searchType： "+searchType+ ", passage");
            if ("passage".equals(searchType)) {
                AppLog.info("onActivityResult");
                typeValueText.setText("通行明细");
                titleBar.setTitleText("通行明细");
            } else if ("stop".equals(searchType)) {
                typeValueText.setText("停车明细");
                titleBar.setTitleText("停车明细");
            } else if ("gas".equals(searchType)) {
                typeValueText.setText("加油站明细");
                titleBar.setTitleText("加油站明细");
            } else if ("restaurant".equals(searchType)) {
                typeValueText.setText("餐饮明细");
                titleBar.setTitleText("餐饮明细");
            } else if ("store".equals(searchType)) {
                typeValueText.setText("便利店明细");
                titleBar.setTitleText("便利店明细");
            } else if ("refund".equals(searchType)) {
                typeValueText.setText("服务区退费明细");
                titleBar.setTitleText("服务区退费明细");
            } else {
                typeValueText.setText("全部");
                titleBar.setTitleText("全部");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_menu_time:
                intent = new Intent(this, TrafficMenuTimeActivity.class);
                // The current values go to the picker so that it opens preselected; null values
                // are passed as they are.
                intent.putExtra("timeType", timeType);
                intent.putExtra("endDate", endDate);
                intent.putExtra("startDate", startDate);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_menu_card:
                intent = new Intent(this, TrafficMenuItemActivity.class);
                intent.putExtra("checked", cardNumber);
                // itemType 0 makes TrafficMenuItemActivity list cards, and 1 makes it list detail
                // types.
                intent.putExtra("itemType", 0);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_menu_type:
                intent = new Intent(this, TrafficMenuItemActivity.class);
                intent.putExtra("checked", searchType);
                intent.putExtra("itemType", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_back:
                // Only closes the popup; the chosen filters and conditionChanged are kept for the
                // next opening.
                menuPopup.dismiss();
                break;
            // Clearing sets the fields to null, not "", and marks the conditions as changed, so
            // confirm runs the search without filters.
            case R.id.iv_delete:
                DialogUtils.createFullAlertDialog(this, "提示", "要删除所有筛选条件吗？", true, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        conditionChanged = true;
                        confirmButton.setBackgroundColor(getResources().getColor(R.color.main_btn_bg));
                        confirmButton.setTextColor(getResources().getColor(R.color.white));
                        timeType = null;
                        startDate = null;
                        endDate = null;
                        cardNumber = null;
                        searchType = null;
                        deleteIcon.setVisibility(View.INVISIBLE);
                        timeTitleText.setText("时间");
                        timeValueText.setText(null);
                        cardValueText.setText(null);
                        typeValueText.setText("全部");
                        titleBar.setTitleText("全部");
                    }
                }, "取消", null, null
                ).show();
                break;
            case R.id.bt_menu_confirm:
                // menuChangeListener is set in initLayout, so it is null only after
                // setOnMenuChangeListener(null); in that case confirm does nothing.
                if (menuChangeListener != null) {
                    if (conditionChanged) {
                        // Null dates become empty strings; for example, after clearing all filters
                        // both dates go out as "".
                        String end = endDate == null ? "" : df.format(endDate);
                        String start = startDate == null ? "" : df.format(startDate);
                        deleteIcon.setVisibility(View.INVISIBLE);
                        // Resetting the flag and dimming the button means a second confirm with no
                        // new change shows the toast instead of searching again.
                        conditionChanged = false;
                        confirmButton.setBackgroundColor(getResources().getColor(R.color.white_20));
                        confirmButton.setTextColor(getResources().getColor(R.color.white75));
                        menuChangeListener.onSearch(timeType, start, end, cardNumber, searchType);
                    } else {
                        ToastUtil.showLong(this, "检索条件未更改..");
                    }
                }
                break;
        }
    }


    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_traffic_list);
        titleBar = findViewById(R.id.action_bar);
        titleBar.setOnActionBarClickListener(this);
        rootView = findViewById(R.id.view_group);
        helpView = findViewById(R.id.traffic_help);
        trafficFragment = (TrafficListFragment) fragmentManager.findFragmentById(R.id.fragment);
        // Each refresh from the fragment rebuilds the popup through onRefreshRequested.
        trafficFragment.setOnRefreshListener((refresh) -> onRefreshRequested(refresh));
        initPopupMenu();
        // Installed after the popup exists. setOnMenuChangeListener can replace it, and a
        // replacement skips doSearch's dismiss and fragment update.
        menuChangeListener = (timeType, startDate, endDate, cardNumber, searchType) -> doSearch(timeType, startDate, endDate, cardNumber, searchType);
    }

    /**
     * Replaces the default listener set in initLayout.
     */
    public void setOnMenuChangeListener(MenuChangeListener menuChangeListener) {
        this.menuChangeListener = menuChangeListener;
    }

    /**
     * Receives the filters on confirm: time type, start and end as eight-digit strings or empty,
     * card number and detail type; only the two date strings are never null.
     */
    public interface MenuChangeListener {
        void onSearch(String timeType, String startDate, String endDate, String cardNumber, String searchType);
    }
}
