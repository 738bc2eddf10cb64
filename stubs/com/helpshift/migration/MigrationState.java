/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.migration;

/** How far a user's migration from an older SDK has got (stored by ordinal). */
public enum MigrationState {
    NOT_STARTED,
    IN_PROGRESS,
    FAILED,
    COMPLETED
}
