package app.conversation.sync;

import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.common.AutoRetryFailedEventDM;

import sdk.core.common.platform.AppConfig;
import app.retry.task.SdkContext;
import app.user.model.UserProfile2;
import app.support.user.model.UserStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one ConversationSyncer, the one for the active user.
 */
public class SyncerRegistry {

    public final AppConfig session;
    public final SdkContext network;
    public final UserStore userStore;
    public Map<Long, ConversationSyncer> syncers = new HashMap<>();

    public SyncerRegistry(AppConfig session, SdkContext network, UserStore userStore) {
        this.session = session;
        this.network = network;
        this.userStore = userStore;
    }

    /**
     * Reuses the active user's syncer or builds one and registers it for conversation
     * auto-retries.
     */
    public synchronized ConversationSyncer getSyncer() {
        UserProfile2 user = userStore.getActiveUser();
        ConversationSyncer syncer = syncers.get(user.userId);
        if (syncer == null) {
            syncer = new ConversationSyncer(session, network, user);
            AutoRetryFailedEventDM retry = syncer.context.autoRetryManager;
            retry.listeners.put(AutoRetryFailedEventDM.EventType.CONVERSATION, syncer);
            // The user observer is attached only after the initial state sync has completed.
            if (syncer.user.initialStateSynced == UserSyncStatus.COMPLETED) {
                syncer.user.addObserver(syncer.userSyncObserver);
            }
            // Clearing drops any other user's syncer, so only the active one is kept.
            syncers.clear();
            syncers.put(user.userId, syncer);
        }
        return syncer;
    }

    // can be null
    public synchronized ConversationSyncer findSyncer(UserProfile2 user) {
        if (user == null) return null;
        ConversationSyncer syncer = syncers.get(user.userId);
        if (syncer == null) {
            syncer = new ConversationSyncer(session, network, user);
        }
        return syncer;
    }
}
