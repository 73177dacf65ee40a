/*
 * A title bar view that inflates a fixed layout of left, title, subtitle and right text or image
 * children, fills them from XML attributes, and shows or hides each child from a bit mask. The
 * attribute constructor first reads the attributes into fields. It then inflates the children,
 * copies the field values into them and applies the mask last; the fields only carry values across
 * these steps. Clicks on any child go through onClick to a single OnActionBarClickListener, which
 * receives the view and a position constant. The public setters change the children directly after
 * construction and leave the fields untouched.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.R.styleable;
import com.ixvedor.mobile.R;

import app.util.DensityUtil2;

/**
 * The visibility flags are single bits combined with |. The default mask LEFT_IMAGE_VISIBLE |
 * TITLE_TEXT_VISIBLE is 2 + 4 = 6, so when initActionBarVisible runs without the attribute, only
 * the left image and the title text are shown.
 */
public class TitleImageActionBar extends RelativeLayout implements View.OnClickListener {
    // 左侧文字的显示
    private static final int LEFT_TEXT_VISIBLE = 1;
    // 左侧图标的显示
    private static final int LEFT_IMAGE_VISIBLE = 1 << 1;
    // 标题文字的显示
    private static final int TITLE_TEXT_VISIBLE = 1 << 2;
    // 标题图标的显示
    private static final int TITLE_IMAGE_VISIBLE = 1 << 3;
    // 右侧文字的显示
    private static final int RIGHT_TEXT_VISIBLE = 1 << 4;
    // 右侧图标的显示
    private static final int RIGHT_IMAGE_VISIBLE = 1 << 5;
    // 副标题文字的显示
    private static final int SUBTITLE_TEXT_VISIBLE = 1 << 6;
    /**
     * 左侧文字
     */
    private String mLeftText;
    /**
     * 左侧图标
     */
    private Drawable mLeftDrawable;
    /**
     * 标题文字
     */
    private String mTitleText;
    /**
     * 副标题文字
     */
    private String mSubTitleText;
    /**
     * 标题图标
     */
    private int mTitleImage;
    /**
     * 右侧文字
     */
    private String mRightText;
    /**
     * 右侧图标
     */
    private Drawable mRightDrawable;
    /***
     * 控制 子view 的显示与隐藏
     */
    private int mChildVisible = LEFT_IMAGE_VISIBLE | TITLE_TEXT_VISIBLE;
    /**
     * 是否显示底线
     */
    private boolean isLineVisible = true;
    /**
     * The child views are found in initActionBarView and stay null until it runs; every setter and
     * getter below dereferences them.
     */
    private TextView mLeftTextView, mTitleTextView, mSbutitleTextView, mRightTextView;
    private ImageView mLeftImageView, mTitleImageView, mRightImageView;
    private View mBottomLine;
    /**
     * 标题文字颜色
     */
    private ColorStateList mTitleTextColor, mRightTextColor;
    /**
     * mTitleTextSize starts at -1 to mark that no size attribute was read; initActionBarData
     * applies it in pixels only when it differs from -1.
     */
    private int mLeftTextSize, mTitleTextSize = -1, mRightTextSize;
    private int mTitleImageWidth, mTitleImageHeight, mDRightrawableHeight, mRightDrawableWidth, mLeftDrawableWidth, mLeftDrawableHeight;
    /**
     * Holds a single listener: setting a new one replaces the old, and null makes onClick ignore
     * all clicks.
     */
    private OnActionBarClickListener listener;
    //作为背景的图标
    private Drawable background = null;

    /**
     * A bar created in code gets only the inflated children and the status bar padding; no
     * attributes, mask or fallback background are applied, so the children keep the visibility the
     * layout gives them.
     */
    public TitleImageActionBar(Context context) {
        super(context);
        initActionBarView();
    }

