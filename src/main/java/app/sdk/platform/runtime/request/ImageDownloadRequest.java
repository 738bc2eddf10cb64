package app.sdk.platform.runtime.request;

import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;

/**
 * The download of one support file: the URL and the context and platform it is fetched for.
 */
public class ImageDownloadRequest {
    public final SdkContext sdkContext;
    public final AppConfig appConfig;
    public final String url;

    public ImageDownloadRequest(SdkContext sdkContext, AppConfig appConfig, String url) {
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
        this.url = url;
    }
}
