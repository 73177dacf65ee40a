/*
 * Builds a GradientDrawable with a fill colour, rounded corners and a border in one call.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableFactory {

    public static int defaultWidth = 0;//默认宽
    public static int defaultHeight = 0;//默认高

    public static GradientDrawable createShapeDrawable(int strokeWidth, int strokeColor,
                                                       int cornerRadius, int fillColor) {
        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setColor(fillColor);
        gDrawable.setCornerRadius(cornerRadius);
        // Sizes are in pixels: (2, borderColor, 8, fillColor) draws a 2 px border around a shape
        // with 8 px corners.
        gDrawable.setStroke(strokeWidth, strokeColor);
        return gDrawable;
    }

}
