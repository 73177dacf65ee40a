package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Options;

/**
 * A {@link ResourceTranscoder} that performs no transformation on the
 * given resource and just returns it.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * A single shared instance serves every type, because transcode never touches the value's
     * type.
     */
    private static final UnitTranscoder<?> instance = new UnitTranscoder<Object>();

    /**
     * The unchecked cast holds because the shared instance only returns its argument.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(
            @NonNull final Resource<Z> toTranscode, @NonNull Options options) {
        // Returns the same resource object, so ownership stays with the caller.
        return toTranscode;
    }
}
