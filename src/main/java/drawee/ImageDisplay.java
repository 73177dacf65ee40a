/*
 * Extends DrawableProvider with setters that move a displayed image through its states: progress,
 * final image with aspect ratio, failure, error image, and a reset.
 */
package drawee;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 图片显示
 */
@ThreadSafe
public interface ImageDisplay extends DrawableProvider {

    public void setImage(Drawable drawable);

    public void setFailure(Throwable throwable);

    public void setErrorImage(Throwable throwable);

    public void setProgress(float progress, boolean immediate);

    public void setFinalImage(Drawable drawable, float aspectRatio, boolean immediate);

    public void reset();
}
