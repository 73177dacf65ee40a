/*
 * Declares the hooks that supply animated-image support: GIF and WebP decoders built for a given
 * bitmap config, and a drawable factory built from a context. Any of them may return null.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.drawable.DrawableFactory;

@NotThreadSafe
public interface AnimatedFactory {
    
    /**
     * 创建Gif解码器.
     */
    @Nullable
    ImageDecoder createGifDecoder(Bitmap.Config bitmapConfig);
    
    /**
     * 创建Webp解码器.
     */
    @Nullable
    ImageDecoder createWebpDecoder(Bitmap.Config bitmapConfig);
    
    /**
     * 创建动画drawable factory.
     */
    @Nullable
    DrawableFactory createDrawableFactory(Context context);
    
}
