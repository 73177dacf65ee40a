package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import cache.key.Options;

import java.nio.ByteBuffer;

import bytes.ByteArrayResource;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * A simple {@link ResourceTranscoder} that converts an {@link GifDrawable} into
 * bytes by obtaining the original bytes of the GIF from the {@link GifDrawable}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    /**
     * Returns the bytes held in the GIF's buffer without re-encoding frames. The input resource is
     * left as it is.
     */
    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
