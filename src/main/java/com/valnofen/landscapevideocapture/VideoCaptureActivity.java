/*
 * Shows the back camera's preview on a SurfaceView and records one MP4 into the app's movies
 * folder with MediaRecorder. surfaceCreated opens the camera and starts the preview, and each tap
 * on the record view then starts or stops recording, with `recorder` being null as the idle state.
 * Starting unlocks the camera and hands it to the recorder, and stopping, a hit limit, cancelling
 * or losing the surface all go through releaseRecorder. releaseRecorder frees the recorder,
 * relocks the camera and deletes the file unless the recording is being kept.
 */
package com.valnofen.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.landscapevideocapture.configuration.CaptureConfiguration;

import java.io.File;
import java.util.Locale;

/**
 * Records one video with the back camera. The caller names the file (EXTRA_OUTPUT_FILENAME), a
 * tip and the CaptureConfiguration; the first tap starts, the second stops (or the configured
 * limit does), and the result carries the saved file's path under EXTRA_OUTPUT_FILENAME.
 */
public class VideoCaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    public static final String EXTRA_OUTPUT_TIP = "com.valnofen.extraoutputtip";
    public static final String EXTRA_OUTPUT_FILENAME = "com.valnofen.extraoutputfilename";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.valnofen.extracaptureconfiguration";

    /**
     * Bound to the main looper so `tick` runs on the UI thread and may touch `timerText`; the stop
     * and release paths remove `tick` from it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureConfiguration configuration;
    private File outputFile;
    private Camera camera;
    private MediaRecorder recorder;
    private SurfaceHolder surfaceHolder;
    private TextView timerText;
    /**
     * Wall-clock milliseconds taken right after recorder.start(); `tick` measures elapsed time
     * from it.
     */
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Integer division drops the milliseconds: after 125400 ms this gives 125 s, shown as
            // "02:05".
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself each second until removeCallbacks(tick) cancels it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        configuration = (CaptureConfiguration) getIntent().getSerializableExtra(EXTRA_CAPTURE_CONFIGURATION);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is not available, so the file
        // then goes to internal storage.
        outputFile = new File(dir != null ? dir : getFilesDir(), getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME));
        ((TextView) findViewById(R.id.vc_tv_tip)).setText(getIntent().getStringExtra(EXTRA_OUTPUT_TIP));
        timerText = (TextView) findViewById(R.id.vc_tv_timer);
        timerText.setVisibility(configuration.getShowTimer() ? View.VISIBLE : View.GONE);
        findViewById(R.id.vc_iv_record).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            releaseRecorder(true);
            setResult(RESULT_CANCELED);
            finish();
        } else if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        // Null if surfaceCreated has not run yet or failed to open the camera.
        if (camera == null) {
            Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // MediaRecorder can use the camera only after it is unlocked; releaseRecorder locks it
            // again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder enforces this order: sources before the output format, and the format
            // before encoders, size and bit rate, or it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(configuration.getVideoWidth(), configuration.getVideoHeight());
            recorder.setVideoEncodingBitRate(configuration.getBitrate());
            // Zero or negative (such as -1) leaves duration unlimited; 30 seconds becomes 30000
            // ms.
            if (configuration.getMaxDurationSeconds() > 0) {
                recorder.setMaxDuration(configuration.getMaxDurationSeconds() * 1000);
            }
            if (configuration.getMaxFileSizeMb() > 0) {
                // The long multipliers keep the product from overflowing int: 3000 MB is
                // 3145728000 bytes, above Integer.MAX_VALUE.
                recorder.setMaxFileSize(configuration.getMaxFileSizeMb() * 1024L * 1024L);
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // On either limit the recorder stops capturing, so the file is finalised and
                    // returned as if the user had tapped stop.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        stopRecording();
                    }
                }
            });
            recorder.setOutputFile(outputFile.getAbsolutePath());
            // The recorder draws onto the same surface the camera preview uses.
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            handler.post(tick);
        } catch (Exception e) {
            releaseRecorder(true);
            Toast.makeText(this, "录像失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        // Halt the timer before stop(), so the shown time is not updated during or after the stop.
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was recorded: nothing usable was written.
            releaseRecorder(true);
            Toast.makeText(this, "录像时间太短，请重新录制", Toast.LENGTH_SHORT).show();
            return;
        }
        // false keeps the finished file, whose path is returned to the caller.
        releaseRecorder(false);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, outputFile.getAbsolutePath()));
        finish();
    }

    /**
     * Frees the recorder and gives the camera back; discard also deletes the partial file.
     */
    private void releaseRecorder(boolean discard) {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            // reset() before release() takes the recorder back to its idle state first.
            recorder.reset();
            recorder.release();
            recorder = null;
            // Relocking returns the camera to this activity, so the preview keeps running and
            // surfaceDestroyed can release it.
            if (camera != null) {
                camera.lock();
            }
            if (discard) {
                // Deletion only happens while a recorder existed; with no recorder the file is
                // left as is.
                outputFile.delete();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; the following call then throws and the catch leaves camera null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface mid-recording discards the partial file; camera becomes null, so a
        // new surfaceCreated reopens it.
        releaseRecorder(true);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
