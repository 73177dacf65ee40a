/*
 * Maps a file path to a MIME type by its last extension. The platform map is asked first, and
 * MIME_TYPES fills in types it lacks. A separate check tells whether a MIME type is a video type.
 */
package app.mime;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.common.media.MimeTypeMapWrapper;

/**
 * <p>Mime类型工具类
 */
public class MimeTypes {

    /** 扩展名在系统映射中查不到时使用的补充映射表 */
    public static final Map<String, String> MIME_TYPES =
            ImmutableMap.of(
                    "mkv", "video/x-matroska", "glb", "model/gltf-binary");

    @Nullable
    private static String getFileExtension(String path) {
        int lastDot = path.lastIndexOf('.');
        // No dot, or a dot as the last character as in photo., yields null.
        if (lastDot < 0 || lastDot == path.length() - 1) {
            return null;
        }
        return path.substring(lastDot + 1);
    }

    @Nullable
    public static String getMimeType(String extension) {
        // The argument is treated as a path: report.MKV reduces to mkv, which is lowered with
        // Locale.US so the lookup does not depend on the device language.
        extension = getFileExtension(extension);
        if (extension == null) {
            return null;
        }
        extension = extension.toLowerCase(Locale.US);
        String mimeType = MimeTypeMapWrapper.getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = MIME_TYPES.get(extension);
        }
        return mimeType;
    }

    public static boolean isVideoMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

}
