/*
 * Encodes a drawable resource as bytes by choosing a transcoder by drawable type: bitmap drawables
 * go to the bitmap transcoder, GIF drawables to the GIF transcoder, and any other drawable gives
 * null. Both transcoders are injected, so the output format and quality are set by them.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import cache.key.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Converts {@link Drawable}s into byte arrays, delegating {@link BitmapDrawable}s and
 * {@link GifDrawable}s to the matching transcoder.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable rootDrawable = toTranscode.get();
        if (rootDrawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new BitmapResource tied to bitmapPool so that
            // it can be handed to a Bitmap transcoder; the original drawable resource is not
            // passed on.
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) rootDrawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (rootDrawable instanceof GifDrawable) {
            // The same resource is handed on, cast to the GIF type.
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            // We can only handle BitmapDrawables and GifDrawables.
            return null;
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toCast) {
        // The double cast compiles only through the wildcard, and it holds here because transcode
        // checked instanceof GifDrawable first.
        return (Resource<GifDrawable>) (Resource<?>) toCast;
    }
}
