/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message;

/** What the conversation list's footer offers once the conversation has ended. */
public enum ConversationFooterState {
    START_NEW_CONVERSATION
}
