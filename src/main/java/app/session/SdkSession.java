/*
 * Acts as the per-session hub built from an AppConfig. The constructor creates an SdkContext and
 * copies its user repository, network manager, config provider, analytics manager and settings
 * store into fields. It exposes the current conversation syncer and a PlatformDb created on first
 * use. Login and logout each go through a new UserLoginManager, and app foreground and background
 * hooks run the analytics and cache-clearing tasks. reset returns every known user to NOT_STARTED
 * sync and drops the active user. applyConfig writes a RootApiConfig into the config provider and,
 * with fullPrivacy set, clears personal data while no session has started.
 */
package app.session;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.config.ConfigProvider;
import app.conversation.ConversationConfig;
import app.conversation.issue.Issue;
import app.conversation.sync.ConversationSync;
import sdk.core.common.platform.AppConfig;
import app.platformdb.PlatformDb;
import app.retry.task.AttachmentCleaner;
import app.retry.task.BaseTask;
import app.retry.task.NetworkManager;
import app.retry.task.SdkContext;
import app.settings.SettingsStore;
import app.user.model.UserLoginManager;
import app.user.model.UserProfile2;
import app.user.model.UserRepository;

import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.configuration.dto.RootApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SdkSession implements SessionListener {
	public final AppConfig storage;
    
    /**
     * applyConfig reads this flag and skips clearing personal data once a session has started.
     */
    public boolean sessionStarted = false;

    public final AnalyticsManager analyticsManager;
	public final ConfigProvider config;
    /**
     * Unlike the other references, container is not final. If it is replaced, the fields copied
     * from it in the constructor keep pointing at the first context's objects.
     */
    public SdkContext container;

	public SdkSession(AppConfig storage) {
		this.storage = storage;
        container = new SdkContext(storage);

        this.userRepository = container.userRepository;
        this.network = container.networkManager;
        this.config = container.configProvider;
        this.analyticsManager = container.analyticsManager;
        this.settings = container.settingsStore;
	}

    public final SettingsStore settings;

    public UserRepository userRepository;

    /**
     * Returns the current issue from the active conversation syncer.
     */
    public Issue getUserSettings() {
        return getUserComponent().getCurrentIssue();
    }

    public final NetworkManager network;

    public AttachmentCleaner getInstallComponent() {
        return container.getAttachmentCleaner();
    }

    public ConversationSync getUserComponent() {
        return container.conversationSyncs.getSyncer();
    }

    public ConversationConfig getAppConfig() {
        return getUserComponent().conversationConfig;
    }

    // Created once per container, on first use.
    public PlatformDb getPlatformDb() {
        SdkContext container = this.container;
        PlatformDb platformDb;
        // Locking the container makes the null check and the creation one step, so callers that
        // run at the same time get the same PlatformDb.
        synchronized (container) {
            if (container.platformDb == null) {
                container.platformDb = new PlatformDb(container, container.appConfig);
            }
            platformDb = container.platformDb;
        }
        return platformDb;
    }
    
    /**
     * Login and logout are both synchronized on this session, so they never overlap; each call
     * builds its own UserLoginManager.
     */
    public synchronized boolean login(SessionUser user) {
        UserLoginManager loginManager = new UserLoginManager(this, container, this.storage);
        boolean result = loginManager.login(user);
        return result;
    }
    
    public synchronized boolean logout() {
        UserLoginManager loginManager = new UserLoginManager(this, container, this.storage);
        boolean result = loginManager.logout();
        return result;
    }

    /** The app came to the foreground: the launch event goes out (AppLaunchEventTask). */
    @Override
    public void onForeground(Context context) {
        runTask(new AppLaunchEventTask(this));
    }

    /**
     * The app went to the background: the events the screens recorded go out (AnalyticsFlushTask), then the server
     * forgets the answers it kept for this session's requests (ClearIdempotentCacheTask).
     */
    @Override
    public void onBackground(Context context) {
        // Both tasks run synchronously on the caller's thread, because runTask calls run directly.
        runTask(new AnalyticsFlushTask(this));
        runTask(new ClearIdempotentCacheTask(this));
    }

    /** A call that fails is left to its retry (unsent events are kept for it, request ids stay pending). */
    private static void runTask(BaseTask task) {
        // Only RootAPIException is caught and logged, so a failing flush does not stop the cache
        // clear that follows. Other exceptions still propagate.
        try {
            task.run();
        } catch (RootAPIException e) {
            HelpshiftUtils.logVerbose("Helpshift_CoreInternal", "App session task failed", e, null);
        }
    }

    public void reset() {
        UserRepository userRepository = this.userRepository;
        // Other code that locks the repository sees the status reset and the clearing of the
        // active user as one step. The nested locks on the same object are reentrant.
        synchronized (userRepository) {
            List<UserProfile2> users = userRepository.getUsers();
            for (UserProfile2 user : users) {
                synchronized (userRepository) {
                    userRepository.setSyncStatus(user, UserSyncStatus.NOT_STARTED);
                }
            }
            synchronized (userRepository) {
                userRepository.activeUser = null;
            }
        }
        // Sync is stopped only after the repository lock has been released.
        this.userRepository.getSyncer().stopSync();
    }
    
    public void applyConfig(final RootApiConfig config) {
        ConfigProvider configProvider = this.config;
        Objects.requireNonNull(configProvider);

        Map<String, Object> settings;

        {
            settings = new HashMap<>();

            settings.put("showConversationResolutionQuestion", config.f);
            settings.put("requireEmail", config.b);
            settings.put("hideNameAndEmail", config.c);
            settings.put("fullPrivacy", config.d);
            settings.put("showSearchOnNewConversation", config.e);
            settings.put("gotoConversationAfterContactUs", config.a);
            settings.put("showConversationInfoScreen", config.i);
            settings.put("enableTypingIndicator", config.j);
            // enableContactUs is written only when its value is set, as its getValue(). Every
            // other key is written even when its value is null.
            if (config.g != null) {
                settings.put("enableContactUs", config.g.getValue());
            }
            settings.put("enableDefaultConversationalFiling", config.k);
        }

        Map<String, Object> saveConfigs;

        {
            // These two text options are kept out of the map passed to updateSettings.
            saveConfigs = new HashMap<>();
            saveConfigs.put("conversationPrefillText", config.h);
            saveConfigs.put("initialUserMessageToAutoSendInPreissue", config.l);
        }

        {
            // updateSettings receives only the option map. The raw store then gets both maps
            // merged, so the text options reach storage without passing through updateSettings.
            configProvider.updateSettings(settings);
            settings.putAll(saveConfigs);
            configProvider.settings.store.putAll(settings);
        }

        Boolean fullPrivacy = config.d;
        // Only an explicit true triggers clearing; null and false leave the user untouched.
        if (fullPrivacy != null && fullPrivacy.booleanValue()) {
            UserLoginManager loginManager = new UserLoginManager(this, container, this.storage);

            if (this.sessionStarted) {
                HelpshiftUtils.logVerbose("Helpshift_ULoginM", "clear PII should not be called after starting a Helpshift session",null, null);
            } else {
                UserRepository userRepository = this.userRepository;

                // clearPii
                {
                    UserProfile2 user = userRepository.getCurrentUser();

                    // A user without an identifier is logged out first, and its personal data is
                    // cleared only if that logout succeeds.
                    if (HelpshiftUtils.isBlank(user.identifier)) {
                        if (loginManager.logout()) {
                            loginManager.clearPiiData(user);
                            Objects.requireNonNull(loginManager.appConfig);
                        }
                    } else {
                        // An identified user is kept, but is saved again with the two values after
                        // the identifier passed as null. The repository's entry is replaced only
                        // if the save succeeds, and the syncer's name and email are then set to
                        // null.
                        UserProfile2 newUser = new UserProfile2(user.userId, user.identifier, null,
                                null, user.deviceId, user.active, user.anonymous,
                                user.pushTokenSynced, user.authToken, user.issueExists,
                                user.initialStateSynced);

                        if (userRepository.dao.save(newUser)) {
                            userRepository.update(user, newUser);
                        }

                        ((SdkSession)loginManager.session).getUserComponent().setName(null);
                        ((SdkSession)loginManager.session).getUserComponent().setEmail(null);
                    }
                }
            }
        }
    }
}
