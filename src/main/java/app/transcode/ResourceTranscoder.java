package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Options;

/**
 * An interface for transforming decoded resources of one type into resources of another type.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transforms the given resource and returns a resource that contains data of the new type.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
