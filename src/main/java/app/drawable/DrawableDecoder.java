/*
 * Decodes a Drawable source by wrapping it unchanged as a resource; it accepts every source and
 * ignores the requested width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import cache.key.ResourceDecoder;

import cache.key.Options;

/**
 * 负责解码图片
 */

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    
    @Override
    public boolean canHandle(@NonNull Drawable source, @NonNull Options options) {
        return true;
    }
    
    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
                                        @NonNull Options options) {
        // The wrapper's factory maps a null drawable to a null resource.
        return DrawableResourceWrapper.create(source);
    }
}
