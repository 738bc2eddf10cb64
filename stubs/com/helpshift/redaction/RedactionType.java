/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.redaction;

/** What a redaction removes: the user's data or a conversation's. */
public enum RedactionType {
    FULL,
    USER,
    CONVERSATION
}