    /**
     * Delegates with defStyle 0, so no default style attribute is consulted.
     */
    public TitleImageActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleImageActionBar(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        // The super constructor has already applied any XML background, so the gray color is only
        // a fallback when none was given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.gray_title));
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                styleable.MyActionBar, defStyle, 0);
        // getIndexCount covers only the attributes actually present, so an attribute that is left
        // out keeps the field's initial value.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case styleable.MyActionBar_actionbar_left_drawable:
                    mLeftDrawable = typedArray.getDrawable(attr);
                    break;
                case styleable.MyActionBar_actionbar_subtitle:
                    mSubTitleText = typedArray.getString(attr);
                    break;
                case styleable.MyActionBar_actionbar_right_text:
                    mRightText = typedArray.getString(attr);
                    break;
                // For example, a value of 22 (2 + 4 + 16) shows the left image, the title text and
                // the right text, and hides the rest.
                case styleable.MyActionBar_actionbar_text_visible:
                    //控制图标和文字的显示
                    mChildVisible = typedArray.getInt(attr,
                            mChildVisible);
                    break;
                case styleable.MyActionBar_actionbar_title:
                    mTitleText = typedArray.getString(attr);
                    break;
                case styleable.MyActionBar_actionbar_title_text_size:
                    // This case runs only when the attribute is present, and the 16sp argument is
                    // just a fallback for an attribute holding no value; without the attribute the
                    // field stays -1 and the layout's own title size is kept.
                    mTitleTextSize = typedArray.getDimensionPixelSize(attr,
                            (int)
                                    TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_SP, 16,
                                            getResources()
                                                    .getDisplayMetrics()));
                    break;
                case styleable.MyActionBar_actionbar_title_text_color:
                    mTitleTextColor = typedArray.getColorStateList
                            (attr);
                    break;
                case styleable.MyActionBar_actionbar_line_visible:
                    isLineVisible = typedArray.getBoolean(attr,
                            true);
                    break;
                case styleable.MyActionBar_actionbar_right_drawable:
                    mRightDrawable = typedArray.getDrawable(attr);
                    break;
                case styleable.MyActionBar_actionbar_right_text_color:
                    mRightTextColor =
                            typedArray.getColorStateList(attr);
                    break;
            }
        }
        // It is safe to recycle before the init calls, because they read only the copied fields
        // and not the TypedArray.
        typedArray.recycle();
        // Order matters here: the children must be inflated before initActionBarData and
        // initActionBarVisible touch them, and the mask is applied last so it alone decides
        // visibility.
        initActionBarView();
        initActionBarData();
        initActionBarVisible();
    }

    //左侧图标
    public void setmLeftImageView(int DrawableID) {
        // Replaces the left image by resource id and overrides any drawable from the attributes;
        // it works after any constructor because the children exist by then.
        mLeftImageView.setImageResource(DrawableID);
    }

    /**
     * Each text, size, drawable and title color overrides the layout only when the attribute gave
     * a non-empty or non-null value. The right text color is always set, with a fixed opaque color
     * as the fallback when none was given.
     */
    private void initActionBarData() {
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setText(mTitleText);
        }
        if (!TextUtils.isEmpty(mSubTitleText)) {
            mSbutitleTextView.setText(mSubTitleText);
        }
        // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps it
        // from being scaled a second time.
        if (mTitleTextSize != -1) {
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mTitleTextSize);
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
        mRightTextView.setTextColor(mRightTextColor == null ?
                ColorStateList.valueOf(0xFF32A238) : mRightTextColor);
    }

    private void initActionBarView() {
        //支持Android Kit Kat透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top padding grows by the status bar height on every call, so this method must
            // run only once per instance, as each constructor path does.
            setPadding(getPaddingLeft(), getPaddingTop() +
                            DensityUtil2.getStatusBarHeight(getContext()),
                    getPaddingRight(),
                    getPaddingBottom());
        }
        // The layout is inflated without a parent, so its root layout params are replaced by a
        // fixed MATCH_PARENT width and a 45dp height.
        View view = View.inflate(getContext(), R.layout
                .view_title_image_action_bar, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil2.dp2px(getContext(), 45));
        view.setLayoutParams(lp);
        mLeftTextView = view.findViewById(R.id.left_text);
        // Every child sends its clicks to this view's onClick, which tells them apart by id.
        mLeftTextView.setOnClickListener(this);

        mLeftImageView = view.findViewById(R.id.left_image);
        mLeftImageView.setOnClickListener(this);
        mTitleTextView = view.findViewById(R.id.title_text);
        mTitleTextView.setOnClickListener(this);

        mTitleImageView = view.findViewById(R.id.title_image);
        mTitleImageView.setOnClickListener(this);
        mSbutitleTextView = view.findViewById(R.id.subtitle_text);
        mSbutitleTextView.setOnClickListener(this);

        mRightTextView = view.findViewById(R.id.right_text);
        mRightTextView.setOnClickListener(this);
        mRightImageView = view.findViewById(R.id.right_image);
        mRightImageView.setOnClickListener(this);
        mBottomLine = view.findViewById(R.id.bottom_line);
        addView(view);
    }


    /**
     * Each bit of mChildVisible maps to one child: a set bit makes it VISIBLE and a clear bit
     * makes it GONE, so it takes no space. With mask 6, for example, the left text, title image,
     * right text, right image and subtitle are all GONE.
     */
    private void initActionBarVisible() {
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
        // The bottom line follows its own boolean, not the mask.
        if (isLineVisible) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * The getters return the live child views, so changes made by callers bypass both the fields
     * and the mask.
     */
    public TextView getRightTextView() {
        return mRightTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }



    /**
     * Ignores clicks while no listener is set; otherwise it maps the clicked child's id to the
     * matching POS constant, and views with any other id produce no callback.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_text:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_LEFT_TEXT);
                break;
            case R.id.left_image:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_LEFT_IMAGE);
                break;
            case R.id.title_text:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_TITLE_TEXT);
                break;
            case R.id.title_image:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_TITLE_IMAGE);
                break;
            case R.id.subtitle_text:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_SUBTITLE_TEXT);
                break;
            case R.id.right_text:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_RIGHT_TEXT);
                break;
            case R.id.right_image:
                listener.onActionBarClick(view, OnActionBarClickListener
                        .POS_RIGHT_IMAGE);
                break;
        }
    }

    public void setOnActionBarClickListener(OnActionBarClickListener
                                                    listener) {
        this.listener = listener;
    }

    /**
     * Each POS value equals the shift of the matching visibility flag, so 1 << position gives that
     * child's bit; for example, POS_RIGHT_TEXT 4 matches RIGHT_TEXT_VISIBLE, which is 1 << 4 = 16.
     */
    public interface OnActionBarClickListener {
        int POS_LEFT_TEXT = 0;
        int POS_LEFT_IMAGE = 1;
        int POS_TITLE_TEXT = 2;
        int POS_TITLE_IMAGE = 3;
        int POS_RIGHT_TEXT = 4;
        int POS_RIGHT_IMAGE = 5;
        int POS_SUBTITLE_TEXT = 6;

        void onActionBarClick(View view, int position);
    }

    /**
     * Takes a View visibility constant and sets it on the right image directly, without updating
     * mChildVisible.
     */
    public void setRightImageVisibility(int visibility) {
        mRightImageView.setVisibility(visibility);
    }

    /**
     * Changes only the right text view's visibility; the right image is left as it is.
     */
    public void setRightVisibility(int visibility) {
        mRightTextView.setVisibility(visibility);
    }

    public void setRightText(String text) {
        mRightTextView.setText(text);
    }

    /**
     * Passing false stops the right text from handling clicks, so the listener gets no
     * POS_RIGHT_TEXT events until true is passed again.
     */
    public void setRightTextClickable(boolean Clickable) {
        mRightTextView.setClickable(Clickable);
    }

    /**
     * Takes a packed ARGB int and replaces whatever color was set from the attributes or the
     * fallback.
     */
    public void setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    /**
     * Updates only the view; mTitleText keeps the value read from the attributes.
     */
    public void setTitleText(String text) {
        mTitleTextView.setText(text);
    }
}
