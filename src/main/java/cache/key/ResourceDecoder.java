package cache.key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * A resource decoder that transforms an object of type T to an object of type Z.
 *
 * @param <T> The type of original object being decoded.
 * @param <Z> The resource type to decode the object into.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns true if the decoder is able to decode the given source type.
     *
     * @param source  The source data being provided.
     * @param options The set of options to use when decoding the source data.
     */
    boolean canHandle(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * Decodes the given source type into an object of the given resource type.
     *
     * @param source  The data to decode from.
     * @param width   The requested width of the resource.
     * @param height  The requested height of the resource.
     * @param options The options to apply when decoding the resource.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
