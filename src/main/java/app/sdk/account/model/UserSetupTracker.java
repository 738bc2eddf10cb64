package app.sdk.account.model;

import com.helpshift.account.domainmodel.UserSetupState;
import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.common.exception.RootAPIException;

import app.conversation.data.MessageBatch;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.sync.HistoryFetcher;
import app.conversation.sync.IssueSyncer;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.support.conversation.view.MessageDiff;
import app.user.model.UserProfile2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The setup of the current user: its first sync with the support server (the newest page of its history, its
 * conversations stored), how far that has got (the user's initialStateSynced, kept with the user), and the one
 * listener (held weakly) told when it changes.
 */
public class UserSetupTracker {

    public interface StateListener {
        void onSetupStateChanged(UserProfile2 user, UserSetupState state);
    }

    public WeakReference<StateListener> stateListener;
    public final SdkContext context;

    public UserSetupTracker(SdkContext context) {
        this.context = context;
    }

    public UserSetupState getState() {
        return stateOf(context.userRepository.getCurrentUser());
    }

    private static UserSetupState stateOf(UserProfile2 user) {
        UserSyncStatus status = user.initialStateSynced;
        return status == UserSyncStatus.NOT_STARTED ? UserSetupState.NON_STARTED : UserSetupState.valueOf(status.name());
    }

    /**
     * Sets the current user up on the SDK's worker, unless it is: IN_PROGRESS while its history is fetched and stored,
     * then COMPLETED, or FAILED when the server can't be reached or answers with an error (a later start tries again).
     * The listener is told each state; a user set up already is COMPLETED at once.
     */
    public void startSetup() {
        context.execute(new BaseTask() {
            @Override
            public void run() {
                UserProfile2 user = context.userRepository.getCurrentUser();
                if (user.initialStateSynced != UserSyncStatus.COMPLETED) {
                    setStatus(user, UserSyncStatus.IN_PROGRESS);
                    try {
                        MessageBatch newest = new HistoryFetcher(context.appConfig, context, user).fetchHistory(null);
                        new IssueSyncer(context.appConfig, context, user, UserSetupTracker.this::keepNew).syncIssues(newest.issues);
                        setStatus(user, UserSyncStatus.COMPLETED);
                    } catch (RootAPIException e) {
                        setStatus(user, UserSyncStatus.FAILED);
                    }
                } else {
                    setStatus(user, UserSyncStatus.COMPLETED);
                }
            }
        });
    }

    private void setStatus(UserProfile2 user, UserSyncStatus status) {
        if (user.initialStateSynced != status) {
            context.userRepository.setSyncStatus(user, status);
        }
        StateListener listener = stateListener == null ? null : stateListener.get();
        if (listener != null) {
            listener.onSetupStateChanged(user, stateOf(user));
        }
    }

    /** A stored conversation's messages from the server: those the store doesn't hold (by the server's id) are new. */
    private void keepNew(Issue issue, boolean fromServerSync, List<ChatMessage> messages, MessageDiff diff) {
        Set<String> stored = new HashSet<>();
        for (ChatMessage message : context.appConfig.getConversationStore().getMessages(issue.conversationId).value) {
            stored.add(message.serverId);
        }
        for (ChatMessage message : messages) {
            if (message.serverId == null || !stored.contains(message.serverId)) {
                diff.newMessages.add(message);
            }
        }
    }
}
