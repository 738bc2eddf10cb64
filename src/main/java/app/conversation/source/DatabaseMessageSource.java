/*
 * Builds one page of a user's conversations with their messages from the local store, for a
 * message budget given as remaining. A blank oldestTimestamp means the first page; otherwise the
 * cursor conversation whose creation string matches it is continued with its messages older than
 * topDate, and only conversations created up to the cursor are considered. Candidates are then
 * filtered by hidden state, empty rejected pre-issues and closed state. The newest ones are taken
 * until their message counts cover the budget, their messages are read from the messages table in
 * chunks, and the oldest excess messages are trimmed. The helper filters return new lists and
 * leave their input unchanged.
 */
package app.conversation.source;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.conversation.dto.IssueState;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import sdk.core.common.platform.ConversationStore;
import app.retry.review.ReviewUtils;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import app.util.StringBuilderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseMessageSource extends MessageSource {
    public UserProfile2 conversationKey;

    public DatabaseMessageSource(UserProfile2 conversationKey, ConversationStore storageFacade) {
        super(storageFacade);
        this.conversationKey = conversationKey;
    }

    /**
     * Returns conversations oldest first with each one's messages sorted; the total number of
     * messages is at most the starting remaining budget.
     */
    @Override
    public List<Issue> loadMessages(String oldestTimestamp, String topDate, long remaining) {
        // An empty store result means nothing to page, so a new empty list is returned before any
        // sorting or querying.
        List<Issue> all = (List) this.repository.getConversations(this.conversationKey.userId).value;

        if (all.isEmpty()) {
            return new ArrayList<Issue>();
        }

        HelpshiftUtils.sortAttachments(all);
        // True on the first page, where no cursor exists and the hidden and closed filters below
        // keep one extra conversation.
        boolean shouldIncomplete = HelpshiftUtils.isBlank(oldestTimestamp);
        List<Issue> fullQuestions = new ArrayList<Issue>();
        if (!shouldIncomplete) {
            // Keep only the conversations created up to the given timestamp
            if (!HelpshiftUtils.isListEmpty(all) && !HelpshiftUtils.isBlank(oldestTimestamp)) {
                long ts = ReviewUtils.toEpochMillis(oldestTimestamp);
                List<Issue> older = new ArrayList<Issue>();
                for (Issue q : all) {
                    // The scan stops at the first conversation newer than the cursor, so
                    // everything after it is dropped; this relies on the order that
                    // sortAttachments produced.
                    if (q.createdAtEpoch > ts) {
                        break;
                    }

                    older.add(q);
                }

                all = older;
            }

            if (!HelpshiftUtils.isListEmpty(all)) {
                Issue i = (Issue) StringBuilderFactory.getFromEnd(all, 1);
                // The last kept conversation created exactly at the cursor is the one the previous
                // page ended inside; only its messages older than topDate are loaded, newest first
                // up to the budget.
                if (i.createdAt.equals(oldestTimestamp)) {
                    List<ChatMessage> messages = (List) repository.getMessages(i.conversationId).value;
                    List<ChatMessage> recentMessages = this.selectRecent(topDate, remaining, messages);
                    if (!HelpshiftUtils.isListEmpty(recentMessages)) {
                        i.setMessages(recentMessages);
                        fullQuestions.add(i);
                        remaining -= recentMessages.size();
                    }

                    // Removed whether or not messages were found, so it is not collected a second
                    // time below.
                    all.remove(i);
                }
            }
        }

        // The continued conversation already used the whole budget, so no older conversations are
        // added.
        if (remaining < 1L) {
            return fullQuestions;
        }

        List<Issue> partial;
        if (shouldIncomplete) {
            int size = all.size();
            if (size > 1) {
                // The newest conversation is kept even if it is hidden
                Issue last = (Issue) all.get(size - 1);
                partial = this.withoutHidden(all.subList(0, size - 1));
                partial.add(last);
            } else {
                partial = all;
            }
        } else {
            // Later pages drop every hidden conversation, including the newest.
            partial = this.withoutHidden(all);
        }

        List<Issue> filtered = new ArrayList<Issue>();
        if (!partial.isEmpty()) {
            List<Long> rejectedQuestions = new ArrayList<Long>();

            for (Issue provider : partial) {
                // Only rejected conversations of type "preissue" are counted, so other rejected
                // conversations are never dropped here.
                if (provider.state == IssueState.REJECTED && "preissue".equals(provider.type)) {
                    rejectedQuestions.add(provider.conversationId);
                }
            }

            if (rejectedQuestions.isEmpty()) {
                filtered.addAll(partial);
            } else {
                // Rejected pre-issues without messages are left out
                Map<Long, Integer> rejectedCounts = HelpshiftUtils.getMessageCounts(this.repository, rejectedQuestions);
                for (Issue candidate : partial) {
                    Integer count = rejectedCounts.get(candidate.conversationId);
                    // A candidate with no count entry is kept; only an explicit count of zero
                    // drops it.
                    if (count != null && count.intValue() == 0) {
                        continue;
                    }

                    filtered.add(candidate);
                }
            }
        }

        // On the first page every closed conversation is dropped except the last closed one in
        // list order, which is appended at the end; for example A open, B closed, C open, D closed
        // gives A, C, D.
        if (shouldIncomplete) {
            Issue candidate;
            if (HelpshiftUtils.isListEmpty(filtered)) {
                candidate = null;
            } else {
                candidate = null;
                for (Issue record : filtered) {
                    if (record.isIssueClosed()) {
                        candidate = record;
                    }
                }
            }

            List<Issue> updated = this.withoutClosed(filtered);
            boolean hasClosedIssue = candidate != null;
            if (hasClosedIssue) {
                updated.add(candidate);
            }

            filtered = updated;

        } else {
            // Later pages drop every closed conversation.
            List<Issue> updated = this.withoutClosed(filtered);
            filtered = updated;
        }

        List<Long> conversationIds = new ArrayList<Long>();

        for (final Issue issue : filtered) {
            conversationIds.add(issue.conversationId);
        }

        final Map<Long, Integer> messageCounts;
        synchronized (this.repository) {
            // These counts decide how many conversations are collected below; every filtered id is
            // asked for in one call.
            messageCounts = this.repository.database.readMessageCounts(conversationIds, null);
        }

        // Take the newest conversations until enough messages are covered
        List<Issue> collected = new ArrayList<Issue>();
        int total = 0;

        // Walks from newest to oldest, adding whole conversations until their counts reach the
        // budget; with remaining 10 and counts 4 then 8 from the newest, both are taken (total 12)
        // and the loop stops.
        for (int i = filtered.size() - 1; i >= 0; --i) {
            Issue conversation = (Issue) filtered.get(i);
            Long conversationId = conversation.conversationId;
            Integer messageCount = (Integer) messageCounts.get(conversationId);
            collected.add(conversation);
            total = total + messageCount;
            if (total >= remaining) {
                break;
            }
        }

        // Collected newest first; reversing gives oldest first, the order the page is returned in.
        Collections.reverse(collected);
        List<Long> ids = new ArrayList<Long>();
        Map<Long, Issue> map = new HashMap<Long, Issue>();

        for (Issue q : collected) {
            ids.add(q.conversationId);
            map.put(q.conversationId, q);
        }

        final List<ChatMessage> fetchedMessages;
        synchronized (this.repository.database) {
            fetchedMessages = new ArrayList<ChatMessage>();
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                // Ids are queried in chunks of 900 so each IN list stays under SQLite's default
                // limit of 999 bound parameters.
                List<List<Long>> conversationIdsPartitionList = HelpshiftUtils.partitionList(900, new ArrayList<Long>(ids));
                db = this.repository.database.dbHelper.getReadableDatabase();

                // All chunk queries run in one transaction on the readable database, which is
                // ended in the finally block.
                db.beginTransaction();

                for (List<Long> x : conversationIdsPartitionList) {
                    String IN = "conversation_id IN (" + HelpshiftUtils.sqlPlaceholders(x.size()) + ")";
                    String[] ids1 = new String[x.size()];

                    for (int i = 0; i < x.size(); ++i) {
                        // Each id is bound as its decimal string, since query takes selection
                        // arguments as strings.
                        List<String> strings = Arrays.asList(String.valueOf(x.get(i)));
                        String id = strings.get(0);
                        ids1[i] = id;
                    }

                    // The cursor from the previous chunk is closed before it is replaced; the last
                    // one is closed in the finally block.
                    if (cursor != null) {
                        cursor.close();
                    }

                    cursor = db.query("messages", (String[]) null, IN, ids1, (String) null, (String) null, (String) null);
                    if (cursor.moveToFirst()) {
                        do {
                            final ChatMessage index = this.repository.database.readMessage(cursor);

                            if (index != null) {
                                fetchedMessages.add(index);
                            }

                        } while (cursor.moveToNext());
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                // A failed read is only logged: messages read before the failure are kept and the
                // page is built from them.
                HelpshiftUtils.logDebugException("Helpshift_ConverDB", "Error in read messages", e);
            } finally {
                try {
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    HelpshiftUtils.logDebugException("Helpshift_ConverDB", "Error in read messages inside finally block, ", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        for (ChatMessage m : fetchedMessages) {
            if (map.containsKey(m.conversationId)) {
                ((Issue) map.get(m.conversationId)).messages.add(m);
            }
        }

        // Trim the oldest messages so that at most the requested number remain
        int kept = 0;
        // Walks newest to oldest; the first conversation that would push the total past the budget
        // keeps only its newest remaining minus kept messages. In the example above, 4 are kept
        // from the newest, then 12 exceeds 10, so the older one keeps its newest 6.
        for (int i = collected.size() - 1; i >= 0; --i) {
            Issue q = (Issue) collected.get(i);
            if ((long) (q.messages.size() + kept) > remaining) {
                HelpshiftUtils.sortSections(q.messages);
                List<ChatMessage> toBeRemoved = new ArrayList<ChatMessage>(q.messages);
                long parts = remaining - (long) kept;
                q.messages.clear();
                // parts is at least 0 and smaller than the list size here, because kept only grows
                // while it stays within the budget.
                List<ChatMessage> messagesAfterRemoved = toBeRemoved.subList(toBeRemoved.size() - (int) parts, toBeRemoved.size());
                q.messages.addAll(messagesAfterRemoved);
            } else {
                kept += q.messages.size();
            }
        }

        // Collected conversations are older than the continued cursor conversation, so they go in
        // front of it.
        fullQuestions.addAll(0, collected);

        for (Issue question : fullQuestions) {
            HelpshiftUtils.sortSections(question.messages);
        }

        return fullQuestions;
    }

    /**
     * Returns a new list of the non-hidden issues in their original order.
     */
    public final List<Issue> withoutHidden(List<Issue> source) {
        List<Issue> clone = new ArrayList<Issue>();
        if (source.isEmpty()) {
            return clone;
        } else {
            int size = source.size();

            for (int i = 0; i < size; ++i) {
                Issue q = source.get(i);
                if (!q.hidden) {
                    clone.add(q);
                }
            }

            return clone;
        }
    }

    /**
     * Returns a new list of the issues that are not closed, in their original order.
     */
    public final List<Issue> withoutClosed(List<Issue> source) {
        List<Issue> clone = new ArrayList<Issue>();
        if (source.isEmpty()) {
            return clone;
        } else {
            Iterator iterator = source.iterator();

            while (iterator.hasNext()) {
                Issue q = (Issue) iterator.next();
                if (!q.isIssueClosed()) {
                    clone.add(q);
                }
            }

            return clone;
        }
    }
}
