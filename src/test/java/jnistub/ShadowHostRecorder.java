package jnistub;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host binding: the platform's MediaRecorder, whose recording the host runs without writing anything. stop() leaves the
 * output file set as the device's recorder does, an MP4 file (its file-type and media-data boxes; the host's camera gives
 * no frames), once time was recorded; stopped before any time was recorded, it fails as on a device and writes nothing.
 */
@Implements(MediaRecorder.class)
public class ShadowHostRecorder extends ShadowMediaRecorder {

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        boolean recorded = SystemClock.uptimeMillis() > startedAt;
        super.stop();
        if (!recorded) {
            throw new RuntimeException("stop failed.");
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 0, 0, 0, 8, 'm', 'd', 'a', 't'});
        } catch (IOException e) {
            throw new RuntimeException("stop failed.", e);
        }
    }
}
