/*
 * Enumerates eight states, each with a fixed isFinalState flag: NOT_SHOWN, FAILED, COMPLETED and
 * OPENED are final, the other four are not.
 */
package live.hatch.data;

public enum AdState {
    NOT_SHOWN(true),
    HIDDEN(false),
    SHOWN(false),
    EXPANDED(false),
    READY(false),
    FAILED(true),
    COMPLETED(true),
    OPENED(true);

    private final boolean finalState;

    AdState(final boolean finalState) {
        this.finalState = finalState;
    }

    public boolean isFinalState() {
        return finalState;
    }
}
