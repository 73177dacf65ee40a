/*
 * Works out where a video file is written. A non-empty name given at construction is used as it
 * is; otherwise the name becomes "video_" plus a yyyyMMdd_HHmmss timestamp plus ".mp4". A name
 * containing "/" is taken as a path; any other name goes into the public Movies directory.
 */
package util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoFile {
    private final String fixedName;
    /**
     * Set on first use and then reused, so repeated calls produce the same timestamped name.
     */
    private Date date;

    public VideoFile(String name) {
        fixedName = name;
    }

    private String resolveFileName() {
        if (hasFixedName()) {
            return fixedName;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String dateString = formatter.format(getOrCreateDate());
        return "video_" + dateString + ".mp4";
    }

    private Date getOrCreateDate() {
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    private boolean hasFixedName() {
        if (fixedName == null) {
            return false;
        }
        return !fixedName.isEmpty();
    }

    public File getOutputFile() {
        String fileName = resolveFileName();
        // For example, "/sdcard/a.mp4" is used as it is, while "a.mp4" or a generated name goes
        // into Movies.
        if (fileName.contains("/")) {
            return new File(fileName);
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        folder.mkdirs();
        // This resolves the name a second time; because the date is cached, it matches the name
        // resolved above.
        return new File(folder, resolveFileName());
    }

    public String getOutputPath() {
        return getOutputFile().getAbsolutePath();
    }
}
