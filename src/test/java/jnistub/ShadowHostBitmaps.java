/*
 * Replaces two bitmap calls in Robolectric's legacy graphics mode and, through the two pickers,
 * leaves native mode to Robolectric's own shadows. createBitmap with a non-identity matrix builds
 * its output by inverse mapping: each output pixel looks up the source pixel it came from.
 * decodeFile with inSampleSize above 1 decodes the whole file, then scales it down.
 */
package jnistub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

/**
 * Host binding: the host's legacy graphics keep no pixels in a bitmap made through a matrix (a rotated or mirrored
 * camera frame), and decode a sampled-down image (inSampleSize) as its top-left corner. Here the matrix maps each
 * pixel from its place in the source, and a sampled decode is the whole image scaled down. The native graphics mode
 * keeps the host's own.
 */
@Implements(value = Bitmap.class, shadowPicker = ShadowHostBitmaps.Picker.class)
public class ShadowHostBitmaps extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix m, boolean filter) {
        // A null or identity matrix needs no mapping, so the legacy version handles it.
        if (m == null || m.isIdentity()) {
            return ShadowLegacyBitmap.createBitmap(src, x, y, width, height, m, filter);
        }
        RectF bounds = new RectF(0, 0, width, height);
        // The mapped rectangle gives the output size: a 90° rotation of 640x480 gives bounds from
        // (-480,0) to (0,640), so w=480 and h=640.
        m.mapRect(bounds);
        int w = Math.round(bounds.width());
        int h = Math.round(bounds.height());
        int[] in = new int[width * height];
        // The in array holds only the source sub-rectangle, so sx and sy below count from x and y.
        src.getPixels(in, 0, width, x, y, width, height);
        Matrix inverse = new Matrix();
        m.invert(inverse);
        float[] v = new float[9];
        inverse.getValues(v);
        int[] out = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Samples each output pixel at its centre, offset by the bounds' corner. In the
                // 90° example, output (0,0) becomes (-479.5, 0.5); the inverse rotation gives
                // sx=floor(0.5)=0 and sy=floor(479.5)=479, the source's bottom-left pixel.
                float dx = bounds.left + i + 0.5f;
                float dy = bounds.top + j + 0.5f;
                // Only the affine part of the inverse (v[0] to v[5]) is used, and floor picks a
                // single source pixel with no blending, whatever filter says.
                int sx = (int) Math.floor(v[0] * dx + v[1] * dy + v[2]);
                int sy = (int) Math.floor(v[3] * dx + v[4] * dy + v[5]);
                // Output pixels that map outside the source stay 0, which is transparent black.
                if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                    out[j * w + i] = in[sy * width + sx];
                }
            }
        }
        Bitmap mapped = Bitmap.createBitmap(w, h, src.getConfig());
        mapped.setPixels(out, 0, w, 0, 0, w, h);
        return mapped;
    }

    /**
     * Chooses this shadow in legacy graphics mode and ShadowNativeBitmap in native mode.
     */
    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowHostBitmaps.class, ShadowNativeBitmap.class);
        }
    }

    @Implements(value = BitmapFactory.class, shadowPicker = Sampled.Picker.class)
    public static class Sampled extends ShadowBitmapFactory {

        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            // Bounds-only decodes and sample sizes of 1 or less need no scaling, so they go to the
            // host decoder unchanged.
            if (options == null || options.inSampleSize <= 1 || options.inJustDecodeBounds) {
                return ShadowBitmapFactory.decodeFile(pathName, options);
            }
            Bitmap full = ShadowBitmapFactory.decodeFile(pathName);
            // Uses integer division, so a 4000x3000 file with inSampleSize 4 comes out 1000x750; a
            // null decode stays null. Options other than the sample size are not passed to the
            // full decode.
            return full == null ? null : Bitmap.createScaledBitmap(full, full.getWidth() / options.inSampleSize,
                    full.getHeight() / options.inSampleSize, true);
        }

        public static class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(Sampled.class, ShadowNativeBitmapFactory.class);
            }
        }
    }
}
