/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.account.dao;

/** How far a cleared user's removal has got with the server (stored by ordinal). */
public enum ClearedUserSyncState {
    NOT_STARTED,
    IN_PROGRESS,
    FAILED,
    COMPLETED
}
