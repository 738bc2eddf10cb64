package app.conversation.data.detail;

import app.conversation.data.Attachment;

/**
 * Immutable conversation record. To change it, copy it with Builder(detail), set the fields, then
 * call build().
 */
public class ConversationDetail {
    public final long serverId;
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
    public final Boolean resolved;
    public final Long lastActivity;

    /**
     * Arguments are assigned by position, not by name: lastAuthorName goes to preview,
     * lastMessagePreview to author, lastUpdatedAt to type, optionLabel to tag, hasNext to resolved
     * and hasMore to lastActivity. Callers must follow that order.
     */
    public ConversationDetail(long roomId, String roomName, String lastAuthorName, String lastMessagePreview,
                              long updatedAt, Attachment labelAttachment, int userTypingIndicatorCount,
                              String lastUpdatedAt, String cursor, boolean isDeleting, String optionLabel,
                              Boolean hasNext, Long hasMore) {

        this.serverId = roomId;
        this.subject = roomName;
        this.preview = lastAuthorName;
        this.author = lastMessagePreview;
        this.updatedAt = updatedAt;

        this.lastMessage = labelAttachment;
        this.state = userTypingIndicatorCount;
        this.type = lastUpdatedAt;

        this.url = cursor;
        this.archived = isDeleting;
        this.tag = optionLabel;

        // resolved may be null; ConversationSyncer.shouldRefresh treats null as true.
        this.resolved = hasNext;
        this.lastActivity = hasMore;

    }

    public static final class Builder {
        public long serverId;
        public String subject;
        public String preview;
        public String author;
        public long updatedAt;
        public Attachment lastMessage;
        public int state;
        public String type;
        public boolean archived;
        public String tag;
        public Boolean resolved;
        public String url;
        public Long lastActivity;

        public ConversationDetail build() {
            // Order must match the constructor: url comes before archived and tag here, unlike the
            // field order.
            return new ConversationDetail(this.serverId, this.subject, this.preview,
                    this.author, this.updatedAt, this.lastMessage, this.state, this.type,
                    this.url, this.archived, this.tag, this.resolved,
                    this.lastActivity);
        }

        public Builder(ConversationDetail report) {
            this.serverId = report.serverId;
            this.subject = report.subject;
            this.preview = report.preview;
            this.author = report.author;
            this.updatedAt = report.updatedAt;
            this.lastMessage = report.lastMessage;
            this.state = report.state;
            this.type = report.type;
            this.url = report.url;
            this.archived = report.archived;
            this.tag = report.tag;
            this.resolved = report.resolved;
            this.lastActivity = report.lastActivity;

        }

        /**
         * Fresh detail; unset fields keep the Java defaults (0, false, null).
         */
        public Builder(long roomId) {
            this.serverId = roomId;
        }
    }
}
