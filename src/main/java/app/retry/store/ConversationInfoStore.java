package app.retry.store;

import app.conversation.data.detail.ConversationDetail;
import app.conversation.model.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * What the support code knows about a user's conversations beyond the messages (the
 * {@link ConversationDetail} of each user), kept while the app runs; the detail's resolved flag is
 * whether the server has older history to page in.
 */
public class ConversationInfoStore implements Callback {

    /** The details by user. */
    public static class Details {
        private final Map<Long, ConversationDetail> details = new HashMap<>();

        public synchronized ConversationDetail getConversationDetail(Long userId) {
            return details.get(userId);
        }

        public synchronized void saveConversationDetail(Long userId, ConversationDetail detail) {
            details.put(userId, detail);
        }
    }

    public final Details dao = new Details();

    /** Notes whether the server has more history for the user. */
    public synchronized void setHasMoreHistory(Long userId, boolean hasMore) {
        ConversationDetail current = dao.getConversationDetail(userId);
        ConversationDetail.Builder builder = current == null
                ? new ConversationDetail.Builder(new ConversationDetail(0, null, null, null, 0, null, 0, null, null, false, null, null, null))
                : new ConversationDetail.Builder(current);
        builder.resolved = hasMore;
        dao.saveConversationDetail(userId, builder.build());
    }
}
