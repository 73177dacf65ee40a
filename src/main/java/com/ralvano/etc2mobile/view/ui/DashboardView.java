/*
 * Draws an arc-shaped gauge: a 270-degree stroke split at drawAngle into a gradient part and a
 * flat-colored rest, plus a pointer bitmap rotated with the same angle around the view center. The
 * constructor reads styled attributes, then initObjects builds the paints and the shrunk pointer
 * bitmap, and initSizes derives the fixed view size, the center, the arc rectangle and the pointer
 * offset from them. drawAngle is the single value that changes while running; setDrawAngle stores
 * it and redraws, and startLoading drives it through a chained animation that repeats while
 * isLoading holds.
 */
package com.ralvano.etc2mobile.view.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.ralvano.etc2mobile.R.styleable;
import com.ixvedor.mobile.R;

import app.session.AppSession;

public class DashboardView extends View {

    public enum StripeMode{
        NORMAL, INNER, OUTER
    }

    /**
     * Offset used for both x and y when drawing the pointer; set in initSizes so the scaled bitmap
     * is centered horizontally.
     */
    private int pointerLeft;
    private int mRadius;
    private int mStartAngle;
    private int mSweepAngle;
    /**
     * Default stroke width in raw pixels, not dp, used when the stripeWidth attribute is absent.
     */
    private int mStripeWidth = 25;

    private int mPointerRadius;
    private StripeMode mStripeMode = StripeMode.NORMAL;
    private int mBgColor;
    private int mCircleRadius;
    /**
     * Degrees of the arc drawn with the gradient, counted from the arc start; values from 0 to 270
     * keep both drawArc sweeps non-negative.
     */
    private int drawAngle = 0 ;

    private int mViewWidth;
    private int mViewHeight;
    private float mCenterX;
    private float mCenterY;
    /**
     * Integer form of the stripe mode (0 normal, 1 inner, 2 outer); initSizes rebuilds mStripeMode
     * from it each time.
     */
    private int mModeType;

    private Paint mPaintStripe;
    private Paint mPaintPointer;
    private RectF mRectStripe;
    private Shader mShader;

    private Bitmap pointerDrawable;
    /**
     * Pointer bitmap shrunk once in initObjects; later stripe width changes recompute positions
     * but do not rescale it.
     */
    private Bitmap scaledPointerDrawable;

