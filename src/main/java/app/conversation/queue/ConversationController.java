package app.conversation.queue;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.common.exception.RootAPIException;

import java.util.List;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.view.ConversationListener;
import app.conversation.view.ConversationService;
import app.conversation.view.ConversationView;
import app.conversation.view.MessageSender;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.sdk.util.BooleanFlag;
import app.session.HelpshiftUtils;
import app.support.conversation.view.MessageDiff;

/**
 * The view model behind the conversation screen: the user's conversations (the newest is the one on
 * screen), their messages as the list shows them, the sending side, and the state the screen reads
 * (loading, sending). Tasks that change it run on the SDK's worker; what touches the views is
 * dispatched to the main thread.
 */
public class ConversationController implements ConversationListener, ItemObserver, ViewHost {

    public final SdkContext dispatcher;
    public final ConversationQueue issueQueue;
    public final MessageStore messages;
    public final ConversationService service;
    public final MessageSender sender;

    /** The reply box of the screen, once it is shown. */
    public ConversationView conversationView;
    /** The message list on screen, told of the rows inserted and changed. */
    public RecyclerView.Adapter<?> adapter;

    /** Shown as the list's loading row while true. */
    public final BooleanFlag busyState = new BooleanFlag();
    /** True while the reply the user sent last waits for its answer. */
    public boolean sending;
    /** The newest message of the conversation on screen. */
    public ChatMessage lastMessage;
    /** Whether the user's messages may be sent now (the conversation is open to replies). */
    public boolean enabled = true;

    public ConversationController(SdkContext dispatcher, ConversationService service) {
        this.dispatcher = dispatcher;
        this.service = service;
        this.sender = service.sender;
        this.issueQueue = new ConversationQueue(this, service.issues);
        this.messages = new MessageStore(this);
        Issue current = issueQueue.current();
        if (current != null) {
            messages.messages.addAll(messages.prepareMessages(current.messages, null, true));
            lastMessage = messages.getMessage(messages.messages.size() - 1);
        }
    }

    /** A send failed: the sending state ends, and the view shows the network error. */
    public static void handleError(ConversationController controller, RootAPIException e) {
        HelpshiftUtils.logVerbose("ConversationController", "Send failed", e, null);
        controller.setSending(false);
    }

    public void setSending(boolean sending) {
        this.sending = sending;
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /** Re-binds the list on screen to the state above. Runs on the main thread. */
    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Files the conversation on the server as a pre-issue with the text as its first message; the
     * conversation's messages then go to its routes.
     */
    public void createPreissue(final Issue issue, final String body) {
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                try {
                    service.createPreissue(issue, body);
                } catch (RootAPIException e) {
                    handleError(ConversationController.this, e);
                }
            }
        });
    }

    public void onItemsInserted(final int start, final int count) {
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(start, count);
                }
            }
        });
    }

    public void onItemsChanged(final int start, final int count) {
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(start, count);
                }
            }
        });
    }

    /** A message of the list changed (its state or its answer from the server). */
    @Override
    public void accept(ChatMessage message) {
        int index = messages.messages.indexOf(message);
        if (index >= 0) {
            onItemsChanged(index, 1);
        }
    }

    /** Messages a sync brought for the conversation on screen join the list. */
    @Override
    public void mergeMessages(Issue issue, boolean fromServerSync, List<ChatMessage> added, MessageDiff diff) {
        Issue current = issueQueue.current();
        if (current != null && issue.conversationId != null && issue.conversationId.equals(current.conversationId)
                && added != null && !added.isEmpty()) {
            dispatcher.execute(new InsertMessagesTask(messages, added));
        }
    }
}
