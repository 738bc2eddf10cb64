package app.sdk.download;

/**
 * What to download: the URL, the name to keep the file under, its content type (null when the
 * server's is taken) and whether a file already downloaded for the URL may be served again.
 */
public class DownloadRequestInfo {
    public final String url;
    public final String fileName;
    public final String contentType;
    public final boolean cacheable;

    public DownloadRequestInfo(String url, String fileName, String contentType, boolean cacheable) {
        this.url = url;
        this.fileName = fileName;
        this.contentType = contentType;
        this.cacheable = cacheable;
    }

    /** A file of the given size: downloaded afresh each time. */
    public DownloadRequestInfo(String url, String fileName, String contentType, long size) {
        this(url, fileName, contentType, false);
    }
}
