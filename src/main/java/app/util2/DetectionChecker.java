package app.util2;

/**
 * Checks a preview frame before recognition: whether it is too dark, and whether the four edges
 * the recogniser found frame a card of usable size.
 */
public class DetectionChecker {

    /**
     * Mean luminance (the NV21 Y plane) under which a frame counts as too dark.
     */
    private static final int DARK_LUMA = 40;

    /**
     * The detected card must span at least this share of the preview's short side.
     */
    private static final double MIN_SPAN = 0.5;

    public boolean isTooDark(byte[] nv21, int width, int height) {
        int pixels = width * height;
        if (nv21 == null || pixels <= 0 || nv21.length < pixels) {
            return false;
        }
        long sum = 0;
        // Every 16th pixel is enough for a mean.
        int count = 0;
        for (int i = 0; i < pixels; i += 16) {
            sum += nv21[i] & 0xFF;
            count++;
        }
        return sum / count < DARK_LUMA;
    }

    /**
     * 0 when all four edges were found and the card is large enough, 1 when they were found but
     * the card is too small, 2 when an edge is missing.
     */
    public int checkLines(int width, int height, int[] lineStarts, int[] lineEnds) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < 4; i++) {
            if (lineStarts[i] <= 0 && lineEnds[i] <= 0) {
                return 2;
            }
            min = Math.min(min, Math.min(lineStarts[i], lineEnds[i]));
            max = Math.max(max, Math.max(lineStarts[i], lineEnds[i]));
        }
        return max - min < Math.min(width, height) * MIN_SPAN ? 1 : 0;
    }
}
