package app.conversation.sync;

import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.common.AutoRetryFailedEventDM;
import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.conversation.ConversationConfig;
import app.conversation.data.Attachment;
import app.conversation.data.Snapshot;
import app.conversation.data.draft.UserDraft;
import app.conversation.issue.Issue;
import app.conversation.model.Callback;
import app.conversation.view.ConversationService;
import app.conversation.view.MessageSender;
import app.retry.RetryListener;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.support.common.platform.IssueParser;
import app.user.model.UserProfile2;
import f.i.w.g.request.FormPostRequest;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConversationStore;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * One user's conversation state: the current conversation, the name and email the new-conversation
 * form starts from, the user's conversation settings, and the syncs of the user's conversations
 * (queued, running, and how far the user's sync has got).
 */
public class ConversationSync implements RetryListener {
    /** Held while a conversation syncs, so syncs never overlap (CleanupTask). */
    public static final Object syncLock = new Object();

    public final UserProfile2 user;
    public final SdkContext context;
    public final ConversationStore conversationStore;
    /** What is known about the user's conversations beyond the messages (a ConversationInfoStore). */
    public final Callback callback;
    public final ConversationConfig conversationConfig = new ConversationConfig();
    /** The user's conversations waiting for a sync; an issue is queued once (SyncIssuesTask). */
    public final List<Issue> syncQueue = new CopyOnWriteArrayList<>();
    /** The local ids of the conversations whose sync is running. */
    public final Set<Long> activeSyncs = ConcurrentHashMap.newKeySet();
    private volatile UserSyncStatus syncState;
    /** Follows the user's sync status; attached once the user's first sync has completed (SyncerRegistry). */
    public final Observer userSyncObserver;
    public Issue currentIssue;
    public String name;
    public String email;
    /** The new-conversation form shown for the user, told when its conversation is created or failed. */
    public WeakReference<SyncListener> listener;
    /** True while the conversation of the new-conversation form is being created. */
    public boolean online;
    /** Set by the new-conversation form while it is busy (SetBusyTask). */
    public boolean paused;
    /** The count the new-conversation form last reported (SetCountTask). */
    public int count;
    /** The FAQ search index the form's search starts (StartIndexingTask); no FAQ source here sets one. */
    public Object indexer;
    /** The description given for the user's next conversation; the form starts from it when no draft is fresher. */
    public String prefillText;

    public ConversationSync(AppConfig appConfig, SdkContext context, UserProfile2 user) {
        this.user = user;
        this.context = context;
        this.conversationStore = appConfig.getConversationStore();
        this.callback = ((ComponentProvider) appConfig).getConversationCallback();
        this.syncState = user.initialStateSynced;
        this.userSyncObserver = (observable, data) -> syncState = user.initialStateSynced;
    }

    public String getPrefillText() {
        return prefillText;
    }

    /** Stores the form's description for the user, with its type (1 typed, 2 configured, 3 given prefill) and the time now. */
    public void saveDescriptionDraft(String text, int type) {
        conversationStore.saveDescriptionDetail(user.userId, new Snapshot(text, System.nanoTime(), type));
    }

    /**
     * Files the new-conversation form's conversation at the server (/issues/) with its description, name and e-mail.
     * It is stored under the user with its first message, the form's draft and attachment are emptied, and the form
     * is told (onConversationCreated, or onSendFailed); the form's attachment is then sent into the conversation, as a
     * file picked there is (ConversationService.sendMessage). Runs on the worker.
     */
    public void createConversation(String description, String name, String email) {
        SyncListener form = listener == null ? null : listener.get();
        online = true;
        try {
            Map<String, String> params = HelpshiftUtils.getUserIdentityParams(user);
            params.put("description", description);
            params.put("title", description);
            params.put("name", name);
            params.put("email", email);
            params.put("local_id", UUID.randomUUID().toString());
            HttpResponse response = new FormPostRequest("/issues/", context, context.appConfig).execute(new RequestData(params));
            if (response.status < 200 || response.status >= 300) {
                throw RootAPIException.c(null, NetworkException.UNHANDLED_STATUS_CODE);
            }
            final Issue issue = new IssueParser().parseIssue(response.body);
            // The user's conversations are stored under the user's id (as the sync stamps it).
            issue.userLocalId = user.userId;
            conversationStore.insertConversations(Collections.singletonList(issue));
            UserDraft draft = conversationStore.database.readUserDraft(user.userId);
            final Attachment attachment = draft == null ? null : draft.attachment;
            saveDescriptionDraft("", 0);
            conversationStore.saveAttachment(user.userId, null);
            online = false;
            if (form != null) {
                form.onConversationCreated(issue.conversationId);
            }
            if (attachment != null) {
                context.execute(new BaseTask() {
                    @Override
                    public void run() {
                        new ConversationService(context, context.appConfig, new MessageSender(context, context.appConfig, user),
                                new ArrayList<>(Collections.singletonList(issue))).sendMessage(issue, attachment, null);
                    }
                });
            }
        } catch (RootAPIException | JSONException e) {
            online = false;
            if (form != null) {
                form.onSendFailed(e);
            }
        }
    }

    public Issue getCurrentIssue() {
        return currentIssue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserSyncStatus getSyncState() {
        return syncState;
    }

    /** Forgets the queued and running syncs; the user's sync starts over. */
    public synchronized void reset() {
        syncQueue.clear();
        activeSyncs.clear();
        syncState = UserSyncStatus.NOT_STARTED;
    }

    /** A conversation call failed for lack of network: the user's conversations are queued for a sync again. */
    @Override
    public void onEventFailed(AutoRetryFailedEventDM.EventType type) {
        new SyncIssuesTask(this).run();
    }

    /** The new-conversation form's side: the outcome of creating its conversation. */
    public interface SyncListener {
        void onConversationCreated(long conversationId);

        void onSendFailed(Exception e);
    }
}
