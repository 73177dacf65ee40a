package jnistub;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host binding: the platform's face finder (native libFFTEm, absent on the host, where it finds nothing). A face is the
 * box of the skin-coloured pixels with two dark eyes in its upper half, one each side of its middle; its confidence is
 * the share of skin in the box.
 */
@Implements(FaceDetector.class)
public class ShadowFaceFinder {

    @RealObject
    private FaceDetector real;

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) {
    }

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1, skin = 0;
        for (int i = 0; i < px.length; i++) {
            if (isSkin(px[i])) {
                skin++;
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        if (skin < px.length / 100 || faces.length == 0) {
            return 0;
        }
        // the eyes: dark pixels in the upper half of the skin box, left and right of its middle
        int mid = (left + right) / 2;
        float[] sum = new float[6]; // x, y, count of the left eye, then of the right
        for (int y = top; y < (top + bottom) / 2; y++) {
            for (int x = left; x <= right; x++) {
                int p = px[y * w + x];
                if (((p >> 16 & 0xFF) + (p >> 8 & 0xFF) + (p & 0xFF)) / 3 < 80) {
                    int e = x < mid ? 0 : 3;
                    sum[e] += x;
                    sum[e + 1] += y;
                    sum[e + 2]++;
                }
            }
        }
        if (sum[2] < 4 || sum[5] < 4) {
            return 0;
        }
        float lx = sum[0] / sum[2], ly = sum[1] / sum[2], rx = sum[3] / sum[5], ry = sum[4] / sum[5];
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class, ClassParameter.from(FaceDetector.class, real));
        ReflectionHelpers.setField(face, "mConfidence", (float) skin / ((right - left + 1) * (bottom - top + 1)));
        ReflectionHelpers.setField(face, "mMidPointX", (lx + rx) / 2);
        ReflectionHelpers.setField(face, "mMidPointY", (ly + ry) / 2);
        ReflectionHelpers.setField(face, "mEyesDist", (float) Math.hypot(rx - lx, ry - ly));
        faces[0] = face;
        return 1;
    }

    private static boolean isSkin(int p) {
        int r = p >> 16 & 0xFF, g = p >> 8 & 0xFF, b = p & 0xFF;
        return r > 95 && g > 40 && b > 20 && r > g + 15 && r > b && r - Math.min(g, b) > 15;
    }
}
