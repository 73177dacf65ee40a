package jnistub;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicYuvToRGB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host binding: the platform's RenderScript YUV-to-RGB intrinsic, which the host runs as no-ops. It turns an NV21 camera
 * frame copied into its input into the ARGB pixels of its output allocation, which copyTo hands to a bitmap.
 */
@Implements(ScriptIntrinsicYuvToRGB.class)
public class ShadowYuvToRgb {

    private Allocation input;

    @Implementation
    protected void setInput(Allocation ain) {
        input = ain;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        byte[] nv21 = ((Data) Shadow.extract(input)).bytes;
        int w = aout.getType().getX();
        int h = aout.getType().getY();
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = nv21[j * w + i] & 0xFF;
                int uv = w * h + (j / 2) * w + (i & ~1);
                int v = (nv21[uv] & 0xFF) - 128;
                int u = (nv21[uv + 1] & 0xFF) - 128;
                argb[j * w + i] = 0xFF000000 | clamp(y + 1.402f * v) << 16 | clamp(y - 0.344f * u - 0.714f * v) << 8
                        | clamp(y + 1.772f * u);
            }
        }
        ((Data) Shadow.extract(aout)).pixels = argb;
    }

    private static int clamp(float c) {
        return Math.max(0, Math.min(255, Math.round(c)));
    }

    /** An allocation's contents: the bytes copied in, the pixels the intrinsic wrote. */
    @Implements(Allocation.class)
    public static class Data {
        byte[] bytes;
        int[] pixels;

        @Implementation
        protected void copyFrom(byte[] d) {
            bytes = d.clone();
        }

        @Implementation
        protected void copyTo(Bitmap b) {
            if (pixels != null) {
                b.setPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            }
        }
    }
}
