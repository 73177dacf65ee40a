/*
 * Compresses a decoded bitmap into a byte array in a chosen format and quality, JPEG at quality
 * 100 by default, and returns the bytes as a byte-array resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import bytes.ByteArrayResource;

import cache.key.Options;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap Bitmaps} into byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)} and {@link ByteArrayResource}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(
            @NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull final Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bm = toTranscode.get();
        bm.compress(format, quality, os);
        // The input bitmap resource is released once its bytes are written, so a caller must not
        // use toTranscode after this call.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
