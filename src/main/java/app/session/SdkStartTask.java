/*
 * Forwards start to SdkFacade.bridge with the stored application, API key, domain, config and the
 * dsn value in the platform id position. It does not call start once SdkState reports the SDK
 * initialized.
 */
package app.session;

import android.app.Application;

import app.bridge.SdkFacade;
import app.version.SdkState;

import java.util.Map;

public final class SdkStartTask implements Runnable {
    private final Application application;
    private final String apiKey;
    private final String domain;
    private final String dsn;
    private final Map<String, Object> config;

    public SdkStartTask(
            Application application,
            String apiKey,
            String domain,
            String dsn,
            Map<String, Object> config
    ) {
        this.application = application;
        this.apiKey = apiKey;
        this.domain = domain;
        this.dsn = dsn;
        this.config = config;
    }

    @Override
    public void run() {
        // This check takes no lock, so start is skipped only when an install has already finished.
        if (SdkState.initialized.get()) return;

        SdkFacade.bridge.start(
                application,
                apiKey,
                domain,
                dsn,
                config
        );
    }
}
