/*
 * Performs one-time SDK installation under a class-wide lock, returning at once if SdkState
 * already marks the SDK initialized. Otherwise it sets up the shared log store and its levels,
 * installs a crash handler unless error reporting is disabled, logs an install summary, calls the
 * bridge install and finally marks the state initialized. The debug log level follows the app's
 * debuggable flag. The reporting level comes from a stored setting.
 */
package app.session;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.bridge.SdkFacade;
import app.crash.CrashHandler;
import app.logger.LogStore;
import app.logger.LogStoreRegistry;
import app.session.logs.Logger2;
import app.session.logs.extra.LogSink;
import app.persistence.KeyValueStorage;
import sdk.core.common.platform.ComponentProvider;
import app.version.SdkState;

import com.helpshift.logger.constants.LogLevel;

import java.util.Map;

public final class SdkInstallTask implements Runnable {
    private final Application application;
    private final Map<String, Object> config;
    private final String domain;
    private final String apiKey;
    private final String platformId;
    private final String dsn;

    public SdkInstallTask(
            Application application,
            Map<String, Object> config,
            String domain,
            String apiKey,
            String platformId,
            String dsn
    ) {
        this.application = application;
        this.config = config;
        this.domain = domain;
        this.apiKey = apiKey;
        this.platformId = platformId;
        this.dsn = dsn;
    }

    @Override
    public void run() {
        // Locking on the class makes the check and the install one step, so tasks that run at the
        // same time install at most once.
        synchronized (SdkInstallTask.class) {
        if (SdkState.initialized.get()) return;

        Context appContext = application.getApplicationContext();
        // Only a Boolean TRUE counts. A missing key, null or the string "true" all leave the
        // option off.
        boolean debugEnabled =
                Boolean.TRUE.equals(config.get("enableLogging"));
        boolean disableErrorReporting =
                Boolean.TRUE.equals(config.get("disableErrorReporting"));
        float configSyncIntervalSeconds = ((ComponentProvider) SdkState.components).getTimeSync().getSyncInterval();
        // Debuggable apps log at VERBOSE, all others at INFO.
        int logLevel = HelpshiftUtils.isDebuggable(appContext) ? android.util.Log.VERBOSE : android.util.Log.INFO;

        KeyValueStorage settings = ((SdkSession) SdkState.session).config.settings;
        Integer fallbackReportingLogLevel = LogLevel.FATAL.getValue();
        Object storedReportingLogLevel = settings.store.get("logLevelForReporting");
        // A stored logLevelForReporting takes precedence; without one, the reporting level falls
        // back to the value of LogLevel.FATAL. The stored object is cast to Integer.
        int reportingLogLevel = storedReportingLogLevel != null ? (Integer) storedReportingLogLevel : fallbackReportingLogLevel;

        // One shared log store per name, created on first use.
        Logger2 logStore;
        if (appContext == null) {
            logStore = null;
        } else {
            synchronized (LogStoreRegistry.lock) {
                // The store is looked up and, if absent, created and registered while the registry
                // lock is held, so callers that run at the same time share one instance.
                logStore = LogStoreRegistry.stores.get("__hs_log_store");
                if (logStore == null) {
                    logStore = new LogStore(appContext, "__hs_log_store", "7.7.2");
                    LogStoreRegistry.stores.put("__hs_log_store", logStore);
                }
            }
        }
        HelpshiftUtils.logger = logStore;
        logStore.setDebugLevel(logLevel);
        HelpshiftUtils.logger.setReportingLevel(reportingLogLevel);

        HelpshiftUtils.logSink = new LogSink();
        // The sync interval is in seconds and becomes the log max age in milliseconds, so 60 s
        // gives 60000 ms.
        HelpshiftUtils.logger.setMaxAge((long) (configSyncIntervalSeconds * 1000L));
        boolean enableErrorReporting = !disableErrorReporting;
        Logger2 logger = HelpshiftUtils.logger;
        if (logger != null) {
            logger.configure(debugEnabled, enableErrorReporting);
        }
        // isInitialized mirrors whether error reporting is on, not whether installation has
        // finished.
        HelpshiftUtils.isInitialized = enableErrorReporting;

        if (!disableErrorReporting) {
            // The previous default handler is handed to CrashHandler, which then takes its place
            // as the process-wide default.
            Thread.UncaughtExceptionHandler defaultExceptionHandler =
                    Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(
                    new CrashHandler(appContext, defaultExceptionHandler)
            );
        }

        // The summary is logged after the logger is configured, so it reaches the store set up
        // above.
        HelpshiftUtils.logVerbose("Helpshift_CoreInternal",
                new StringBuilder("Helpshift install :\n Flavor : ")
                        .append(SdkFacade.bridge.getClass().getSimpleName())
                        .append("\n Domain : ")
                        .append(domain)
                        .append("\n Config : ")
                        .append(config.toString())
                        .append("\n Package Id : ")
                        .append(application.getPackageName())
                        .append("\n SDK version : ")
                        .append("7.7.2")
                        .append("\n OS version : ")
                        .append(Build.VERSION.SDK_INT)
                        .append("\n Device : ")
                        .append(Build.DEVICE)
                        .toString(), null, null);

        SdkFacade.bridge.install(application, apiKey, domain, platformId, config);
        // The flag is set only after the bridge install returns, so an install that throws leaves
        // it false and a later run tries again.
        SdkState.initialized.compareAndSet(false, true);
        }
    }
}
