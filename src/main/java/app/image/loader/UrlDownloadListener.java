/*
 * Turns download outcomes into ImageRequest results: a finished file is decoded and passed on as a
 * bitmap, and a failure becomes an error message.
 */
package app.image.loader;

import app.session.HelpshiftUtils;
import app.version.FileSizeLimiter;
import app.sdk.download.InputListener;

public class UrlDownloadListener
implements InputListener {
    public final ImageRequest request;
    /**
     * UrlImageSource fills this from the request width, and it is handed unchanged to
     * decodeBitmap.
     */
    public final int sampleSize;

    public UrlDownloadListener(UrlImageSource urlImageSource, ImageRequest imageRequest, int sampleSize) {
        this.request = imageRequest;
        this.sampleSize = sampleSize;
    }

    @Override
    public void onDownloadCompleted(String url, String filePath) {
        HelpshiftUtils.logVerbose("Helpshift_URLBtmpPrvdr", "Image downloaded from url: " + url + " cached at path: " + filePath, null, null);
        this.request.onBitmapLoaded(FileSizeLimiter.decodeBitmap(filePath, this.sampleSize));
    }

    @Override
    public void onDownloadFailed(String url) {
        // The request then cancels its own future and the view keeps whatever it showed.
        this.request.onError("Unable to load image from: " + url);
    }

    @Override
    public void onProgressChanged(String url, int progress) {
    }
}
