package com.valnofen.landscapevideocapture.configuration;

import java.io.Serializable;

import app.priority.Priority;
import app.priority.VideoResolution;

/**
 * How VideoCaptureActivity records: the video size, the quality (bit rate), the longest
 * recording in seconds and the largest file in MB (-1: no limit), and whether the elapsed time
 * is shown.
 */
public class CaptureConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private final VideoResolution resolution;
    private final Priority quality;
    private final int maxDurationSeconds;
    private final int maxFileSizeMb;
    private final boolean showTimer;

    public CaptureConfiguration(VideoResolution resolution, Priority quality, int maxDurationSeconds,
                                int maxFileSizeMb, boolean showTimer) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDurationSeconds = maxDurationSeconds;
        this.maxFileSizeMb = maxFileSizeMb;
        this.showTimer = showTimer;
    }

    public int getVideoWidth() {
        return resolution.width;
    }

    public int getVideoHeight() {
        return resolution.height;
    }

    /**
     * Bits per second for the quality: low 0.5, medium 1.5, high 3 Mbit/s.
     */
    public int getBitrate() {
        switch (quality) {
            case LOW:
                return 500000;
            case HIGH:
                return 3000000;
            default:
                return 1500000;
        }
    }

    public int getMaxDurationSeconds() {
        return maxDurationSeconds;
    }

    public int getMaxFileSizeMb() {
        return maxFileSizeMb;
    }

    public boolean getShowTimer() {
        return showTimer;
    }
}
