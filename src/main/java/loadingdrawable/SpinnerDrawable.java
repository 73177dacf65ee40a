/*
 * Draws a twelve-spoke spinner whose rotation is driven by a looping ValueAnimator. start attaches
 * this drawable as the update listener, each update snaps the angle to a 30-degree step and
 * invalidates, and draw rotates the canvas by that angle before stamping the cached spoke path
 * twelve times. stop detaches all listeners, so start must add this one again.
 */
package loadingdrawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable implements Animatable,
        ValueAnimator.AnimatorUpdateListener {

    protected int cachedWidth = 0;
    protected int cachedHeight = 0;

    protected int rotationAngle = 0;
    protected ValueAnimator animator;

    protected Path dotsPath = new Path();

    public SpinnerDrawable() {
        // Runs from 30 to 3600 over 10000 ms, linearly, and restarts forever; after snapping, the
        // angle advances one 30-degree step about every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(3000 * 10 / 3);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int newWidth = getBounds().width();
        int newHeight = getBounds().height();
        // Spoke radius is a twentieth of the width, at least 1; width 200 gives 10, so the spoke
        // is a capsule spanning x 140 to 200.
        int spinnerTSize = Math.max(1, newWidth / 20);
        // Rebuild the spoke path only when the bounds size changes
        if (cachedWidth != newWidth || cachedHeight != newHeight) {
            dotsPath.reset();
            dotsPath.addCircle(newWidth- spinnerTSize, newHeight /2, spinnerTSize, Path.Direction.CW);
            dotsPath.addRect(newWidth- spinnerTSize *5, newHeight /2- spinnerTSize,
                    newWidth- spinnerTSize, newHeight /2+ spinnerTSize, Path.Direction.CW);
            dotsPath.addCircle(newWidth- spinnerTSize*5, newHeight /2, spinnerTSize, Path.Direction.CW);
            cachedWidth = newWidth;
            cachedHeight = newHeight;
        }
        canvas.save();
        canvas.rotate(rotationAngle, newWidth / 2,
                newHeight / 2);
        for (int i=0; i < 12; i++) {
            // Alpha starts at 85 and rises by 17 per spoke.
            paint.setAlpha((5+i)*17);
            canvas.rotate(30,  newWidth/2, newHeight /2);
            canvas.drawPath(dotsPath, paint);
        }
        // Restoring undoes all thirteen rotations so later drawing on the canvas is not affected.
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        rotationAngle = (int) valueAnimator.getAnimatedValue();
        // Integer division snaps the angle to a multiple of 30; 95 becomes 90.
        rotationAngle = rotationAngle / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
