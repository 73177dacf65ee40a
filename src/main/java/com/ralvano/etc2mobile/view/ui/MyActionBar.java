/*
 * Builds a title bar from an inflated layout with left, title, subtitle and right text and image
 * views, configured from XML attributes. The three-argument constructor reads the attributes into
 * fields, then inflates the views, copies the fields onto them and shows or hides each child from
 * the mChildVisible bit mask. These steps run in that order because the later ones need the views.
 * A tap on any child becomes a position constant passed to a single listener, and public setters
 * change the right and title views after construction.
 */
package com.ralvano.etc2mobile.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.R.styleable;
import com.ixvedor.mobile.R;

import app.util.DensityUtil2;

/**
 * Bit n of mChildVisible controls the same child as position constant n of
 * OnActionBarClickListener; for example, bit 4 (value 16) and POS_RIGHT_TEXT = 4 both refer to the
 * right text.
 */
@SuppressLint("NonConstantResourceId")
public class MyActionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * 左侧的文本
     */
    private static final int LEFT_TEXT_VISIBLE = 1 << 0;
    /**
     * 左侧的图像
     */
    private static final int LEFT_IMAGE_VISIBLE = 1 << 1;
    /**
     * 标题的文本
     */
    private static final int TITLE_TEXT_VISIBLE = 1 << 2;
    /**
     * 标题的图像
     */
    private static final int TITLE_IMAGE_VISIBLE = 1 << 3;
    /**
     * 右侧的文本
     */
    private static final int RIGHT_TEXT_VISIBLE = 1 << 4;
    /**
     * 右侧的图像
     */
    private static final int RIGHT_IMAGE_VISIBLE = 1 << 5;

    /**
     * 副标题
     */
    private static final int SUBTITLE_TEXT_VISIBLE = 1 << 6;

    /**
     * 当前子组件显示内容 默认显示左侧图像和标题文本
     */
    private int mChildVisible = 6;

    private Drawable background=null;
    private String mLeftText;
    private Drawable mLeftDrawable;
    private int mLeftTextSize;
    private int mLeftDrawableWidth;
    private int mLeftDrawableHeight;
    private int mLeftTextColor;
    private String mTitleText;
    private int mTitleImage;
    /**
     * -1 means no title size attribute was read; any other value is in pixels.
     */
    private int mTitleTextSize = -1;
    private int mTitleImageWidth;
    private int mTitleImageHeight;
    private String mRightText;
    private int mRightTextSize;
    private Drawable mRightDrawable;
    private int mRightDrawableWidth;
    private int mDRightrawableHeight;
    private String mSubTitleText;
    /**
     * Defaults to true, so the bottom line shows unless the attribute turns it off.
     */
    private boolean isLineVisible = true;

    private TextView mLeftTextView;
    private ImageView mLeftImageView;

    private TextView mTitleTextView;
    private ImageView mTitleImageView;

    private TextView mRightTextView;
    private ImageView mRightImageView;

    private TextView mSbutitleTextView;


    /**
     * Both are null unless set in XML. The title then keeps the layout's color, while the right
     * text gets a fixed fallback color.
     */
    private ColorStateList mTitleTextColor;
    private ColorStateList mRightTextColor;

    private OnActionBarClickListener listener;

    private View mBottomLine;

    /**
     * Skips attribute reading and the data and visibility passes, so the children keep the content
     * and visibility of the inflated layout; the status-bar padding is still added.
     */
    public MyActionBar(Context context) {
        super(context);
        initActionBarView();
    }

    /**
     * Delegates with defStyleAttr 0, so inflation from XML goes through attribute reading.
     */
    public MyActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 防止没有背景色导致遮挡处理,默认灰色
        if (getBackground() == null) {
            // The super constructor has already applied any background set in XML, so only a
            // missing one is replaced.
            setBackgroundColor(getResources().getColor(R.color.gray_title));
        }

        // Only attributes present in attrs or the given style are iterated; getIndex returns an
        // index into the MyActionBar styleable, which the switch maps to a field.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleable.MyActionBar, defStyleAttr, 0);

        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            // 属性在MyActionBar样式数组中的下标
            int attr = array.getIndex(i);
            // Indices not listed are ignored.
            switch (attr) {
                case styleable.MyActionBar_actionbar_child_visible:
                    // Keeps the current mask as the default; for example, a value of 21 (1 + 4 +
                    // 16) shows the left text, title text and right text.
                    mChildVisible = array.getInt(attr, mChildVisible);
                    break;
                case styleable.MyActionBar_actionbar_left_drawable:
                    mLeftDrawable = array.getDrawable(attr);
                    break;
                case styleable.MyActionBar_actionbar_title:
                    mTitleText = array.getString(attr);
                    break;
                case styleable.MyActionBar_actionbar_title_text_size:
                    // Stored in pixels; the fallback is 16sp converted to pixels with the current
                    // display metrics.
                    mTitleTextSize = array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                            .getDisplayMetrics()));
                    break;
                case styleable.MyActionBar_actionbar_title_text_color:
                    mTitleTextColor = array.getColorStateList(attr);
                    break;
                case styleable.MyActionBar_actionbar_right_text:
                    mRightText = array.getString(attr);
                    break;
                case styleable.MyActionBar_actionbar_right_drawable:
                    mRightDrawable = array.getDrawable(attr);
                    break;
                case styleable.MyActionBar_actionbar_right_text_color:
                    mRightTextColor = array.getColorStateList(attr);
                    break;
                case styleable.MyActionBar_actionbar_line_visible:
                    isLineVisible = array.getBoolean(attr, true);
                    break;
                case styleable.MyActionBar_actionbar_subtitle:
                    mSubTitleText = array.getString(attr);
                    break;

            }
        }

        // Released before the views are built; no attribute is read after this point.
        array.recycle();

        // The order matters: the data and visibility passes write to views that exist only after
        // initActionBarView.
        initActionBarView();
        initActionBarData();
        initActionBarVisible();
    }

    /**
     * 初始化actionbar的数据
     */
    private void initActionBarData() {
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setText(mTitleText);
        }

        if (!TextUtils.isEmpty(mSubTitleText)) {
            mSbutitleTextView.setText(mSubTitleText);
        }

        // The pixel size is converted back to sp because the one-argument setTextSize takes sp.
        if (mTitleTextSize != -1) {
            mTitleTextView.setTextSize(DensityUtil2.px2sp(getContext(), mTitleTextSize));
        }

        if (mLeftDrawable != null) {
            mLeftImageView.setImageDrawable(mLeftDrawable);
        }

        if (!TextUtils.isEmpty(mRightText)) {
            mRightTextView.setText(mRightText);
        }

        if (mRightDrawable != null) {
            mRightImageView.setImageDrawable(mRightDrawable);
        }

        if (mTitleTextColor != null) {
            mTitleTextView.setTextColor(mTitleTextColor);
        }

        // A color is always set, with a fixed opaque color as the fallback when no attribute was
        // given.
        mRightTextView.setTextColor(mRightTextColor == null ?
                ColorStateList.valueOf(0xFF32A238) : mRightTextColor);
    }

    /**
     * 初始化actionbar的视图
     */
    private void initActionBarView() {
        // Adds the status bar height to the existing top padding, once per constructor, so the
        // bar's content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//安卓4.4及以上版本 状态栏变透明 需要设置此布局margin
            setPadding(getPaddingLeft(), getPaddingTop() + DensityUtil2.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }

        View mActionBarView = View.inflate(getContext(), R.layout.view_action_bar, null);
        // The bar content is 45dp high whatever this view's own height is; the status-bar padding
        // comes on top of that.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil2.dip2px(getContext(), 45.0F)
        );
        mActionBarView.setLayoutParams(layoutParams);

        mLeftTextView = mActionBarView.findViewById(R.id.left_text);
        // Every child gets this view as its click listener, so onClick tells them apart by id.
        mLeftTextView.setOnClickListener(this);
        mLeftImageView = mActionBarView.findViewById(R.id.left_image);
        mLeftImageView.setOnClickListener(this);

        mTitleTextView = mActionBarView.findViewById(R.id.title_text);
        mTitleTextView.setOnClickListener(this);
        mTitleImageView = mActionBarView.findViewById(R.id.title_image);
        mTitleImageView.setOnClickListener(this);
        mSbutitleTextView = mActionBarView.findViewById(R.id.subtitle_text);
        mSbutitleTextView.setOnClickListener(this);

        mRightTextView = mActionBarView.findViewById(R.id.right_text);
        mRightTextView.setOnClickListener(this);
        mRightImageView = mActionBarView.findViewById(R.id.right_image);
        mRightImageView.setOnClickListener(this);

        mBottomLine = mActionBarView.findViewById(R.id.bottom_line);

        addView(mActionBarView);
    }

    /**
     * 初始化actionbar组件的显示
     */
    private void initActionBarVisible() {
        // Each test masks one bit; with the default of 6 (binary 110), only the left image and the
        // title text are visible.
        if ((mChildVisible & LEFT_TEXT_VISIBLE) == 0) {
            mLeftTextView.setVisibility(View.GONE);
        } else {
            mLeftTextView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & LEFT_IMAGE_VISIBLE) == 0) {
            mLeftImageView.setVisibility(View.GONE);
        } else {
            mLeftImageView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & TITLE_TEXT_VISIBLE) == 0) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & TITLE_IMAGE_VISIBLE) == 0) {
            mTitleImageView.setVisibility(View.GONE);
        } else {
            mTitleImageView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & RIGHT_TEXT_VISIBLE) == 0) {
            mRightTextView.setVisibility(View.GONE);
        } else {
            mRightTextView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & RIGHT_IMAGE_VISIBLE) == 0) {
            mRightImageView.setVisibility(View.GONE);
        } else {
            mRightImageView.setVisibility(View.VISIBLE);
        }
        if ((mChildVisible & SUBTITLE_TEXT_VISIBLE) == 0) {
            mSbutitleTextView.setVisibility(View.GONE);
        } else {
            mSbutitleTextView.setVisibility(View.VISIBLE);
        }

        if (isLineVisible) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored. The bottom line never gets a click listener, so it
        // never arrives here.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_image:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_LEFT_IMAGE);
                break;
            case R.id.left_text:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_LEFT_TEXT);
                break;
            case R.id.right_image:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_RIGHT_IMAGE);
                break;
            case R.id.right_text:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_RIGHT_TEXT);
                break;
            case R.id.title_image:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_TITLE_IMAGE);
                break;
            case R.id.title_text:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_TITLE_TEXT);
                break;
            case R.id.subtitle_text:
                listener.onActionBarClick(v, OnActionBarClickListener.POS_SUBTITLE_TEXT);
                break;
        }

    }

    /**
     * 监听actionbar点击事件
     */
    public interface OnActionBarClickListener {
        int POS_LEFT_TEXT = 0;
        int POS_LEFT_IMAGE = POS_LEFT_TEXT + 1;
        int POS_TITLE_TEXT = POS_LEFT_IMAGE + 1;
        int POS_TITLE_IMAGE = POS_TITLE_TEXT + 1;
        int POS_RIGHT_TEXT = POS_TITLE_IMAGE + 1;
        int POS_RIGHT_IMAGE = POS_RIGHT_TEXT + 1;
        int POS_SUBTITLE_TEXT = POS_RIGHT_IMAGE + 1;

        /**
         * 点击
         *
         * @param view
         * @param position view的位置（左边还是右边）
         */
        void onActionBarClick(View view, int position);
    }

    /**
     * 设置监听点击事件
     *
     * @param listener
     */
    public void setOnActionBarClickListener(OnActionBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a View visibility constant such as View.GONE and overrides what the attribute mask
     * set.
     */
    public void setRightImageVisibility(int right_visible) {
        mRightImageView.setVisibility(right_visible);
    }

    public void setRightText(String right_text) {
        mRightTextView.setText(right_text);
    }

    /**
     * With false, touches on the right text no longer trigger its click handling, so
     * POS_RIGHT_TEXT is not reported.
     */
    public void setRightTextClickable(boolean clickable) {
        mRightTextView.setClickable(clickable);
    }

    /**
     * Takes a color value rather than a resource id, and replaces the color chosen during setup.
     */
    public void setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        mRightTextView.setVisibility(visibility);
    }

    public void setTitleText(String text) {
        mTitleTextView.setText(text);
    }

    /**
     * Takes a drawable resource id and does not change the left image's visibility.
     */
    public void setmLeftImageView(int drawable) {
        mLeftImageView.setImageResource(drawable);
    }
}
