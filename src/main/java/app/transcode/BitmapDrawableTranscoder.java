/*
 * Turns a bitmap resource into a BitmapDrawable resource by pairing it with the Resources supplied
 * at construction.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import cache.key.Options;

import com.bumptech.glide.util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link
 * BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Fails at construction on null resources, since every transcode needs them to build the
        // drawable.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(
            @NonNull final Resource<Bitmap> toTranscode, @NonNull Options options) {
        // The options argument is not used; the result comes from Glide's
        // LazyBitmapDrawableResource over the same bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
