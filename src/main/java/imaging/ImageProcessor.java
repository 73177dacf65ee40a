package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a captured camera picture to the frame the user aimed at and saves it for recognition.
 */
public class ImageProcessor {
    private static File outputDir;

    /** Chooses the directory the clipped pictures are written to. */
    public static void init(Context context) {
        outputDir = new File(context.getCacheDir(), "ocr");
        outputDir.mkdirs();
    }

    /**
     * Decodes the JPEG, keeps the part inside rect (left, top, right, bottom as fractions of the
     * picture) and writes it as JPEG. Returns the file, or null when it cannot be decoded or saved.
     */
    public static File saveClippedImage(Context context, byte[] jpeg, double[] rect) {
        if (outputDir == null) {
            init(context);
        }
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) {
            return null;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int left = clamp((int) (rect[0] * w), 0, w - 1);
        int top = clamp((int) (rect[1] * h), 0, h - 1);
        int right = clamp((int) (rect[2] * w), left + 1, w);
        int bottom = clamp((int) (rect[3] * h), top + 1, h);
        Bitmap clipped = Bitmap.createBitmap(picture, left, top, right - left, bottom - top);
        File file = new File(outputDir, "ocr_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
