/*
 * Shows one of several page states inside a linear layout: a spinner with loading text, an icon
 * with a message for the empty, login, network and card cases, or nothing at all. Callers pick a
 * state with setErrorType, which records it, swaps the icon or spinner into view, and decides
 * whether taps reach the registered listener. dismiss hides the view. Texts and icons can be
 * overridden through setters. Each getter falls back to a string resource or drawable when its
 * override is empty or -1, so defaults are resolved at display time rather than stored.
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

/**
 * The state constants run from 1 to 7 in declaration order; for example, HIDE_LAYOUT = NO_NETWORK
 * + 1 = 4. mErrorState holds one of them once a state is set, and holds 0 before setErrorType or
 * dismiss is first called.
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {

    /**
     * 没有数据
     */
    public static final int NO_DATA = 1;
    /**
     * 没有登陆
     */
    public static final int NO_LOGIN = NO_DATA + 1;
    /**
     * 没有网络
     */
    public static final int NO_NETWORK = NO_LOGIN + 1;
    /**
     * 隐藏布局
     */
    public static final int HIDE_LAYOUT = NO_NETWORK + 1;
    /**
     * 网络错误(网络连接超时)
     */
    public static final int NETWORK_ERROR = HIDE_LAYOUT + 1;
    /**
     * 网络加载中(正在与服务器交互数据)
     */
    public static final int NETWORK_LOADING = NETWORK_ERROR + 1;
    /**
     * 没有绑定ETC卡
     */
    public static final int NO_BIND_CARD = NETWORK_LOADING + 1;

    /**
     * Assigned in both constructors before init runs, because init inflates the layout with it; it
     * is also used later to resolve strings and colors.
     */
    private final Context context;

    /**
     * Receives taps only while clickEnable is true; if it is null, onClick drops every tap.
     */
    private OnAbnormalViewClickListener listener;

    // 点击事件是否开启
    private boolean clickEnable;
    // 进度条
    private DashboardView dashboardView;
    // 空数据描述
    private String noDataDesc;
    // 未登录描述
    private String noLoginDesc;
    // 无消息描述
    private String noMessageDesc;
    // 无网络描述
    private String noNetworkDesc;
    // 网络错误描述
    private String networkErrorDesc;
    //加载中描述
    private String networkLoadingDesc;
    // 无绑卡描述
    private String noBindCardErrorDesc;

    private RelativeLayout mEmptyLayout;
    /**
     * Icon and message of the inflated layout; while loading, the icon is hidden and dashboardView
     * takes its place.
     */
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    //文字颜色设置
    private int textColorId;
    // 空数据图片
    private int noDataImageResId;
    // 未登录图片
    private int noLoginImageResId;
    // 无网络图片
    private int noNetworkImageResId;
    // 网络错误图片
    private int networkErrorImageResId;


    /**
     * 错误的状态值
     */
    private int mErrorState;

    /**
     * Shared by every icon-plus-text state: shows the icon, hides the spinner and applies the
     * current textColorId, so a color chosen through setTextColorId also applies to states shown
     * later. The loading state does not go through here and sets only its text.
     */
    private void displayErrorView(int imageResId, String desc) {
        this.mEmptyImage.setImageResource(imageResId);
        this.mEmptyImage.setVisibility(View.VISIBLE);
        this.dashboardView.setVisibility(View.GONE);
        this.mEmptyText.setText(desc);
        this.mEmptyText.setTextColor(this.context.getResources().getColor(getTextColorId()));
    }

    /**
     * 获取文字颜色
     *
     * @return int 文字颜色
     */
    private int getTextColorId() {
        return textColorId;
    }

    /**
     * Empty description strings and a noDataImageResId of -1 act as markers for the built-in
     * default, which the getters replace with a resource at display time.
     */
    private void init() {
        noDataDesc = "";
        noLoginDesc = "";
        noMessageDesc = "";
        noNetworkDesc = "";
        networkErrorDesc = "";
        networkLoadingDesc = "";
        textColorId = R.color.black44;
        // Set to -1 rather than a drawable so that getNoDataImageResId resolves it; the other
        // three icons are set to their drawables directly.
        noDataImageResId = -1;
        noLoginImageResId = R.drawable.icon_no_data;
        noNetworkImageResId = R.drawable.icon_no_network;
        networkErrorImageResId = R.drawable.icon_no_neterror;

        // Unlike the other texts, this one has no resource fallback; its getter returns the field
        // as it is.
        this.noBindCardErrorDesc = "还没有绑定速通卡！";

        // Inflated without a parent and then attached with addView, so the layout becomes a child
        // of this view.
        View view = View.inflate(this.context, R.layout.view_load, null);
        this.mEmptyImage = view.findViewById(R.id.empty_image);
        this.mEmptyText = view.findViewById(R.id.empty_text);
        this.mEmptyLayout = view.findViewById(R.id.page_layout);
        this.dashboardView = view.findViewById(R.id.dashboard_view);
        // DashboardView.startLoading is called only here; later states only toggle the spinner's
        // visibility.
        DashboardView.startLoading(dashboardView);
        // The whole view is clickable; onClick decides whether a tap reaches the listener.
        setOnClickListener(this);
        addView(view);
    }

    /**
     * 消失布局
     */
    public void dismiss() {
        // Same effect as setErrorType(HIDE_LAYOUT); clickEnable keeps its previous value.
        mErrorState = HIDE_LAYOUT;
        setVisibility(View.GONE);
    }

    public int getErrorState() {
        return this.mErrorState;
    }

    // 获取网络错误描述
    public String getNetworkErrorDesc() {
        // An empty override falls back to the string resource, so setNetworkErrorDesc("") restores
        // the default text.
        if (TextUtils.isEmpty(networkErrorDesc)) {
            return context.getResources().getString(R.string.error_view_network_error);
        }
        return networkErrorDesc;
    }

    // 获取网络错误图片
    public int getNetworkErrorImageResId() {
        return networkErrorImageResId;
    }

    // 获取加载中描述
    public String getNetworkLoadingDesc() {
        if (TextUtils.isEmpty(networkLoadingDesc)) {
            return context.getResources().getString(R.string.error_view_loading);
        }
        return networkLoadingDesc;
    }

    // 加载中图片(未使用，固定返回0)
    public int getNetworkLoadingImageResId() {
        return 0;
    }

    public void setNetworkLoadingImageResId(int networkLoadingImageResId) {

    }

    public String getNoBindCardErrorDesc() {
        return noBindCardErrorDesc;
    }

    // 获取空数据描述
    public String getNoDataDesc() {
        if (TextUtils.isEmpty(noDataDesc)) {
            return context.getResources().getString(R.string.error_view_no_data);
        }
        return noDataDesc;
    }

    // 获取空数据图片
    public int getNoDataImageResId() {
        // -1 is both the initial value and the "keep" value of setNoData, so
        // setNoDataImageResId(-1) brings back icon_no_data.
        if (noDataImageResId == -1) {
            return R.drawable.icon_no_data;
        }
        return noDataImageResId;
    }

    // 获取未登录描述
    public String getNoLoginDesc() {
        if (TextUtils.isEmpty(noLoginDesc)) {
            return context.getResources().getString(R.string.error_view_no_login);
        }
        return noLoginDesc;
    }

    // 获取未登录图片
    public int getNoLoginImageResId() {
        return noLoginImageResId;
    }

    // 获取无消息描述
    public String getNoMessageDesc() {
        if (TextUtils.isEmpty(noMessageDesc)) {
            return context.getResources().getString(R.string.error_view_no_message);
        }
        return noMessageDesc;
    }

    // 获取无网络描述
    public String getNoNetworkDesc() {
        if (TextUtils.isEmpty(noNetworkDesc)) {
            return context.getResources().getString(R.string.error_view_no_network);
        }
        return noNetworkDesc;
    }

    // 获取无网络图片
    public int getNoNetworkImageResId() {
        return noNetworkImageResId;
    }

    @Override
    public void onClick(View v) {
        // The listener also receives the state that was showing, so one handler can tell a tap
        // after a network error from one on the login prompt.
        if ((clickEnable) && (listener != null)) {
            listener.onAbnormalViewClick(v, mErrorState);
        }
    }


    /**
     * Overrides only the non-empty arguments; null or empty ones keep the current text. It
     * therefore cannot reset a text to its default, which the single setters do when given an
     * empty string.
     */
    public LoadingView setErrorDescs(String noDataDesc, String noLoginDesc, String noNetworkDesc,
                                     String networkErrorDesc, String networkLoadingDesc) {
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
     * Passing -1 in any slot keeps the current icon for that state.
     */
    public LoadingView setErrorImageResIds(int noDataImageResId, int noLoginImageResId,
                                           int noNetworkImageResId, int networkErrorImageResId) {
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
     * Only NETWORK_ERROR uses msg, and msg is shown without being stored, so a later
     * setErrorType(NETWORK_ERROR) shows the stored or default text again. Every other state
     * ignores msg and delegates to setErrorType(int).
     */
    public void setErrorType(int errorState, String msg) {
        setVisibility(View.VISIBLE);
        switch (errorState) {
            default:
                setErrorType(errorState);
                break;
            case NETWORK_ERROR:
                clickEnable = true;
                mErrorState = NETWORK_ERROR;
                displayErrorView(getNetworkErrorImageResId(), msg);
                break;
        }

    }

    /**
     * Follows the same -1 and empty rules as setErrorImageResIds and setErrorDescs, limited to the
     * network-error state, and returns this for chaining.
     */
    public LoadingView setNetworkError(int networkErrorImageResId, String networkErrorDesc) {
        if (networkErrorImageResId != -1) {
            this.networkErrorImageResId = networkErrorImageResId;
        }
        if (!TextUtils.isEmpty(networkErrorDesc)) {
            this.networkErrorDesc = networkErrorDesc;
        }
        return this;
    }

    /**
     * Stores the value without checks; an empty string makes getNetworkErrorDesc return the
     * resource default again. The text on screen changes only on the next setErrorType call.
     */
    public void setNetworkErrorDesc(String networkErrorDesc) {
        this.networkErrorDesc = networkErrorDesc;
    }

    public void setNetworkErrorImageResId(int networkErrorImageResId) {
        this.networkErrorImageResId = networkErrorImageResId;
    }

    // 网络加载中(图片参数不使用)
    public LoadingView setNetworkLoading(int networkLoadingImageResId, String networkLoadingDesc) {
        if (!TextUtils.isEmpty(networkLoadingDesc)) {
            this.networkLoadingDesc = networkLoadingDesc;
        }
        return this;
    }

    /**
     * Only stores the text; it reaches the screen when setErrorType(NETWORK_LOADING) next runs,
     * which is why LoadingViewPop calls this first.
     */
    public void setNetworkLoadingDesc(String networkLoadingDesc) {
        this.networkLoadingDesc = networkLoadingDesc;
    }


    public void setNoBindCardErrorDesc(String noBindCardErrorDesc) {
        this.noBindCardErrorDesc = noBindCardErrorDesc;
    }

    public LoadingView setNoData(int noDataImageResId, String noDataDesc) {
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

    public LoadingView setNoLogin(int noLoginImageResId, String noLoginDesc) {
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

    public LoadingView setNoNetwork(int noNetworkImageResId, String noNetworkDesc) {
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
     * Recolors the current text at once and is remembered for every later icon-plus-text state.
     */
    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
        this.mEmptyText.setTextColor(getResources().getColor(textColorId));
    }

    /**
     * 设置不同状态的布局展示
     *
     * @param errorState 当前错误的状态
     */
    public void setErrorType(int errorState) {
        // The view is made visible before the switch. An unknown value therefore shows the view
        // with its previous content and leaves mErrorState and clickEnable unchanged, while
        // HIDE_LAYOUT hides it again straight away.
        setVisibility(View.VISIBLE);
        switch (errorState) {
            default:
                break;
            case NO_DATA:
                clickEnable = true;
                mErrorState = NO_DATA;
                displayErrorView(getNoDataImageResId(), getNoDataDesc());
                break;
            case NO_LOGIN:
                clickEnable = true;
                mErrorState = NO_LOGIN;
                displayErrorView(getNoLoginImageResId(), getNoLoginDesc());
                break;
            case NO_NETWORK:
                clickEnable = true;
                mErrorState = NO_NETWORK;
                displayErrorView(getNoNetworkImageResId(), getNoNetworkDesc());
                break;
            case HIDE_LAYOUT:
                mErrorState = HIDE_LAYOUT;
                setVisibility(View.GONE);
                break;
            case NETWORK_ERROR:
                clickEnable = true;
                mErrorState = NETWORK_ERROR;
                displayErrorView(getNetworkErrorImageResId(), getNetworkErrorDesc());
                break;
            case NETWORK_LOADING:
                // Taps during loading are not forwarded, and the text keeps whichever color was
                // last applied.
                clickEnable = false;
                mErrorState = NETWORK_LOADING;
                mEmptyImage.setVisibility(View.GONE);
                dashboardView.setVisibility(View.VISIBLE);
                mEmptyText.setText(getNetworkLoadingDesc());
                break;
            case NO_BIND_CARD:
                clickEnable = true;
                mErrorState = NO_BIND_CARD;
                // Reuses the network-error icon together with the bind-card text.
                displayErrorView(getNetworkErrorImageResId(), getNoBindCardErrorDesc());
                break;
        }
    }

    public interface OnAbnormalViewClickListener {
        void onAbnormalViewClick(View view, int errorState);
    }

    /**
     * context is assigned before init because init inflates the layout with it.
     */
    public LoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
