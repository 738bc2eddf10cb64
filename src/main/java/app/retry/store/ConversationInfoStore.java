package app.retry.store;

import app.conversation.data.detail.ConversationDetail;
import app.conversation.model.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * What the support code knows about a user's conversations beyond the messages (the
 * {@link ConversationDetail} of each user), kept while the app runs; the detail's hasMoreHistory flag is
 * whether the server has older history to page in.
 */
public class ConversationInfoStore implements Callback {

    /** The details by user. */
    public static class Details {
        private final Map<Long, ConversationDetail> details = new HashMap<>();

        public synchronized ConversationDetail getConversationDetail(Long userId) {
            return details.get(userId);
        }

        /** Keeps the detail under its user (the detail's serverId is the user's local id). */
        public synchronized void saveConversation(ConversationDetail detail) {
            details.put(detail.userId, detail);
        }
    }

    public final Details dao = new Details();

    /** Notes whether the server has more history for the user. */
    public synchronized void setHasMoreHistory(Long userId, boolean hasMore) {
        ConversationDetail.Builder builder = createBuilder(userId);
        builder.hasMoreHistory = hasMore;
        dao.saveConversation(builder.build());
    }

    /** A builder from the user's detail, or a fresh one for the user. */
    public ConversationDetail.Builder createBuilder(long userId) {
        ConversationDetail current = dao.getConversationDetail(userId);
        return current == null ? new ConversationDetail.Builder(userId) : new ConversationDetail.Builder(current);
    }
}