    /**
     * The measure specs are ignored; the size comes only from initSizes, so the parent's
     * constraints never change it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Math.round returns an int, so a whole float compares equal: 3.0f gives "3", while 2.5f gives
     * "2.5".
     */
    public static String trimFloat(float value) {
        if (Math.round(value)-value == 0) {
            return String.valueOf((long)value);
        }
        return String.valueOf(value);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public DashboardView(Context context) {
        this(context, null);
    }

    public int getCircleRadius() {
        return mCircleRadius;
    }

    /**
     * Returns the point at radius and angle around the center, with angles measured clockwise from
     * the positive x-axis because screen y grows downward. Each quadrant reduces to an acute
     * angle; for angle 135, radius 100, center (0,0) the acute angle is 45 degrees, giving about
     * (-70.7, 70.7). Angles of 270 or more fall to the last branch, where 360 maps to (cx + r,
     * cy).
     */
    public float[] getCoordinatePoint(int radius, float angle) {
        float[] point = new float[2];

        double arcAngle = Math.toRadians(angle);
        if (angle < 90) {
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 90) {
            point[0] = mCenterX;
            point[1] = mCenterY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = Math.PI * (180 - angle) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 180) {
            point[0] = mCenterX - radius;
            point[1] = mCenterY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = Math.PI * (angle - 180) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        } else if (angle == 270) {
            point[0] = mCenterX;
            point[1] = mCenterY - radius;
        } else {
            arcAngle = Math.PI * (360 - angle) / 180.0;
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        }

        return point;
    }

    public int getPointerRadius() {
        return mPointerRadius;
    }

    public int getRadius() {
        return mRadius;
    }

    /**
     * Read by the animation listener after each pass; clearing it lets the current pass finish and
     * prevents the next one.
     */
    public boolean isLoading;

    /**
     * Animates drawAngle through 0→200→100→180→120→270 over 1500, 400, 1200, 600 and 800 ms, 4500
     * ms per pass. ObjectAnimator finds the property by the name "drawAngle" through setDrawAngle,
     * so renaming that setter breaks the animation.
     */
    public static void startLoading(DashboardView view) {
        view.isLoading = true;
        final AnimatorSet set = new AnimatorSet();
        ValueAnimator a1 = ObjectAnimator.ofInt(view, "drawAngle", 0, 200);
        a1.setDuration(1500);
        a1.setEvaluator(new IntEvaluator());
        a1.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator a2 = ObjectAnimator.ofInt(view, "drawAngle", 200, 100);
        a2.setDuration(400);
        a2.setEvaluator(new IntEvaluator());
        a2.setInterpolator(new AccelerateInterpolator());

        ValueAnimator a3 = ObjectAnimator.ofInt(view, "drawAngle", 100, 180);
        a3.setDuration(1200);
        a3.setEvaluator(new IntEvaluator());
        a3.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator a4 = ObjectAnimator.ofInt(view, "drawAngle", 180, 120);
        a4.setDuration(600);
        a4.setEvaluator(new IntEvaluator());
        a4.setInterpolator(new AccelerateInterpolator());

        ValueAnimator a5 = ObjectAnimator.ofInt(view, "drawAngle", 120, 270);
        a5.setDuration(800);
        a5.setEvaluator(new IntEvaluator());
        a5.setInterpolator(new AccelerateDecelerateInterpolator());

        set.play(a1);
        set.play(a2).after(a1);
        set.play(a3).after(a2);
        set.play(a4).after(a3);
        set.play(a5).after(a4);
        set.addListener(new Animator.AnimatorListener() {
            // Cancelling an Animator also reports the end afterwards, so this flag keeps a
            // cancelled set from restarting itself.
            boolean isCancle;
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isCancle) {
                    if (view.isLoading) {
                        // Restarting the same set from its end callback loops the whole five-step
                        // sequence until stopLoading or detaching clears isLoading.
                        set.start();
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancle = true;
            }
        });
        set.start();
    }

    /**
     * Does not cancel the running set; the drawAngle value reached at the end of the current pass
     * stays drawn.
     */
    public void stopLoading() {
        isLoading = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag ends the loop after the running pass once the view leaves the window.
        isLoading = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mBgColor != Color.TRANSPARENT) {
            canvas.drawColor(mBgColor);
        }
        drawStripe(canvas); //作品背板
        drawPointer(canvas); //作品指针
    }

    private void drawPointer(Canvas canvas) {
        canvas.save();
        // The pointer turns by drawAngle plus a fixed 45 degrees around the center, so it moves in
        // step with the filled arc.
        canvas.rotate(drawAngle+ 45, mCenterX, mCenterY);
        canvas.drawBitmap(scaledPointerDrawable, pointerLeft, pointerLeft, mPaintPointer);
        canvas.restore();
    }

