/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message;

/** Where a user's message is on its way to the server, in the order of the renderers' ordinals (0 offers a retry). */
public enum UserMessageState {
    UNSENT_RETRYABLE,
    UNSENT_NOT_RETRYABLE,
    SENDING,
    SENT
}
