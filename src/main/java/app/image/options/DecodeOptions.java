/*
 * Immutable set of image-decoding settings. The builder's build() passes itself to the public
 * constructor, which copies each value field by field. Nothing changes after construction, so
 * getDefaults() can hand the one shared default to every caller. Equality, hashing and the string
 * form all cover the same nine fields, so two instances can be compared to find a changed
 * configuration or used as keys.
 */
package app.image.options;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * <p>图片解码配置
 */
@Immutable
public class DecodeOptions {

    /**
     * Built once at class load from a fresh builder, so it holds the builder's starting values:
     * quality 100, ARGB_8888, every flag false and the three nullable fields null.
     */
    private static final DecodeOptions DEFAULT = DecodeOptions.newBuilder().build();

    public final int quality;
    public final boolean decodeProgressively;
    public final boolean decodeAllFrames;
    public final boolean useLastFrameForPreview;
    public final boolean forceStaticImage;
    public final Bitmap.Config bitmapConfig;
    @Nullable public final com.facebook.imagepipeline.decoder.ImageDecoder resizeOptions;
    @Nullable public final com.facebook.imagepipeline.transformation.BitmapTransformation transformation;
    @Nullable public final ColorSpace colorSpace;

    /**
     * Reads each value through the builder's getters at this moment, so the instance keeps what
     * the builder held when build() ran.
     */
    public DecodeOptions(DecodeOptionsBuilder builder) {
        this.quality = builder.getQuality();
        this.decodeProgressively = builder.isDecodeProgressively();
        this.decodeAllFrames = builder.isDecodeAllFrames();
        this.useLastFrameForPreview = builder.isUseLastFrameForPreview();
        this.forceStaticImage = builder.isForceStaticImage();
        this.bitmapConfig = builder.getBitmapConfig();
        this.resizeOptions = builder.getResizeOptions();
        this.transformation = builder.getTransformation();
        this.colorSpace = builder.getColorSpace();
    }

    public static DecodeOptions getDefaults() {
        return DEFAULT;
    }

    public static DecodeOptionsBuilder newBuilder() {
        return new DecodeOptionsBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecodeOptions that = (DecodeOptions) o;

        if (quality != that.quality) return false;
        if (decodeProgressively != that.decodeProgressively) return false;
        if (decodeAllFrames != that.decodeAllFrames) return false;
        if (useLastFrameForPreview != that.useLastFrameForPreview) return false;
        if (forceStaticImage != that.forceStaticImage) return false;
        if (bitmapConfig != that.bitmapConfig) return false;
        // The three nullable object fields are compared by identity, so two options holding
        // distinct but equal transformation or color-space objects are unequal; null matches null.
        if (resizeOptions != that.resizeOptions) return false;
        if (transformation != that.transformation) return false;
        return colorSpace == that.colorSpace;
    }

    @Override
    public int hashCode() {
        int result = quality;
        result = 31 * result + (decodeProgressively ? 1 : 0);
        result = 31 * result + (useLastFrameForPreview ? 1 : 0);
        result = 31 * result + (decodeAllFrames ? 1 : 0);
        result = 31 * result + (forceStaticImage ? 1 : 0);
        // bitmapConfig contributes its enum ordinal rather than an object hash; it must be
        // non-null here or hashing throws.
        result = 31 * result + bitmapConfig.ordinal();
        result = 31 * result + (resizeOptions != null ? resizeOptions.hashCode() : 0);
        result = 31 * result + (transformation != null ? transformation.hashCode() : 0);
        result = 31 * result + (colorSpace != null ? colorSpace.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null Locale means no localization is applied; with the defaults the result is
        // 100-false-false-false-false-ARGB_8888-null-null-null.
        return String.format(
                (java.util.Locale) null,
                "%d-%b-%b-%b-%b-%s-%s-%s-%s",
                quality,
                decodeProgressively,
                useLastFrameForPreview,
                decodeAllFrames,
                forceStaticImage,
                bitmapConfig.name(),
                resizeOptions,
                transformation,
                colorSpace);
    }
}
