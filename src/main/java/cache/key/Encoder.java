package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface that provides the {@link EncodeStrategy} for a resource.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface Encoder<T> extends Decoder<Resource<T>> {
    /**
     * Returns the {@link EncodeStrategy} for the given options.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
