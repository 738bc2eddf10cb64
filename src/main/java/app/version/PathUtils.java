package app.version;

import android.webkit.MimeTypeMap;

/**
 * File-path helpers of the attachment code: the name, the extension and the MIME type a path names.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The last segment of the path: "/a/b/c.png" gives "c.png". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension after the last dot of the file name, without the dot; none gives null. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    /** The MIME type of the path's extension, or null when unknown. */
    public static String getMimeType(String path) {
        String extension = getFileExtension(path);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
