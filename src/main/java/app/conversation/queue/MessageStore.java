package app.conversation.queue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.message.SystemDateMessage;
import app.conversation.view.ConversationListener;
import app.conversation.view.MessageOrder;
import app.version.ValuePair;

/**
 * The message list of the conversation screen, as its rows: the messages in order, a date row before
 * the first message of each day. The listener (the screen's ConversationController) hears of the
 * rows inserted and changed; each message added is watched, and its changes reach the item observer.
 */
public class MessageStore {

    public final List<ChatMessage> messages = new ArrayList<>();
    public final ConversationListener listener;
    public final ItemObserver itemObserver;

    public MessageStore(ConversationController listener) {
        this.listener = listener;
        this.itemObserver = listener;
    }

    /** The row at the index, or null outside the list. */
    public ChatMessage getMessage(int index) {
        return index >= 0 && index < messages.size() ? messages.get(index) : null;
    }

    /** Puts a message among the rows, in its place by creation time. */
    public void insertMessage(ChatMessage message) {
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).createdAt > message.createdAt) {
            at--;
        }
        messages.add(at, message);
    }

    public void sortMessages() {
        Collections.sort(messages, new MessageOrderComparator(this));
    }

    /**
     * The rows for messages that follow the given one: with dates, a date row goes before each
     * message of another day than the one before it.
     */
    public List<ChatMessage> prepareMessages(List<ChatMessage> added, ChatMessage previous, boolean dates) {
        List<ChatMessage> rows = new ArrayList<>();
        for (ChatMessage message : added) {
            if (dates && (previous == null || !day(previous.createdAt).equals(day(message.createdAt)))) {
                SystemDateMessage date = new SystemDateMessage(null, message.createdAt, true);
                date.dateString = day(message.createdAt);
                date.conversationId = message.conversationId;
                rows.add(date);
            }
            rows.add(message);
            previous = message;
        }
        return rows;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * The first and last rows between the two indexes (both in the list) whose look depends on a
     * neighbour: the row before new ones to the last; null when the first index is outside the list.
     */
    public ValuePair<Integer, Integer> findBoundary(List<ChatMessage> rows, int first, int last) {
        if (first < 0 || first >= rows.size() || last < first) {
            return null;
        }
        return new ValuePair<>(first, Math.min(last, rows.size() - 1));
    }

    /** The messages' place among conversations: the order of the conversation each belongs to. */
    public MessageOrder findOrder(Long conversationId) {
        List<Issue> issues = ((ConversationController) listener).issueQueue.all();
        for (int i = 0; i < issues.size(); i++) {
            Long id = issues.get(i).conversationId;
            if (id != null && id.equals(conversationId)) {
                return new MessageOrder(i);
            }
        }
        return null;
    }

    /** The added messages are watched from now on: a change of one reaches the item observer. */
    public static void notifyMessagesAdded(final MessageStore store, List<ChatMessage> added) {
        for (final ChatMessage message : added) {
            message.addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    store.itemObserver.accept(message);
                }
            });
        }
    }

    /** The newest row becomes the conversation's last message; the answer it asks for (typed or an option) is offered. */
    public void notifyStoreChanged() {
        ((ConversationController) listener).lastMessage = getMessage(messages.size() - 1);
        ((ConversationController) listener).showTextInput();
        ((ConversationController) listener).showOptionInput();
    }
}
