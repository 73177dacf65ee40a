/*
 * Wraps an existing drawable as a cache resource, with a factory that maps null to null, a byte
 * size estimated from intrinsic dimensions, and a recycle step that does nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * 包装一个可绘制对象资源，其中包含一个已有的drawable。
 * <p>
 * 这个主要用于DrawableDecoder中。
 */
final class DrawableResourceWrapper extends DrawableResource<Drawable> {
    
    private DrawableResourceWrapper(Drawable drawable) {
        super(drawable);
    }
    
    @Nullable
    static Resource<Drawable> create(@Nullable Drawable drawable) {
        return drawable != null ? new DrawableResourceWrapper(drawable) : null;
    }
    
    /**
     * Assumes 4 bytes per pixel: 100x50 gives 20000, while width -1 and height 100 gives -400,
     * which is clamped to 1.
     */
    @Override
    public int getSize() {
        // 目前不是最完美的计算方式，因为Shader/Gradient之类的东西可能会返回-1
        return Math.max(1, drawable.getIntrinsicWidth() * drawable
                .getIntrinsicHeight() * 4); // Assume 32 bits per pixel.
    }
    
    @Override
    public void recycle() {
    }
    
    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the drawable's runtime class rather than Drawable itself.
        return (Class<Drawable>) drawable.getClass();
    }
}
