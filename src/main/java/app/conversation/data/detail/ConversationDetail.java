/*
 * Immutable summary of one user's conversation state: subject, preview, author, last message,
 * state, type, url, tag, archive flag, last activity and the nullable more-history flag that
 * ConversationSyncer.shouldRefresh reads. Values can't be changed in place, so the nested Builder
 * copies a detail into public mutable fields, lets callers change some of them, and build() makes
 * a new detail. A Builder can also start from just a user id.
 */
package app.conversation.data.detail;

import app.conversation.data.Attachment;

public class ConversationDetail {
    public final long userId;
    public final String subject;
    public final String preview;
    public final String author;
    public final long updatedAt;
    public final Attachment lastMessage;
    public final int state;
    public final String type;
    public final String url;
    public final String tag;
    public final boolean archived;
    public final Boolean hasMoreHistory;
    public final Long lastActivity;

    public ConversationDetail(long userId, String subject, String preview, String author,
                              long updatedAt, Attachment lastMessage, int state,
                              String type, String url, boolean archived, String tag,
                              Boolean hasMoreHistory, Long lastActivity) {

        this.userId = userId;
        this.subject = subject;
        this.preview = preview;
        this.author = author;
        this.updatedAt = updatedAt;

        this.lastMessage = lastMessage;
        this.state = state;
        this.type = type;

        this.url = url;
        this.archived = archived;
        this.tag = tag;

        // hasMoreHistory may be null; ConversationSyncer.shouldRefresh treats null as true.
        this.hasMoreHistory = hasMoreHistory;
        this.lastActivity = lastActivity;

    }

    /**
     * Mutable staging copy of every detail field; changing it never affects the detail it was
     * copied from, since build() always creates a new object.
     */
    public static final class Builder {
        public long userId;
        public String subject;
        public String preview;
        public String author;
        public long updatedAt;
        public Attachment lastMessage;
        public int state;
        public String type;
        public boolean archived;
        public String tag;
        public Boolean hasMoreHistory;
        public String url;
        public Long lastActivity;

        public ConversationDetail build() {
            // Arguments follow the constructor's order, where url comes before archived and tag
            // comes after it; that differs from the field order, so keep it in step when adding
            // fields.
            return new ConversationDetail(this.userId, this.subject, this.preview,
                    this.author, this.updatedAt, this.lastMessage, this.state, this.type,
                    this.url, this.archived, this.tag, this.hasMoreHistory,
                    this.lastActivity);
        }

        /**
         * Copies every field one to one, so build() right after this gives an equal detail;
         * lastMessage is shared by reference, not copied.
         */
        public Builder(ConversationDetail detail) {
            this.userId = detail.userId;
            this.subject = detail.subject;
            this.preview = detail.preview;
            this.author = detail.author;
            this.updatedAt = detail.updatedAt;
            this.lastMessage = detail.lastMessage;
            this.state = detail.state;
            this.type = detail.type;
            this.url = detail.url;
            this.archived = detail.archived;
            this.tag = detail.tag;
            this.hasMoreHistory = detail.hasMoreHistory;
            this.lastActivity = detail.lastActivity;

        }

        /**
         * Only the user id is set; every other field keeps its Java default (0, false or null), so
         * a detail built from here has a null more-history flag, which shouldRefresh reads as
         * true.
         */
        public Builder(long userId) {
            this.userId = userId;
        }
    }
}
