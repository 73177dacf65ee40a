/*
 * Draws a scan-frame overlay: a translucent mask over the whole view except a centred rectangle
 * with a 2:3 side ratio, which gets a thin white border and thick corner brackets. The rectangles
 * are computed lazily in onDraw from the view size, and onLayout empties them so the next draw
 * picks up a new size. getClipRectRatio expresses the scan rectangle as fractions of the view,
 * suitable for cropping.
 */
package com.ralvano.etc2mobile.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ScanRectView extends View {
    private final Paint cornerPaint;
    private final Paint borderPaint;
    private final Paint maskPaint;

    /**
     * scanRect is the visible frame and previewRect the whole view, both in view pixels; an empty
     * rect means both must be recomputed.
     */
    private final RectF scanRect;
    private final RectF previewRect;
    private float density = 1;


    public ScanRectView(Context context) {
        super(context);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanRect = new RectF(0, 0, 0, 0);
        previewRect = new RectF(0, 0, 0, 0);
        initPaints(context);
    }

    public ScanRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanRect = new RectF(0, 0, 0, 0);
        previewRect = new RectF(0, 0, 0, 0);
        initPaints(context);
    }

    public ScanRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanRect = new RectF(0, 0, 0, 0);
        previewRect = new RectF(0, 0, 0, 0);
        initPaints(context);
    }

    /**
     * The corner stroke width scales with screen density so the brackets keep the same physical
     * thickness; the 0x66 alpha makes the mask about 40% black.
     */
    public void initPaints(Context context) {
        super.setPadding(0, 0, 0, 0);

        density = getResources().getDisplayMetrics().density;

        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x66000000);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.WHITE);

        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(density * 5);
        cornerPaint.setColor(0xFF59D4D1);
    }

    /**
     * Returns {left, top, right, bottom} as fractions of previewRect, each between 0 and 1. For a
     * 1080x1920 view the frame is 864x1296 at (108, 312), which gives {0.1, 0.1625, 0.9, 0.8375}.
     * Between a layout and the next draw both rects are empty, so every value is NaN from 0/0.
     */
    public double[] getClipRectRatio() {
        double left = (scanRect.left - previewRect.left) / previewRect.width();
        double top = (scanRect.top - previewRect.top) / previewRect.height();
        double right = 1 - (previewRect.right - scanRect.right) / previewRect.width();
        double bottom = 1 - (previewRect.bottom - scanRect.bottom) / previewRect.height();
        Log.i("ScanRectView", String.format("[%f,%f],[%f,%f]", left, top, right, bottom));
        return new double[]{left, top, right, bottom};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算识别框的尺寸和位置
        if (scanRect.isEmpty() || previewRect.isEmpty()) {
            // Takes 80% of the short and the long side, then shrinks whichever is too large so
            // that long = 1.5 × short. For 1080x1920 that is 864 and 1536; 864 × 1.5 = 1296 <
            // 1536, so long becomes 1296. For 1000x1000, 1200 ≥ 800, so short becomes 533.3. The
            // long side follows the view's longer axis.
            previewRect.set(0, 0, getWidth(), getHeight());

            float width = Math.min(previewRect.width(), previewRect.height()) * 0.8f;
            float height = Math.max(previewRect.width(), previewRect.height()) * 0.8f;

            float min = width * 1.5f;
            if (min < height) {
                height = min;
            } else {
                width = height / 1.5f;
            }

            if (previewRect.width() > previewRect.height()) {
                scanRect.set(0, 0, height, width);
            } else {
                scanRect.set(0, 0, width, height);
            }
            // Centres the frame on the view.
            scanRect.offsetTo(previewRect.centerX() - scanRect.width() / 2, previewRect.centerY() - scanRect.height() / 2);
        }

        canvas.save();

        float w = this.getWidth();
        float h = this.getHeight();

        // 绘制遮罩
        canvas.drawRect(0, 0, w, scanRect.top, maskPaint);
        // Four strips surround the frame: full width above and below it, then left and right of it
        // between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, scanRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, maskPaint);
        canvas.drawRect(scanRect.right, scanRect.top, w, scanRect.bottom, maskPaint);

        // 绘制识别框
        canvas.drawRect(scanRect.left, scanRect.top, scanRect.right, scanRect.bottom, borderPaint);

        // 绘制四个角
        float lineLength = 40.0f * density;
        // Strokes are centred on their line, so shifting each bracket inward by half the width
        // keeps its outer edge on the frame edge. Brackets are 40 dp long.
        float strokeWidth = cornerPaint.getStrokeWidth() / 2;

        // 左上点
        canvas.drawLine(scanRect.left, scanRect.top + strokeWidth, scanRect.left + lineLength, scanRect.top + strokeWidth, cornerPaint);
        canvas.drawLine(scanRect.left + strokeWidth, scanRect.top, scanRect.left + strokeWidth, scanRect.top + lineLength, cornerPaint);
        // 右上点
        canvas.drawLine(scanRect.right, scanRect.top + strokeWidth, scanRect.right - lineLength, scanRect.top + strokeWidth, cornerPaint);
        canvas.drawLine(scanRect.right - strokeWidth, scanRect.top, scanRect.right - strokeWidth, scanRect.top + lineLength, cornerPaint);
        // 左下点
        canvas.drawLine(scanRect.left, scanRect.bottom - strokeWidth, scanRect.left + lineLength, scanRect.bottom - strokeWidth, cornerPaint);
        canvas.drawLine(scanRect.left + strokeWidth, scanRect.bottom, scanRect.left + strokeWidth, scanRect.bottom - lineLength, cornerPaint);
        // 右下点
        canvas.drawLine(scanRect.right, scanRect.bottom - strokeWidth, scanRect.right - lineLength, scanRect.bottom - strokeWidth, cornerPaint);
        canvas.drawLine(scanRect.right - strokeWidth, scanRect.bottom, scanRect.right - strokeWidth, scanRect.bottom - lineLength, cornerPaint);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Emptying both rects forces onDraw to resize the frame for the new bounds.
        scanRect.setEmpty();
        previewRect.setEmpty();
    }
}
