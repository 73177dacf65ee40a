/*
 * Draws a circular progress gauge: a light grey full ring, a two-colour gradient arc laid over it,
 * and the value as a whole percentage in the centre. Callers pass a per-mille value to setPercent,
 * which clamps it and requests a redraw. onDraw then paints the background ring, the gradient arc
 * and the text, in that order. The arc and text steps share one canvas rotation, which the text
 * step undoes. onMeasure sizes each axis on its own, with a 110dp fallback when the parent does
 * not fix the size.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GradientProgressBar extends View {
    private Paint backCirclePaint;      //灰色画笔
    private Paint gradientCirclePaint;      //渐变画笔
    private Paint linePaint;          //背景虚线分割画笔
    private Paint textPaint;          //提示文字画笔
    /**
     * Field initializers run after the View constructor, so getResources() is available here; each
     * dp/sp size is converted to pixels once per instance. This default is used for both width and
     * height in measure.
     */
    private int DEFAULT_MIN_WIDTH = (int) TypedValue.applyDimension
    (TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());     //默认最小宽度
    private float circleBorderWidth = TypedValue.applyDimension
            (TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());     //默认进度条线宽度
    private float circlePadding = TypedValue.applyDimension
            (TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());     //默认进度条距离容器边界距离
    private float textSize = TypedValue.applyDimension
            (TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());  //默认文字尺寸
    /**
     * Progress in tenths of a percent, kept within 0..1000 by setPercent; 1000 sweeps the full 360
     * degrees.
     */
    private int percent = 0;     //千分比

    /**
     * Gradient stops; with null positions in the LinearGradient the two colours are spread evenly
     * from start to end.
     */
    private int[] gradientColorArray = {Color.parseColor("#ff3a23"), Color.parseColor("#42cd00")};

    /**
     * 初始化画笔工具
     */
    private void init() {
        // Every constructor calls init, so the paints exist before the first onDraw; the stroke
        // width comes from the pixel value computed in the field initializers.
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.LTGRAY);
        backCirclePaint.setStrokeWidth(circleBorderWidth);      //核心代码，设置边框线的宽度

        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        // Round caps only matter on the partial arc's two ends; the background ring is a closed
        // circle, so its paint sets no cap.
        gradientCirclePaint.setStrokeCap(Paint.Cap.ROUND);  //轮廓笔触圆形帽
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);      //线宽

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);      //线宽

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#42cd00"));
    }

    public GradientProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * 开放给外侧修改进度（0-1000）用的方法
     *
     * @param percent
     */
    public void setPercent(int percent) {
        // Out-of-range input is clamped rather than rejected, e.g. 1200 becomes 1000 and -5
        // becomes 0.
        if (percent < 0)
            percent = 0;
        else if (percent > 1000)
            percent = 1000;

        this.percent = percent;
        // invalidate only schedules onDraw; the new value is painted on the next frame.
        invalidate();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 绘制灰色背景圆环
     *
     * @param canvas
     */
    private void drawBackgroundRing(Canvas canvas) {
        //绘制背景灰色圆环，strokeWidth与内层大圆环一致
        RectF rectF = new RectF(circlePadding * 2, circlePadding * 2,
                getMeasuredWidth() - circlePadding * 2,
                getMeasuredHeight() - circlePadding * 2);      //防止进度条宽度溢出异常
        // A full 360-degree sweep from the top, using the same inset rectangle as the gradient arc
        // so the arc lies exactly over this ring.
        canvas.drawArc(rectF, -90, 360, false, backCirclePaint);
    }

    /**
     * 绘制表盘虚线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        float outlineRadius = (getMeasuredWidth() - circlePadding * 3) / 2;     //灰色轮廓半径
        int x = getMeasuredWidth() / 2;
        int y = x;
        for (float i = 0; i < 360; i += 3.6) {       //每隔3.6度设置一个刻度
            canvas.drawLine(
                    (float) (x + (outlineRadius - circleBorderWidth) * Math.sin(i * Math.PI / 180)),
                    (float) (y + (outlineRadius - circleBorderWidth) * Math.cos(i * Math.PI / 180)),
                    (float) (x + (outlineRadius) * Math.sin(i * Math.PI / 180) + 1),
                    (float) (y + (outlineRadius) * Math.cos(i * Math.PI / 180) + 1),
                    linePaint);
        }
    }

    /**
     * 绘制提示文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Rotating +70 cancels the -70 applied in drawGradientRing, so the text comes out upright;
        // this relies on drawGradientRing having already run on the same canvas.
        canvas.rotate(70, getMeasuredWidth() / 2, getMeasuredHeight() / 2);        //恢复原始旋转角
        int x = getMeasuredWidth() / 2;
        int y = x;
        // Integer division drops the tenths, e.g. percent 537 shows as "53%".
        float textWidth = textPaint.measureText(percent / 10 + "%");       //文字宽度
        int textHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2);        //文字高度
        // Drawing the baseline a quarter of the text height below the centre roughly centres the
        // glyphs vertically.
        canvas.drawText(percent / 10 + "%", x - textWidth / 2, y + textHeight / 4, textPaint);
    }

    /**
     * 绘制渐变圆环
     *
     * @param canvas
     */
    public void drawGradientRing(Canvas canvas) {
        // The shader is rebuilt on every draw from the current measured size. It runs diagonally
        // from the top-left padding corner to the bottom-right one, so the arc's colour depends on
        // where it lies along that diagonal.
        Shader shader = new LinearGradient(
                circlePadding,       //渐变x起点
                circlePadding,       //渐变y起点
                getMeasuredWidth() - circlePadding,      //渐变x终点
                getMeasuredHeight() - circlePadding,      //渐变y终点
                gradientColorArray,
                null,
                Shader.TileMode.MIRROR);        //渐变模式
        gradientCirclePaint.setShader(shader);
        gradientCirclePaint.setShadowLayer(10, 10, 10, 0xff00ff00);
        // The -70 rotation combined with the -20 start angle below puts the arc's start at -90
        // degrees, the top of the circle. The rotation stays in effect for drawText, which
        // reverses it.
        canvas.rotate(-70, getMeasuredWidth() / 2, getMeasuredHeight() / 2);        //逆时针旋转70度

        //绘制内层大圆环
        RectF rectF = new RectF(circlePadding * 2,       //左上角x
                circlePadding * 2,      //左上角y
                getMeasuredWidth() - circlePadding * 2,     //右下角x
                getMeasuredHeight() - circlePadding * 2);      //防止进度条宽度溢出异常
        // The division is done in double because an int percent / 1000 would be 0 for every value
        // below 1000. Example: percent 250 gives a 90-degree clockwise sweep from the top to the
        // three o'clock position.
        canvas.drawArc(rectF, -20, (float) ((double) percent / 1000) * 360, false, gradientCirclePaint);
    }

    /**
     * 测量控件的宽和高，此方法由系统调用传入相关参数
     *
     * @param measureSpec
     * @return
     */
    public int measure(int measureSpec) {
        // EXACTLY takes the given size, AT_MOST takes the smaller of the default and the limit,
        // and UNSPECIFIED keeps the default. Example: AT_MOST 300px on a 2x-density screen
        // (default 220px) yields 220.
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(measureSpec); // 得到模式
        int specSize = MeasureSpec.getSize(measureSpec); // 得到尺寸
        if (specMode == MeasureSpec.EXACTLY) // match_parent , accurate
        {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the arc must cover the grey ring, and drawText must follow
        // drawGradientRing to undo its rotation.
        drawBackgroundRing(canvas);
        drawGradientRing(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces whatever size super.onMeasure recorded with this view's own per-axis rule.
        setMeasuredDimension(measure(widthMeasureSpec),
                measure(heightMeasureSpec));
    }
}
