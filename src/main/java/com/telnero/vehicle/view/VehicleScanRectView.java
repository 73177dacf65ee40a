/*
 * Draws a camera overlay: a translucent mask over everything outside a centred scan frame, corner
 * brackets in the accent colour, and white lines along whichever frame sides are flagged.
 * drawLines rebuilds the same frame in preview-image coordinates, tests the given coordinate
 * arrays against it and sets four booleans. onDraw reads those booleans and schedules its own
 * redraw every 200 ms, so a flag change appears within one cycle. The frame top is headerHeight
 * plus rectMarTop, and rectMarTop is zero until setRectMarTop is called.
 */
package com.telnero.vehicle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnero.vehicle.R;

import app.util.DensityUtil2;

/**
 * Dims everything outside a scan frame whose height is its width / 0.6818, draws cyan corner
 * marks, and draws white edges for the sides flagged by drawLines.
 */
public class VehicleScanRectView extends View{

    /**
     * Shared stroke paint whose colour onDraw switches between the accent colour and white on
     * every pass, so the order of draws inside onDraw matters.
     */
    private Paint linePaint;
    /**
     * Fill paint for the four mask bands, a translucent black set in the constructor.
     */
    private Paint maskPaint;
    /**
     * All four flags are written only by drawLines and read only by onDraw; they start false, so
     * no white edge shows before the first drawLines call.
     */
    private boolean showLeftEdge = false;//是否显示左侧边缘线
    private boolean showRightEdge = false;//是否显示右侧边缘线
    private boolean showBottomEdge = false;//是否显示底部边缘线
    private boolean showTopEdge = false;//是否显示顶部边缘线
    /**
     * 四个角的border
     */
    private Rect[] cornerRects = new Rect[4];
    /**
     * Reassigned on every onDraw to the mask bands above, below, left and right of the frame.
     */
    private Rect topRect,bottomRect,leftRect,rightRect;
    /**
     * Arm length in pixels of each corner bracket, from a dimension resource; the white edges also
     * stop this far short of each corner.
     */
    private int lineLength;
    /**
     * Stroke width in pixels; the many x ± lineWidth/2 pairs in onDraw cancel out under integer
     * division.
     */
    private int lineWidth;
    /**
     * 65 dp in pixels, fixed in the constructor.
     */
    private int headerHeight;
    private int rectMarTop;//卡尺离顶部掩埋距

    /**
     * Chains to the two-argument constructor, which chains to the three-argument one where paints
     * and sizes are set.
     */
    public VehicleScanRectView(Context context) {
        this(context,null);
    }

