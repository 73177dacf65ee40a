/*
 * Mutable holder of decoding settings that supplies every value of a DecodeOptions. build() passes
 * the builder itself to the DecodeOptions constructor, which reads each field through the getters
 * here. Each build() call creates a new DecodeOptions, so one builder can produce several
 * instances.
 */
package app.image.options;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import javax.annotation.Nullable;

public class DecodeOptionsBuilder {

    /**
     * Starts at full quality; the bitmap config starts as ARGB_8888 and the three nullable fields
     * as null, which is what DecodeOptions.getDefaults() exposes.
     */
    private int quality = 100; // 图片质量
    private boolean decodeProgressively; // 渐进式解码
    private boolean decodeAllFrames; // 全帧解码
    private boolean useLastFrameForPreview; // 预览帧
    private boolean forceStaticImage; // 强制静态
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    @Nullable
    private com.facebook.imagepipeline.decoder.ImageDecoder resizeOptions;

    @Nullable
    private com.facebook.imagepipeline.transformation.BitmapTransformation transformation;

    @Nullable
    private ColorSpace colorSpace; // 颜色空间

    public DecodeOptionsBuilder() {
    }

    public DecodeOptions build() {
        return new DecodeOptions(this);
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    @Nullable
    public com.facebook.imagepipeline.transformation.BitmapTransformation getTransformation() {
        return transformation;
    }

    @Nullable
    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    @Nullable
    public com.facebook.imagepipeline.decoder.ImageDecoder getResizeOptions() {
        return resizeOptions;
    }

    public boolean isUseLastFrameForPreview() {
        return useLastFrameForPreview;
    }

    public boolean isDecodeProgressively() {
        return decodeProgressively;
    }

    public boolean isForceStaticImage() {
        return forceStaticImage;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isDecodeAllFrames() {
        return decodeAllFrames;
    }

}
