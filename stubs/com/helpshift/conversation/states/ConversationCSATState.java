/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.states;

/** Whether a conversation's satisfaction rating was given and sent. */
public enum ConversationCSATState {
    NONE,
    SUBMITTED_NOT_SYNCED,
    SUBMITTED_SYNCED
}
