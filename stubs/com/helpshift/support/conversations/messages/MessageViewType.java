// Stand-in for the support SDK's MessageViewType (7.x, no registry serves it): the chat list's view types, each
// with the int key the message list and MessageHolderFactory use; only what the app calls.
package com.helpshift.support.conversations.messages;

public enum MessageViewType {
    ADMIN_TEXT_MESSAGE(1),
    USER_TEXT_MESSAGE(2),
    ADMIN_ATTACHMENT_GENERIC(3),
    ADMIN_ATTACHMENT_IMAGE(4),
    USER_ATTACHMENT_GENERIC(5),
    USER_SCREENSHOT_ATTACHMENT(6),
    ADMIN_REQUEST_ATTACHMENT(7),
    REQUESTED_APP_REVIEW(8),
    REQUEST_FOR_REOPEN(9),
    CONFIRMATION_REJECTED(10),
    ADMIN_SUGGESTIONS_LIST(11),
    USER_SELECTABLE_OPTION(12),
    SYSTEM_DATE(13),
    SYSTEM_DIVIDER(14),
    SYSTEM_PUBLISH_ID(15),
    SYSTEM_CONVERSATION_REDACTED_MESSAGE(16),
    USER_REDACTED_MESSAGE(17),
    ADMIN_REDACTED_MESSAGE(18),
    /** The list's rows around the messages: the history's loading row and a resolved conversation's footer. */
    HISTORY_LOADING_VIEW(19),
    CONVERSATION_FOOTER(20);

    public final int key;

    MessageViewType(int key) {
        this.key = key;
    }

    /** The type whose key is given, or null for a key no type has. */
    public static MessageViewType getEnum(int key) {
        for (MessageViewType type : values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
