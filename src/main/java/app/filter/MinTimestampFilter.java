/*
 * Keeps chat messages created at or after a cutoff; the bound is inclusive, so with value 200 a
 * message at 200 passes and one at 199 does not.
 */
package app.filter;

import app.conversation.message.ChatMessage;
import app.version.Predicate;

public final class MinTimestampFilter implements Predicate {
    public final long value;

    public MinTimestampFilter(long value) {
        this.value = value;
    }

    @Override
    public boolean test(Object item) {
        ChatMessage message = (ChatMessage) item;
        return message.createdAt >= value;
    }
}
