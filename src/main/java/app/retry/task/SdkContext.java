package app.retry.task;

import com.helpshift.common.AutoRetryFailedEventDM;

import account.core.AuthFailureNotifier;
import app.config.ConfigProvider;
import app.executor.Executors;
import app.executor.HandlerExecutor;
import app.session.LocaleStore;

/**
 * The support code's shared context: where its tasks run, the auth-failure notifier and the stores
 * the domain objects reach through it. The install state is in
 * {@link app.version.SdkState}.
 */
public class SdkContext {

    public LocaleStore localeStore;
    /** The SDK's settings; set at install. */
    public ConfigProvider configProvider;
    /** Retries the calls that failed for lack of network. */
    public final AutoRetryFailedEventDM autoRetry = new AutoRetryFailedEventDM();
    public final AuthFailureNotifier authFailureNotifier = new AuthFailureNotifier(this);
    /** The app's support delegate, told about auth failures; set by the app. */
    public Object delegate;

    /** Runs the task on the main thread (view updates). */
    public void dispatch(BaseTask task) {
        handlers().mainHandler.post(task::run);
    }

    /** Runs the task on the support worker thread, after the tasks posted before it. */
    public void execute(BaseTask task) {
        handlers().workerHandler.post(task::run);
    }

    private static HandlerExecutor handlers() {
        return (HandlerExecutor) Executors.executor;
    }
}
