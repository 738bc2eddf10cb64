/*
 * Orders chat messages by the order value the store holds for each message's conversation, then by
 * creation time when the orders are equal.
 */
package app.conversation.queue;

import app.conversation.message.ChatMessage;
import app.conversation.view.MessageOrder;

import java.util.Comparator;

public class MessageOrderComparator implements Comparator {

    public final MessageStore store;

    public MessageOrderComparator(final MessageStore store) {
        this.store = store;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        final ChatMessage first = (ChatMessage) lhs;
        final ChatMessage second = (ChatMessage) rhs;
        // Every comparison looks up both orders in the store, so sorting costs two lookups per
        // comparison.
        final MessageOrder order1 = store.findOrder(first.conversationId);
        final MessageOrder order2 = store.findOrder(second.conversationId);
        // A message with no order sorts after one with an order; stays 0, meaning equal, when
        // neither order is found or both order and timestamp tie.
        int r = 0;
        if (order1 != null && order2 != null) {
            if (order1.order < order2.order) {
                r = -1;
            } else if (order1.order > order2.order) {
                r = 1;
            } else {
                // With equal orders 2 and 2 and createdAt 100 against 250, this returns -1, so the
                // older message sorts first.
                if (first.createdAt < second.createdAt) {
                    r = -1;
                } else if (first.createdAt > second.createdAt) {
                    r = 1;
                }
            }
        } else if (order1 != null) {
            r = -1;
        } else if (order2 != null) {
            r = 1;
        }
        return r;
    }

}
