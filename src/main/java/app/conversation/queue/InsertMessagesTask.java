/*
 * Adds a batch of chat messages to a MessageStore and reports the change to the store's listener.
 * When the batch's first message is older than the store's last one, each message is inserted on
 * its own, the list is re-sorted and the view refreshed. Otherwise the batch is prepared and
 * appended, and the listener is told about the new rows and the earlier rows the boundary covers.
 * Both paths end with the store-level notices.
 */
package app.conversation.queue;

import java.util.List;

import app.retry.task.BaseTask;
import app.conversation.message.ChatMessage;
import app.version.ValuePair;
import app.conversation.view.ConversationListener;

public class InsertMessagesTask extends BaseTask {
    
    public final MessageStore store;
    public final List messages;
    
    public InsertMessagesTask(final MessageStore store,
                       final List messages) {
        this.store = store;
        this.messages = messages;
    }

    @Override
    public void run() {
        // The batch is read only when a last message exists, and its first message alone decides
        // the path.
        final ChatMessage last = store.getMessage(store.messages.size() - 1);
        // if the new messages are older than the last stored one, insert them individually and re-sort
        if (last != null && last.createdAt > ((ChatMessage) messages.get(0)).createdAt) {
            for (ChatMessage message : (List<ChatMessage>) messages) {
                store.insertMessage(message);
            }
            store.sortMessages();
            ((ConversationController) store.listener).refreshView();
        } else {
            // otherwise, append them at the end and notify the inserted and changed ranges
            final int insertion = store.messages.size();
            final List<ChatMessage> prepared = store.prepareMessages(messages, store.getMessage(insertion - 1), true);
            store.messages.addAll(prepared);
            final int lastMessageIndex = store.messages.size() - 1;
            // The boundary runs from the row before the batch to the new end. With insertion 5 and
            // boundary.first 3, rows 3 and 4 are reported changed.
            final ValuePair<Integer, Integer> boundary = store.findBoundary(store.messages, insertion - 1, lastMessageIndex);

            final ConversationListener listener = store.listener;
            // Without a listener the row notices are skipped, but the store notices below still
            // fire.
            if (listener != null) {
                ((ConversationController) listener).onItemsInserted(insertion, prepared.size());
                if (boundary != null && boundary.first < insertion) {
                    ((ConversationController) store.listener).onItemsChanged(boundary.first, insertion - boundary.first);
                }
            }
        }
        MessageStore.notifyMessagesAdded(store, messages);
        store.notifyStoreChanged();
    }
    
}
