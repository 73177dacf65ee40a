package app.animation;

import android.content.Context;
import android.graphics.Bitmap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import t5.c_2;
import u5.a_2;

@NotThreadSafe
public interface AnimatedFactory {
    
    /**
     * 创建Gif解码器.
     */
    @Nullable
    c_2 createGifDecoder(Bitmap.Config bitmapConfig);
    
    /**
     * 创建Webp解码器.
     */
    @Nullable
    c_2 createWebpDecoder(Bitmap.Config bitmapConfig);
    
    /**
     * 创建动画drawable factory.
     */
    @Nullable
    a_2 createDrawableFactory(Context context);
    
}
