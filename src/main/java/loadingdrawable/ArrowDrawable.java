/*
 * Draws a filled downward arrow sized to the drawable's bounds, caching the outline path and
 * rebuilding it only when width or height changes.
 */
package loadingdrawable;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseDrawable {

    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private Path arrowPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        int newWidth = getBounds().width();
        int newHeight = getBounds().height();
        // Rebuild the path only when the bounds size changes
        if (cachedWidth != newWidth || cachedHeight != newHeight) {
            // Shaft width is 30/225 of the width; for width 225, w is 30, sw is about 21.2 and sh
            // about 42.4, the 45-degree offsets of the head's edges.
            int w = (int) (newWidth * 30.0 / 225);
            arrowPath.reset();
            float sw = (float) (w * Math.sin(Math.PI / 4));
            float sh = (float) (w / Math.sin(Math.PI / 4));
            // Starts at the bottom-center tip, traces the left head edge, goes up the shaft and
            // comes back down the right side.
            arrowPath.moveTo(newWidth / 2, newHeight);
            arrowPath.lineTo(0, newHeight / 2);
            arrowPath.lineTo(sw, newHeight / 2 - sw);
            arrowPath.lineTo(newWidth / 2 - w / 2, newHeight - sh - w / 2);
            arrowPath.lineTo(newWidth / 2 - w / 2, 0);
            arrowPath.lineTo(newWidth / 2 + w / 2, 0);
            arrowPath.lineTo(newWidth / 2 + w / 2, newHeight - sh - w / 2);
            arrowPath.lineTo(newWidth - sw, newHeight / 2 - sw);
            arrowPath.lineTo(newWidth, newHeight / 2);
            arrowPath.close();
            cachedWidth = newWidth;
            cachedHeight = newHeight;
        }
        canvas.drawPath(arrowPath, paint);
    }
}
