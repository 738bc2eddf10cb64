/*
 * Queues downloads onto one background thread, where each is fetched over HTTP into a file named
 * after its URL's hash. A cacheable request whose file already exists is answered from disk at
 * once. Otherwise the body is streamed to the file with percent progress reported when the length
 * is known. A non-2xx answer or an I/O error is reported as a failure, and an I/O error also
 * deletes the file. The second startDownload lets callers that use the other listener type reuse
 * the same path by wrapping their listener.
 */
package app.sdk.platform.provider;

import android.content.Context;

import com.helpshift.downloader.SupportDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.download.DownloadRequestInfo;
import app.sdk.download.InputListener;
import app.sdk.platform.runtime.request.ImageDownloadRequest;
import app.version.SdkState;

/**
 * Downloads support files (images, attachments) one at a time on its own thread into the app's
 * storage, telling the listener the progress and then the saved file or the failure.
 */
public class Downloader implements SupportDownloader {
    /**
     * One thread, so downloads run one after another in the order they were started.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void startDownload(final DownloadRequestInfo info, final StorageDirType storageDirType,
                              final ImageDownloadRequest request, final InputListener listener) {
        // Listener calls come from this executor thread, not the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info, storageDirType, listener);
            }
        });
    }

    /** As above, for a listener told the saved file as its text, the progress as its index and the failure as a cancel. */
    public void startDownload(DownloadRequestInfo info, StorageDirType storageDirType, ImageDownloadRequest request,
                              final app.sdk.listener.InputListener listener) {
        // The completed path becomes text, progress becomes the index, and a failure becomes a
        // cancel.
        startDownload(info, storageDirType, request, new InputListener() {
            @Override
            public void onDownloadCompleted(String url, String filePath) {
                listener.onTextChanged(url, filePath);
            }

            @Override
            public void onDownloadFailed(String url) {
                listener.onCancelled(url);
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                listener.onIndexChanged(url, progress);
            }
        });
    }

    public void download(DownloadRequestInfo info, StorageDirType storageDirType, InputListener listener) {
        // The same URL always maps to the same file; a URL hashing to -1 gives
        // "hs_download_ffffffff".
        File file = new File(directory(SdkState.appContext, storageDirType), "hs_download_" + Integer.toHexString(info.url.hashCode()));
        // A cache hit finishes without any network call or progress reports.
        if (info.cacheable && file.exists()) {
            listener.onDownloadCompleted(info.url, file.getAbsolutePath());
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            // Integer division keeps only the status class: 206 gives 2 and passes, 304 gives 3
            // and fails.
            if (connection.getResponseCode() / 100 != 2) {
                listener.onDownloadFailed(info.url);
                return;
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            long total = connection.getContentLengthLong();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // Percent is computed in long before the cast, so large files don't
                        // overflow: 4096 read of 8192 gives 50.
                        listener.onProgressChanged(info.url, (int) (read * 100 / total));
                    }
                }
            }
            // Reported after try-with-resources has closed the output, so the file is complete on
            // disk.
            listener.onDownloadCompleted(info.url, file.getAbsolutePath());
        } catch (IOException e) {
            // Removes a partial file so a later cacheable request can't serve it; if the file was
            // never made, this does nothing.
            file.delete();
            listener.onDownloadFailed(info.url);
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-2xx status.
                connection.disconnect();
            }
        }
    }

    /** The app's own files for INTERNAL_ONLY; its external cache for the others, or its own cache without one. */
    public static File directory(Context context, StorageDirType storageDirType) {
        File dir = storageDirType == StorageDirType.INTERNAL_ONLY ? context.getFilesDir() : context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage isn't available, so the app's
        // internal cache is used instead.
        return dir != null ? dir : context.getCacheDir();
    }
}
