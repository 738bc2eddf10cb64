/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.account.domainmodel;

/** How far the setup of a user (its first sync with the server) has got. */
public enum UserSetupState {
    NON_STARTED,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
