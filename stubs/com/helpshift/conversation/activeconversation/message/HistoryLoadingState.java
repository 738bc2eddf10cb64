// Stand-in for the support SDK's HistoryLoadingState (7.x, no registry serves it): where the loading of a
// conversation's older messages stands, as the list's loading row shows it.
package com.helpshift.conversation.activeconversation.message;

public enum HistoryLoadingState {
    NONE,
    LOADING,
    ERROR
}
