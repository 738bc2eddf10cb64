/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.dto;

/** States of a support issue; value is the server's number for it. */
public enum IssueState {
    NEW(0),
    NEW_FOR_AGENT(1),
    AGENT_REPLIED(2),
    WAITING_FOR_AGENT(3),
    PENDING_REASSIGNMENT(4),
    RESOLUTION_REQUESTED(5),
    RESOLUTION_ACCEPTED(6),
    RESOLUTION_REJECTED(7),
    REJECTED(8),
    ARCHIVED(9),
    COMPLETED_ISSUE_CREATED(10);

    public final int value;

    IssueState(int value) {
        this.value = value;
    }
}
