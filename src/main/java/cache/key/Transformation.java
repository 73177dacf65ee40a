package cache.key;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for resource transformations.
 *
 * @param <T> The type of resource being transformed.
 */
public interface Transformation<T> extends Key {
    /**
     * Returns a transformed {@link Resource}.
     *
     * @param context A context.
     * @param resource The {@link Resource} to transform.
     * @param outWidth The width of the transformed resource.
     * @param outHeight The height of the transformed resource.
     */
    @NonNull
    Resource<T> transform(
            @NonNull Context context,
            @NonNull Resource<T> resource,
            int outWidth,
            int outHeight);
}
