/*
 * Declares a thread-safe source that hands out a Drawable on request.
 */
package drawee;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface DrawableProvider {

    public Drawable getDrawable();
}
