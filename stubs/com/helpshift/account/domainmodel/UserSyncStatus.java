/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.account.domainmodel;

/** How far a user's first sync with the server has got (stored by ordinal). */
public enum UserSyncStatus {
    NOT_STARTED,
    IN_PROGRESS,
    FAILED,
    COMPLETED
}
