package app.retry.task;

import com.helpshift.common.AutoRetryFailedEventDM;
import com.helpshift.common.exception.RootAPIException;

import account.core.AuthFailureNotifier;
import app.chat.message.holders.ContextHolder;
import app.config.ConfigProvider;
import app.executor.Executors;
import app.executor.HandlerExecutor;
import app.session.LocaleStore;
import account.db.UserDao;
import app.analytics.AnalyticsManager;
import app.conversation.sync.SyncerRegistry;
import app.persistence.KeyValueStorage;
import app.persistence.KeyValueStore;
import app.platformdb.PlatformDb;
import app.sdk.account.model.UserSetupTracker;
import app.settings.SettingsStore;
import app.user.model.UserRepository;
import app.version.SdkState;
import sdk.core.common.platform.AppConfig;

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
    /** The setup of the current user, which the support screen waits for (UserSetupFragment). */
    public final UserSetupTracker userSetup = new UserSetupTracker(this);
    /** The app's support delegate, told about auth failures; set by the app. */
    public Object delegate;

    /** Runs the task on the main thread (view updates). */
    public void dispatch(BaseTask task) {
        handlers().mainHandler.post(task::run);
    }

    /**
     * Runs the task on the support worker thread, after the tasks posted before it. A task's failed call (the
     * RootAPIException it throws once it has told its screen) ends that task, kept as its error; the worker goes on.
     */
    public void execute(BaseTask task) {
        handlers().workerHandler.post(() -> {
            try {
                task.run();
            } catch (RootAPIException e) {
                task.error = e;
            }
        });
    }

    /** Runs tasks on the support worker: executor.submit(task).execute() posts the task as execute(task) does. */
    public final TaskSubmitter executor = new TaskSubmitter();

    public final class TaskSubmitter {
        public Submitted submit(final BaseTask task) {
            return () -> execute(task);
        }
    }

    public interface Submitted {
        void execute();
    }

    private static HandlerExecutor handlers() {
        return (HandlerExecutor) Executors.executor;
    }

    // The session's components, made for the platform at install (SdkSession(AppConfig)); the
    // application context (SdkState.appContext) is set before.
    public AppConfig appConfig;
    public UserRepository userRepository;
    public NetworkManager networkManager;
    public AnalyticsManager analyticsManager;
    public SettingsStore settingsStore;
    /** Opened once, on first use (SdkSession.getPlatformDb). */
    public PlatformDb platformDb;
    public SyncerRegistry conversationSyncs;
    private AttachmentCleaner attachmentCleaner;

    public SdkContext() {
    }

    public SdkContext(AppConfig appConfig) {
        this.appConfig = appConfig;
        localeStore = new LocaleStore(new ContextHolder(SdkState.appContext));
        configProvider = new ConfigProvider(new KeyValueStorage(new KeyValueStore(SdkState.appContext, "__hs_config_store")));
        configProvider.context = this;
        configProvider.platform = appConfig;
        userRepository = new UserRepository(UserDao.getInstance(SdkState.appContext));
        networkManager = new NetworkManager();
        settingsStore = new SettingsStore();
        conversationSyncs = new SyncerRegistry(appConfig, this, userRepository);
        analyticsManager = new AnalyticsManager(this, appConfig);
    }

    public synchronized AttachmentCleaner getAttachmentCleaner() {
        if (attachmentCleaner == null) {
            attachmentCleaner = new AttachmentCleaner(this, appConfig);
        }
        return attachmentCleaner;
    }
}
