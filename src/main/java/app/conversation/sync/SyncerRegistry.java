/*
 * Hands out the ConversationSync for the current user from UserRepository, creating it on first
 * use. Both methods synchronize on the registry, so lookups and replacements happen one at a time.
 */
package app.conversation.sync;

import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.common.AutoRetryFailedEventDM;

import sdk.core.common.platform.AppConfig;
import app.retry.task.SdkContext;
import app.user.model.UserProfile2;
import app.user.model.UserRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one ConversationSync, the one for the active user.
 */
public class SyncerRegistry {

    public final AppConfig session;
    public final SdkContext network;
    public final UserRepository userStore;
    public Map<Long, ConversationSync> syncers = new HashMap<>();

    public SyncerRegistry(AppConfig session, SdkContext network, UserRepository userStore) {
        this.session = session;
        this.network = network;
        this.userStore = userStore;
    }

    /**
     * A new syncer is wired up before it is stored. It becomes the CONVERSATION listener of its
     * context's autoRetry and is given the user observer when needed. Clearing the map before the
     * put drops the previous user's syncer: after a switch from user 1 to user 2, only user 2's
     * entry remains.
     */
    public synchronized ConversationSync getSyncer() {
        UserProfile2 user = userStore.getCurrentUser();
        ConversationSync syncer = syncers.get(user.userId);
        if (syncer == null) {
            syncer = new ConversationSync(session, network, user);
            AutoRetryFailedEventDM retry = syncer.context.autoRetry;
            retry.listeners.put(AutoRetryFailedEventDM.EventType.CONVERSATION, syncer);
            // The user observer is attached only while the initial state sync is still pending.
            if (syncer.user.initialStateSynced != UserSyncStatus.COMPLETED) {
                syncer.user.addObserver(syncer.userSyncObserver);
            }
            syncers.clear();
            syncers.put(user.userId, syncer);
        }
        return syncer;
    }

    // can be null
    public synchronized ConversationSync findSyncer(UserProfile2 user) {
        // A null user gives null. Otherwise this returns the stored syncer for that id, or a new
        // ConversationSync that is not stored, not registered for retries and not given the user
        // observer.
        if (user == null) return null;
        ConversationSync syncer = syncers.get(user.userId);
        if (syncer == null) {
            syncer = new ConversationSync(session, network, user);
        }
        return syncer;
    }
}
