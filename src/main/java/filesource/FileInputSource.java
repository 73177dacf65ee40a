/*
 * Wraps a file as an InputSource: create turns a null file into a null result, the private
 * constructor rejects null, openStream opens a new FileInputStream on each call, and size reports
 * the file length. Equality and hash code both delegate to the wrapped file, so two instances over
 * equal files match.
 */
package filesource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

import com.facebook.common.internal.Preconditions;

public class FileInputSource implements InputSource {
    private final File file;

    private FileInputSource(File file) {
        this.file = Preconditions.checkNotNull(file);
    }

    @Nullable
    public static FileInputSource create(File file) {
        return file != null ? new FileInputSource(file) : null;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public File getFile() {
        return file;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof FileInputSource))
            return false;

        FileInputSource that = (FileInputSource) object;
        return this.file.equals(that.file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public long size() {
        return file.length();
    }
}