    /**
     * Rebuilds the frame in preview coordinates and sets each edge flag from the arrays; it does
     * not invalidate, so results show on onDraw's next timed redraw. Both arrays need at least
     * four entries, and getHeight() must be nonzero because it divides by it.
     */
    public void drawLines(int previewWidth, int previewHeight, int[] leftPosXY, int[] rightTopBounds) {
        // Same 8% margin as onDraw, so the frame spans the middle 84% of the width; previewWidth
        // 1000 gives x1 80, x2 920, rectWidth 840.
        int hMargin=(int) (previewWidth*0.08);
        int x1 = hMargin;
        int x2 = previewWidth - x1;
        int rectWidth = x2 - x1;
        // Lifts the view's frame top by 20 dp, then scales it into preview rows, multiplying
        // before dividing; header 195, rectMarTop 100, 20 dp = 60, previewHeight 1280 and view
        // height 1920 give 235*1280/1920 = 156.
        int y1 = (headerHeight + rectMarTop - DensityUtil2.dp2px(getContext(), 20.0F)) * previewHeight / getHeight();
        // Height is about 1.467 times the width; rectWidth 840 gives 1232, so y2 = 156 + 1232 =
        // 1388.
        int rectHeight = (int) (rectWidth / 0.6818);
        int y2 = y1 + rectHeight;
        // Tolerance below the frame for the bottom test; previewHeight 1280 gives 128, so the
        // limit is 1516 in the example above.
        int disY=(int) (previewHeight*0.1);

        // Left edge shows only when leftPosXY[0] and leftPosXY[1] both exceed x1.
        if (leftPosXY[0] > x1 && leftPosXY[1] > x1) {
            showLeftEdge = true;
        } else {
            showLeftEdge = false;
        }

        // Top edge shows only when leftPosXY[0] and leftPosXY[3] both exceed y1.
        if (leftPosXY[0] > y1 && leftPosXY[3] > y1) {
            showTopEdge = true;
        } else {
            showTopEdge = false;
        }


        // Right edge needs rightTopBounds[2] and [3] below x2 and [2] above 50 as well.
        if(rightTopBounds[2] < x2 && rightTopBounds[3] < x2  && rightTopBounds[2] > 50) {
            showRightEdge = true;
        } else {
            showRightEdge = false;
        }

        // Bottom edge needs leftPosXY[1] and [2] below y2 plus the tolerance, and [1] above 100.
        if (leftPosXY[1] < y2+disY && leftPosXY[2] < y2+disY && leftPosXY[1]>100) {
            showBottomEdge = true;
        } else {
            showBottomEdge = false;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame is recomputed from the current view size on every draw, so it follows layout
        // changes.
        int width = getWidth();
        int height = getHeight();

        // Keep this geometry in step with drawLines. For example, width 1080 gives margin
        // 86, x1 86, x2 994, width 908 and height 1331.
        int hMargin=(int) (width*0.08);
        int x1 = hMargin;
        int x2 = width - x1;
        int rectWidth = x2 - x1;
        // Unlike drawLines there is no 20 dp lift and no scaling: y1 is directly in view pixels.
        int y1 = headerHeight + rectMarTop;
        int rectHeight = (int) (rectWidth / 0.6818);
        int y2 = y1 + rectHeight;

        // Top and bottom bands span the full width, while left and right cover only the frame's
        // rows, so the bands tile everything outside the frame without overlapping.
        topRect=new Rect(0,0,width,y1);
        canvas.drawRect(topRect, maskPaint);
        bottomRect= new Rect(0,y2,width,height);
        canvas.drawRect(bottomRect, maskPaint);
        leftRect= new Rect(0,y1,x1,y2);
        canvas.drawRect(leftRect, maskPaint);
        rightRect= new Rect(x2,y1,width,y2);
        canvas.drawRect(rightRect, maskPaint);


       // Reset on every pass because the white edges drawn below leave linePaint white.
       linePaint.setColor(Color.parseColor("#59D4D1"));
        // Two arms per corner, each lineLength long; horizontal arms start exactly at x1 or x2,
        // vertical arms sit at x1 - lineWidth/2 + 5 and x2 + lineWidth/2 - 5.
        canvas.drawLine(x1-lineWidth/2+lineWidth/2,y1,x1-lineWidth/2+lineLength+lineWidth/2,y1,linePaint);
        canvas.drawLine(x1-lineWidth/2+5,y1,x1-lineWidth/2+5,y1+lineLength,linePaint);
        canvas.drawLine(x2+lineWidth/2-lineWidth/2,y1,x2+lineWidth/2-lineLength-lineWidth/2,y1,linePaint);//上面右
        canvas.drawLine(x2+lineWidth/2-5,y1,x2+lineWidth/2-5,y1+lineLength,linePaint);
        canvas.drawLine(x1-lineWidth/2+lineWidth/2,y2,x1-lineWidth/2+lineLength+lineWidth/2,y2,linePaint);//下面左

        canvas.drawLine(x1-lineWidth/2+5,y2,x1-lineWidth/2+5,y2-lineLength,linePaint);
        canvas.drawLine(x2+lineWidth/2-lineWidth/2,y2,x2+lineWidth/2-lineLength-lineWidth/2,y2,linePaint);//下面右
        canvas.drawLine(x2+lineWidth/2-5,y2,x2+lineWidth/2-5,y2-lineLength,linePaint);


        // Each white edge fills only the stretch between the two corner arms of its side.
        linePaint.setColor(Color.WHITE);
        if (showLeftEdge){
            canvas.drawLine(x1-lineWidth/2+5,y1+lineLength,x1-lineWidth/2+5,y2-lineLength,linePaint);
        }
        if (showTopEdge){
            canvas.drawLine(x1-lineWidth/2+lineLength,y1,x2+lineWidth/2-lineLength,y1,linePaint);
        }
        if (showRightEdge){
            canvas.drawLine(x2+lineWidth/2-5,y1+lineLength,x2+lineWidth/2-5,y2-lineLength,linePaint);
        }
        if (showBottomEdge){
            canvas.drawLine(x1-lineWidth/2+lineLength,y2,x2+lineWidth/2-lineLength,y2,linePaint);
        }

        // Redraws every 200 ms. This is the only way flag changes from drawLines appear,
        // because that method does not invalidate.
        postInvalidateDelayed(200);
    }

    /**
     * Takes effect on the next timed redraw and is also read by drawLines.
     */
    public void setRectMarTop(int rectMarTop) {
        this.rectMarTop = rectMarTop;
    }

    public VehicleScanRectView(Context context, @Nullable AttributeSet attrs) {
        // Chains with defStyleAttr -1.
        this(context, attrs ,-1);
    }

    public VehicleScanRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Resource dimensions come back as float pixels and are truncated to int.
        lineLength=(int) getResources().getDimension(R.dimen.camera_rect_line_length);
        lineWidth=(int) getResources().getDimension(R.dimen.camera_rect_lint_width);
        linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#59D4D1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        maskPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#66000000"));

        // Fixed at 65 dp, independent of layout.
        headerHeight=DensityUtil2.dp2px(getContext(), 65.0F);

        // Fills cornerRects with empty rectangles so the array holds no nulls.
        for (int i=0;i<4;i++){
            cornerRects[i]=new Rect(0,0,0,0);
        }
    }

}
