package camerasize;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the camera sizes whose shape matches the display. Preview sizes come smallest first,
 * picture sizes largest first; when no size has the display's shape, all sizes are candidates.
 */
public class SizeSelector {

    private static final double RATIO_TOLERANCE = 0.1;

    public List<Camera.Size> selectPreviewSizes(List<Camera.Size> sizes, int displayWidth, int displayHeight) {
        List<Camera.Size> result = matching(sizes, displayWidth, displayHeight);
        Collections.sort(result, BY_AREA);
        return result;
    }

    public List<Camera.Size> selectPictureSizes(List<Camera.Size> sizes, int displayWidth, int displayHeight) {
        List<Camera.Size> result = matching(sizes, displayWidth, displayHeight);
        Collections.sort(result, Collections.reverseOrder(BY_AREA));
        return result;
    }

    private static final Comparator<Camera.Size> BY_AREA = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            return Long.compare((long) a.width * a.height, (long) b.width * b.height);
        }
    };

    private static List<Camera.Size> matching(List<Camera.Size> sizes, int displayWidth, int displayHeight) {
        List<Camera.Size> result = new ArrayList<Camera.Size>();
        if (sizes == null || sizes.isEmpty()) {
            return result;
        }
        double display = ratio(displayWidth, displayHeight);
        for (Camera.Size size : sizes) {
            if (Math.abs(ratio(size.width, size.height) - display) <= RATIO_TOLERANCE) {
                result.add(size);
            }
        }
        if (result.isEmpty()) {
            result.addAll(sizes);
        }
        return result;
    }

    /**
     * Long side over short side, so portrait displays compare with landscape camera sizes.
     */
    private static double ratio(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.max(1, Math.min(width, height));
        return longSide / (double) shortSide;
    }
}
