/*
 * Shows one placeholder state over a page (no data, not logged in, no network, network error, no
 * bound card, loading, or hidden) by inflating a layout with an image, a text line and a loading
 * dashboard. Callers set per-state images and texts, either through chainable setters that treat
 * -1 or an empty string as "keep current", or through plain setters. They then call setErrorType
 * to switch state. Text getters resolve unset values to string resources at display time. The
 * applied state is kept in mErrorState and passed with each tap to the registered listener when
 * clickEnable allows.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class AbnormalView extends LinearLayout implements View.OnClickListener {
    /**
     * Plain int state codes used by setErrorType and reported to the listener; any other value
     * falls through every case of setErrorType and only makes the view visible.
     */
    public static final int NO_DATA = 1;
    public static final int NO_LOGIN = 2;
    public static final int NO_NETWORK = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NETWORK_ERROR = 5;
    public static final int NETWORK_LOADING = 6;
    public static final int NO_BIND_CARD = 7;

    private final Context context;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private RelativeLayout mEmptyLayout;
    private DashboardView dashboardView;
    private OnAbnormalViewClickListener listener;
    /**
     * Gates onClick: every image state sets it true, loading sets it false, and HIDE_LAYOUT leaves
     * it unchanged.
     */
    private boolean clickEnable;
    /**
     * Starts at 0, which matches no state constant, until setErrorType or dismiss runs.
     */
    private int mErrorState;

    /**
     * Empty means unset: the matching getter then reads a default from string resources on each
     * call.
     */
    private String noDataDesc = "";
    private String noLoginDesc = "";
    private String noMessageDesc = "";
    private String noNetworkDesc = "";
    private String networkErrorDesc = "";
    private String networkLoadingDesc = "";

    private int textColorId = R.color.black44;
    /**
     * -1 is the "unset" sentinel for every image id here; only this one starts unset, and
     * getNoDataImageResId maps it to icon_no_data.
     */
    private int noDataImageResId = -1;
    private int noLoginImageResId = R.drawable.icon_no_data;
    private int noNetworkImageResId = R.drawable.icon_no_network;
    private int networkErrorImageResId = R.drawable.icon_no_neterror;

    private String noBindCardErrorDesc = "还没有绑定速通卡！";

    public AbnormalView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Shared by every image state: shows the image, hides the loading dashboard and reapplies
     * textColorId so a colour chosen earlier takes effect.
     */
    private void displayErrorView(int imageId, String error_desc) {
        mEmptyImage.setImageResource(imageId);
        mEmptyImage.setVisibility(VISIBLE);
        dashboardView.setVisibility(GONE);
        mEmptyText.setText(error_desc);
        mEmptyText.setTextColor(context.getResources().getColor(getTextColorId()));
    }

    private int getTextColorId() {
        return textColorId;
    }

    private void init() {
        // Inflated without a parent and then added as this LinearLayout's child, so the
        // view_abnormal layout is wrapped by this view.
        View view = inflate(context, R.layout.view_abnormal, null);
        mEmptyImage = view.findViewById(R.id.empty_image);
        mEmptyText = view.findViewById(R.id.empty_text);
        mEmptyLayout = view.findViewById(R.id.page_layout);
        dashboardView = view.findViewById(R.id.dashboard_view);
        // The loading indicator is started once here; later state changes only toggle the
        // dashboard's visibility.
        DashboardView.startLoading(dashboardView);
        // The whole view is its own click target, so taps anywhere route through onClick with the
        // current state.
        setOnClickListener(this);
        addView(view);
    }

    /**
     * Same result as setErrorType(HIDE_LAYOUT): clickEnable is left as it was, but a GONE view
     * receives no taps.
     */
    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(GONE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    /**
     * Example: with networkErrorDesc empty this returns error_view_network_error; after
     * setNetworkErrorDesc("x") it returns "x"; setNetworkErrorDesc(null) restores the default
     * because isEmpty treats null as empty.
     */
    public String getNetworkErrorDesc() {
        if (TextUtils.isEmpty(networkErrorDesc)){
            return context.getResources().getString(R.string.error_view_network_error);
        }else{
            return networkErrorDesc;
        }
    }

    public int getNetworkErrorImageResId() {
        return networkErrorImageResId;
    }

    public int getNetworkLoadingImageResId() {
        return 0;
    }

    public String getNetworkLoadingDesc() {
        if (TextUtils.isEmpty(networkLoadingDesc)){
            return context.getResources().getString(R.string.error_view_loading);
        }else{
            return networkLoadingDesc;
        }
    }

    /**
     * Unlike the other text getters this has no resource fallback, so it returns whatever
     * setNoBindCardErrorDesc stored, null included.
     */
    public String getNoBindCardErrorDesc() {
        return noBindCardErrorDesc;
    }

    public String getNoDataDesc() {
        if (TextUtils.isEmpty(noDataDesc)){
            return context.getResources().getString(R.string.error_view_no_data);
        }else{
            return noDataDesc;
        }
    }

    /**
     * Calling setNoDataImageResId(-1) therefore brings back the default icon.
     */
    public int getNoDataImageResId() {
        return noDataImageResId == -1 ? R.drawable.icon_no_data : noDataImageResId;
    }

    public String getNoLoginDesc() {
        if (TextUtils.isEmpty(noLoginDesc)){
            return context.getResources().getString(R.string.error_view_no_login);
        }else{
            return noLoginDesc;
        }
    }

    public int getNoLoginImageResId() {
        return noLoginImageResId;
    }

    public String getNoMessageDesc() {
        if (TextUtils.isEmpty(noMessageDesc)){
            return context.getResources().getString(R.string.error_view_no_message);
        }else{
            return noMessageDesc;
        }
    }

    public String getNoNetworkDesc() {
        if (TextUtils.isEmpty(noNetworkDesc)){
            return context.getResources().getString(R.string.error_view_no_network);
        }else{
            return noNetworkDesc;
        }
    }

    public int getNoNetworkImageResId() {
        return noNetworkImageResId;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while loading, before any clickable state has been shown, or when no
        // listener is registered.
        if (clickEnable && this.listener != null) {
            this.listener.onAbnormalViewClick(view, mErrorState);
        }
    }

    /**
     * Each null or empty argument keeps the current text, so one call can override only some
     * states and be chained with the other set methods.
     */
    public AbnormalView setErrorDescs(String noDataDesc, String noLoginDesc,
                                      String noNetworkDesc, String networkErrorDesc,
                                      String networkLoadingDesc) {
        if (!TextUtils.isEmpty(noDataDesc)) {
            this.noDataDesc = noDataDesc;
        }

        if (!TextUtils.isEmpty(noLoginDesc)) {
            this.noLoginDesc = noLoginDesc;
        }

        if (!TextUtils.isEmpty(noNetworkDesc)) {
            this.noNetworkDesc = noNetworkDesc;
        }

        if (!TextUtils.isEmpty(networkErrorDesc)) {
            this.networkErrorDesc = networkErrorDesc;
        }

        if (!TextUtils.isEmpty(networkLoadingDesc)) {
            this.networkLoadingDesc = networkLoadingDesc;
        }

        return this;
    }

    /**
     * -1 keeps the current id. Example: setErrorImageResIds(-1, a, -1, -1) changes only the
     * no-login image.
     */
    public AbnormalView setErrorImageResIds(int noDataImageResId,
                                            int noLoginImageResId,
                                            int noNetworkImageResId,
                                            int networkErrorImageResId) {
        if (noDataImageResId != -1) {
            this.noDataImageResId = noDataImageResId;
        }

        if (noLoginImageResId != -1) {
            this.noLoginImageResId = noLoginImageResId;
        }

        if (noNetworkImageResId != -1) {
            this.noNetworkImageResId = noNetworkImageResId;
        }

        if (networkErrorImageResId != -1) {
            this.networkErrorImageResId = networkErrorImageResId;
        }

        return this;
    }

    /**
     * error_desc is used only for NETWORK_ERROR, where it is shown in place of getNetworkErrorDesc
     * without being stored; every other type goes to setErrorType(int) and ignores it.
     */
    public void setErrorType(int type, String error_desc) {
        this.setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                this.clickEnable = true;
                this.mErrorState = NETWORK_ERROR;
                this.displayErrorView(this.getNetworkErrorImageResId(), error_desc);
                break;
            default:
                this.setErrorType(type);
                break;
        }
    }

    public AbnormalView setNetworkError(int networkErrorImageResId, String networkErrorDesc) {
        if (networkErrorImageResId != -1) {
            this.networkErrorImageResId = networkErrorImageResId;
        }

        if (!TextUtils.isEmpty(networkErrorDesc)) {
            this.networkErrorDesc = networkErrorDesc;
        }

        return this;
    }

    /**
     * Plain setters store the value as given, skipping the -1 and empty checks of the chainable
     * variants.
     */
    public void setNetworkErrorDesc(String networkErrorDesc) {
        this.networkErrorDesc = networkErrorDesc;
    }

    public void setNetworkErrorImageResId(int networkErrorImageResId) {
        this.networkErrorImageResId = networkErrorImageResId;
    }

    public AbnormalView setNetworkLoading(int networkLoadingImageResId, String networkLoadingDesc) {
        if (!TextUtils.isEmpty(networkLoadingDesc)) {
            this.networkLoadingDesc = networkLoadingDesc;
        }

        return this;
    }

    public void setNetworkLoadingDesc(String networkLoadingDesc) {
        this.networkLoadingDesc = networkLoadingDesc;
    }

    public void setNetworkLoadingImageResId(int networkLoadingImageResId) {
    }

    public void setNoBindCardErrorDesc(String cardErrorDesc) {
        this.noBindCardErrorDesc = cardErrorDesc;
    }

    /**
     * Example: setNoData(-1, "") changes nothing, while setNoData(id, null) replaces only the
     * image.
     */
    public AbnormalView setNoData(int noDataImageResId, String noDataDesc) {
        if (noDataImageResId != -1) {
            this.noDataImageResId = noDataImageResId;
        }

        if (!TextUtils.isEmpty(noDataDesc)) {
            this.noDataDesc = noDataDesc;
        }

        return this;
    }

    public void setNoDataDesc(String noDataDesc) {
        this.noDataDesc = noDataDesc;
    }

    public void setNoDataImageResId(int noDataImageResId) {
        this.noDataImageResId = noDataImageResId;
    }

    public AbnormalView setNoLogin(int noLoginImageResId, String noLoginDesc) {
        if (noLoginImageResId != -1) {
            this.noLoginImageResId = noLoginImageResId;
        }

        if (!TextUtils.isEmpty(noLoginDesc)) {
            this.noLoginDesc = noLoginDesc;
        }

        return this;
    }

    public void setNoLoginDesc(String noLoginDesc) {
        this.noLoginDesc = noLoginDesc;
    }

    public void setNoLoginImageResId(int noLoginImageResId) {
        this.noLoginImageResId = noLoginImageResId;
    }

    public void setNoMessageDesc(String noMessageDesc) {
        this.noMessageDesc = noMessageDesc;
    }

    public AbnormalView setNoNetwork(int noNetworkImageResId, String noNetworkDesc) {
        if (noNetworkImageResId != -1) {
            this.noNetworkImageResId = noNetworkImageResId;
        }

        if (!TextUtils.isEmpty(noNetworkDesc)) {
            this.noNetworkDesc = noNetworkDesc;
        }

        return this;
    }

    public void setNoNetworkDesc(String noNetworkDesc) {
        this.noNetworkDesc = noNetworkDesc;
    }

    public void setNoNetworkImageResId(int noNetworkImageResId) {
        this.noNetworkImageResId = noNetworkImageResId;
    }

    public void setOnAbnormalViewClickListener(OnAbnormalViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the text at once and stores the id for later displayErrorView calls; relies on init
     * having set mEmptyText, which both constructors do first.
     */
    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
        this.mEmptyText.setTextColor(this.getResources().getColor(textColorId));
    }

    /**
     * Each case records the state and, except HIDE_LAYOUT, sets clickEnable before drawing, so a
     * tap always reports the state now shown.
     */
    public void setErrorType(int type) {
        this.setVisibility(View.VISIBLE);
        switch (type) {
            case NO_BIND_CARD:
                this.clickEnable = true;
                this.mErrorState = NO_BIND_CARD;
                this.displayErrorView(this.getNetworkErrorImageResId(), this.getNoBindCardErrorDesc());
                break;
            case NO_DATA:
                this.clickEnable = true;
                this.mErrorState = NO_DATA;
                this.displayErrorView(this.getNoDataImageResId(), this.getNoDataDesc());
                break;
            case NO_LOGIN:
                this.clickEnable = true;
                this.mErrorState = NO_LOGIN;
                this.displayErrorView(this.getNoLoginImageResId(), this.getNoLoginDesc());
                break;
            case NO_NETWORK:
                this.clickEnable = true;
                this.mErrorState = NO_NETWORK;
                this.displayErrorView(this.getNoNetworkImageResId(), this.getNoNetworkDesc());
                break;
            case NETWORK_ERROR:
                this.clickEnable = true;
                this.mErrorState = NETWORK_ERROR;
                this.displayErrorView(this.getNetworkErrorImageResId(), this.getNetworkErrorDesc());
                break;
            // Loading swaps the image for the dashboard and keeps the current text colour.
            case NETWORK_LOADING:
                this.clickEnable = false;
                this.mErrorState = NETWORK_LOADING;
                this.mEmptyImage.setVisibility(GONE);
                this.dashboardView.setVisibility(VISIBLE);
                this.mEmptyText.setText(this.getNetworkLoadingDesc());
                break;
            case HIDE_LAYOUT:
                this.mErrorState = HIDE_LAYOUT;
                this.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the tapped view (this AbnormalView) and the state code in effect at the tap, so one
     * handler can branch on the state.
     */
    public interface OnAbnormalViewClickListener {
        void onAbnormalViewClick(View view, int errorState);
    }
}
