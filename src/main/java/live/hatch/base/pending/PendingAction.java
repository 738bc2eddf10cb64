/*
 * Base class for pending actions that supply no follow-up action.
 */
package live.hatch.base.pending;

public abstract class PendingAction implements IPendingAction {

    @Override
    public IPendingAction getFollowUp() {
        return null;
    }
}
