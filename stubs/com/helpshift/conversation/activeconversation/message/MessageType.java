/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message;

/** The kinds of conversation message; value is the unique name the conversation database stores. */
public enum MessageType {
    USER_TEXT("txt"),
    ADMIN_TEXT("admin_txt"),
    ADMIN_TEXT_WITH_TEXT_INPUT("txt_input"),
    ADMIN_TEXT_WITH_OPTION_INPUT("admin_opt_input"),
    OPTION_INPUT("option_input"),
    UNSUPPORTED_ADMIN_MESSAGE_WITH_INPUT("unsupported_input"),
    USER_RESP_FOR_TEXT_INPUT("rsp_txt_input"),
    USER_RESP_FOR_OPTION_INPUT("rsp_opt_input"),
    ADMIN_BOT_CONTROL("bot_control"),
    REQUESTED_SCREENSHOT("rsc"),
    SCREENSHOT("sc"),
    REQUESTED_APP_REVIEW("ra"),
    ACCEPTED_APP_REVIEW("ar"),
    REQUEST_FOR_REOPEN("rfr"),
    ADMIN_ATTACHMENT("rfa"),
    ADMIN_IMAGE_ATTACHMENT("rfi"),
    FAQ_LIST("faq_list"),
    USER_ATTACHMENT("uat"),
    SYSTEM_DATE("sys_date"),
    SYSTEM_DIVIDER("sys_divider"),
    SYSTEM_PUBLISH_ID("sys_publish_id"),
    SYSTEM_CONVERSATION_REDACTED("sys_redacted");

    public final String value;

    MessageType(String value) {
        this.value = value;
    }
}
