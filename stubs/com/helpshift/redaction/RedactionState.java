/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.redaction;

/** How far a redaction asked by the server has got (stored by ordinal). */
public enum RedactionState {
    PENDING,
    IN_PROGRESS,
    FAILED,
    COMPLETED
}
