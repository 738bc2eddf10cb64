/*
 * Loads an http or https image by downloading it to storage and decoding the file. load builds the
 * download request and a listener that feeds the result back to the given ImageRequest. The
 * outcome arrives through that listener rather than as a return value.
 */
package app.image.loader;

import com.helpshift.downloader.SupportDownloader;

import app.sdk.download.DownloadRequestInfo;
import sdk.core.common.platform.AppConfig;
import app.sdk.platform.provider.Downloader;
import app.retry.task.SdkContext;
import app.sdk.platform.runtime.request.ImageDownloadRequest;

public class UrlImageSource
implements ImageSource {
    public String url;
    public SupportDownloader downloader;
    public SdkContext storage;
    public AppConfig fileStore;

    public UrlImageSource(String url, SupportDownloader supportDownloader, SdkContext sdkContext, AppConfig appConfig) {
        this.url = url;
        this.downloader = supportDownloader;
        this.storage = sdkContext;
        this.fileStore = appConfig;
    }

    @Override
    public String getCacheKey() {
        // The raw url is the key and matches the string ImageLoader2 looks up, so a later display
        // of the same url hits the cache.
        return this.url;
    }

    @Override
    public void load(int requestWidth, boolean hardwareAccelerated, ImageRequest imageRequest) {
        String url = this.url;
        // The same url is passed for both of the first two arguments.
        DownloadRequestInfo downloadRequestInfo = new DownloadRequestInfo(url, url, null, true);
        SupportDownloader supportDownloader = this.downloader;
        // Asks the downloader for the EXTERNAL_ONLY storage directory type.
        SupportDownloader.StorageDirType storageDirType = SupportDownloader.StorageDirType.EXTERNAL_ONLY;
        ImageDownloadRequest downloadRequest = new ImageDownloadRequest(this.storage, this.fileStore, url);
        // The request width goes into the listener's sampleSize slot.
        UrlDownloadListener listener = new UrlDownloadListener(this, imageRequest, requestWidth);
        ((Downloader)supportDownloader).startDownload(downloadRequestInfo, storageDirType, downloadRequest, listener);
    }
}