    private void drawStripe(Canvas canvas) {
        canvas.save();
        // Rotating 135 degrees puts arc angle 0 at the lower left in screen terms, and the
        // 270-degree span ends at 405, the lower right, leaving the gap at the bottom.
        canvas.rotate(45 + 90, mCenterX, mCenterY);
        // The gradient is built after the rotation, so its own start also lies at the arc start;
        // with null positions the three colors spread evenly over a full 360 degrees, not over
        // 270.
        mShader = new SweepGradient(mCenterX, mCenterY, new int[]{0xFF42CD00, 0xFFFFA001, 0xFFFF3A23}, null);
        mPaintStripe.setShader(mShader);
        // Ten-pixel dashes with one-pixel gaps; the effect stays on the paint, so the flat
        // remainder is dashed as well.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 1, 10, 1}, 1);
        mPaintStripe.setPathEffect(pathEffect);
        canvas.drawArc(mRectStripe, 0, drawAngle, false, mPaintStripe);

        // The shader must be cleared, otherwise it would override the flat color for the rest of
        // the arc; for drawAngle 100 the remainder sweeps from 100 through 170 degrees.
        mPaintStripe.setShader(null);
        mPaintStripe.setColor(0xFFE2E2E2);
        canvas.drawArc(mRectStripe, drawAngle, (270 - drawAngle), false, mPaintStripe);

        canvas.restore();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initObjects() {
        mPaintPointer = new Paint();
        mPaintPointer.setAntiAlias(true);

        mPaintStripe = new Paint();
        mPaintStripe.setAntiAlias(true);
        mPaintStripe.setStyle(Paint.Style.STROKE);
        mPaintStripe.setStrokeWidth(mStripeWidth);

        // The drawable must be a BitmapDrawable, otherwise the cast throws during construction.
        pointerDrawable = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.point)).getBitmap();
        Matrix matrix = new Matrix();
        // Scales both axes so the height drops by the stripe width: a 200-pixel-high bitmap with a
        // 25-pixel stripe gets factor 0.875 and becomes 175 pixels high.
        final float scaleWidth = (pointerDrawable.getHeight() * 1.0f - mStripeWidth) / pointerDrawable.getHeight();
        matrix.postScale(scaleWidth, scaleWidth);
        scaledPointerDrawable = Bitmap.createBitmap(pointerDrawable, 0, 0, pointerDrawable.getWidth(), pointerDrawable.getHeight(), matrix, true);
    }

    private void initSizes() {
        if (mSweepAngle > 360) {
            throw new IllegalArgumentException("sweepAngle must less than 360 degree");
        }

        // Values other than 0, 1 or 2 leave mStripeMode as it was.
        switch (mModeType) {
            case 0:
                mStripeMode = StripeMode.NORMAL;
                break;
            case 1:
                mStripeMode = StripeMode.INNER;
                break;
            case 2:
                mStripeMode = StripeMode.OUTER;
                break;
        }

        int tempRadius = mRadius;
        if (mStripeMode == StripeMode.OUTER) {
            // Outer mode draws the stroke outside the radius, so the bounds grow by a full stripe
            // width.
            tempRadius = mRadius + mStripeWidth;
        }

        // With the center at zero, getCoordinatePoint returns offsets from the center, and twice
        // the larger absolute offset spans the arc's ends.
        mCenterX = mCenterY = 0f;
        // When the arc crosses 180 degrees it reaches the far left, so the full diameter is
        // needed; with the defaults 180 and 180 this holds, and the 270 test below does too,
        // giving a square of 2r plus padding plus 4 dp.
        if (mStartAngle <= 180 && (mSweepAngle + mStartAngle) >= 180) {
            mViewWidth = tempRadius * 2 + getPaddingLeft() + getPaddingRight() + dpToPx(2) * 2;
        } else {
            float[] startPoint = getCoordinatePoint(tempRadius, mStartAngle);
            float[] closePoint = getCoordinatePoint(tempRadius, mStartAngle + mSweepAngle);
            mViewWidth = (int) (2 * Math.max(Math.abs(startPoint[0]), Math.abs(closePoint[0])) + getPaddingLeft() + getPaddingRight() + dpToPx(2) * 2);
        }
        if ((mStartAngle <= 90 && (mSweepAngle + mStartAngle) >= 90) ||
                (mStartAngle <= 270 && (mSweepAngle + mStartAngle) >= 270)) {
            mViewHeight = tempRadius * 2 + getPaddingLeft() + getPaddingRight() + dpToPx(2) * 2;
        } else {
            float[] startPoint = getCoordinatePoint(tempRadius, mStartAngle);
            float[] closePoint = getCoordinatePoint(tempRadius, mStartAngle + mSweepAngle);
            mViewHeight = (int) (2 * Math.max(Math.abs(startPoint[1]), Math.abs(closePoint[1])) + getPaddingLeft() + getPaddingRight() + dpToPx(2) * 2);
        }
        mCenterX = AppSession.minScreenSide/2f;
        mCenterX = mViewWidth / 2f;
        mCenterY = mViewHeight / 2f;
        int tempStripeRadius = 0;
        if (mStripeMode == StripeMode.OUTER) {
            // The stroke is centered on its path, so half a stripe width shifts it: with radius
            // 240, 1 dp of 3 pixels and stripe 25, outer gives 240 + 3 + 12 = 255 and inner 240 +
            // 3 - 12 = 231.
            tempStripeRadius = mRadius + dpToPx(1) + mStripeWidth / 2;
        } else if (mStripeMode == StripeMode.INNER) {
            tempStripeRadius = mRadius + dpToPx(1) - mStripeWidth / 2;
        }
        mRectStripe = new RectF(mCenterX - tempStripeRadius, mCenterY - tempStripeRadius, mCenterX + tempStripeRadius, mCenterY + tempStripeRadius);

        // scaledPointerDrawable must exist here, which is why initObjects runs first in the
        // constructor.
        pointerLeft = (mViewWidth - scaledPointerDrawable.getWidth()) / 2;
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unset attributes fall back to radius 80 dp, start and sweep 180 degrees, pointer radius
        // 2*(r/3) and circle radius r/17, both with integer division.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.DashboardView, defStyleAttr, 0);
        mRadius = a.getDimensionPixelSize(styleable.DashboardView_radius, dpToPx(80));
        mStartAngle = a.getInteger(styleable.DashboardView_startAngle, 180);
        mSweepAngle = a.getInteger(styleable.DashboardView_sweepAngle, 180);
        mPointerRadius = a.getDimensionPixelSize(styleable.DashboardView_pointerRadius, 2 * (mRadius / 3));
        mCircleRadius = a.getDimensionPixelSize(styleable.DashboardView_circleRadius, mRadius / 17);
        mStripeWidth = a.getDimensionPixelSize(styleable.DashboardView_stripeWidth, mStripeWidth);
        mModeType = a.getInt(styleable.DashboardView_stripeMode, 0);
        mBgColor = a.getColor(styleable.DashboardView_bgColor, Color.TRANSPARENT);
        a.recycle();

        initObjects();
        initSizes();
    }

    public int getDrawAngle() {
        return drawAngle;
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public StripeMode getStripeMode() {
        return mStripeMode;
    }

    public int getStripeWidth() {
        return mStripeWidth;
    }

    public int getSweepAngle() {
        return mSweepAngle;
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        // Setters taking sizes expect dp and convert to pixels before initSizes recomputes bounds.
        this.mCircleRadius = dpToPx(circleRadius);
        initSizes();
        invalidate();
    }

    public void setDrawAngle(int drawAngle) {
        this.drawAngle = drawAngle;
        invalidate();
    }

    public void setPointerRadius(int pointerRadius) {
        this.mPointerRadius = dpToPx(pointerRadius);
        initSizes();
        invalidate();
    }

    public void setRadius(int radius) {
        this.mRadius = dpToPx(radius);
        initSizes();
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
        initSizes();
        invalidate();
    }

    public void setStripeMode(StripeMode stripeMode) {
        // mModeType must follow the enum, since initSizes derives mStripeMode from mModeType and
        // would otherwise overwrite the new mode.
        this.mStripeMode = stripeMode;
        switch (mStripeMode) {
            case INNER:
                mModeType = 1;
                break;
            case NORMAL:
                mModeType = 0;
                break;
            case OUTER:
                mModeType = 2;
                break;
        }
        initSizes();
        invalidate();
    }

    public void setStripeWidth(int stripeWidth) {
        this.mStripeWidth = dpToPx(stripeWidth);
        initSizes();
        invalidate();
    }

    public void setSweepAngle(int sweepAngle) {
        // Values above 360 make initSizes throw IllegalArgumentException after this field is
        // already set.
        this.mSweepAngle = sweepAngle;
        initSizes();
        invalidate();
    }
}
