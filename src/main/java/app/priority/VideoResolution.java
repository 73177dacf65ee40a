package app.priority;

/**
 * 视频分辨率 (the capture size of a recorded video).
 */
public enum VideoResolution {
    RES_360P(640, 360),
    RES_480P(720, 480),
    RES_720P(1280, 720),
    RES_1080P(1920, 1080);

    public final int width;
    public final int height;

    VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
