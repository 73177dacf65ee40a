/*
 * A transformation that returns every resource unchanged and adds nothing to cache keys. One
 * shared instance serves every type parameter.
 */
package resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Transformation;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final Transformation<?> instance = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast works for any T because transform only passes the resource through
        // and never inspects it.
        return (IdentityTransformation<T>) instance;
    }

    private IdentityTransformation() {
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context,
                                               @NonNull Resource<T> resource,
                                               int outWidth,
                                               int outHeight) {
        return resource;
    }

    /**
     * Writes nothing to the digest, so applying this transformation leaves disk cache keys the
     * same as without it.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
