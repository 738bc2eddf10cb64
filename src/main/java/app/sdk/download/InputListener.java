package app.sdk.download;

/**
 * Hears how a download goes: its progress in percent, then the file it was saved to, or its failure.
 */
public interface InputListener {
    void onDownloadCompleted(String url, String filePath);

    void onDownloadFailed(String url);

    void onProgressChanged(String url, int progress);
}
