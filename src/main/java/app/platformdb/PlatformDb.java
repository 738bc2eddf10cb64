package app.platformdb;

import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;

/**
 * The platform's databases as the session opens them once per context (SdkSession.getPlatformDb).
 */
public class PlatformDb {
    public final SdkContext context;
    public final AppConfig platform;

    public PlatformDb(SdkContext context, AppConfig platform) {
        this.context = context;
        this.platform = platform;
    }
}
