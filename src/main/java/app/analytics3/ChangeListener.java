package app.analytics3;

/**
 * General callback to notify about change in state
 */

public interface ChangeListener {
    /**
     * The boolean carries the new state; ActivityHost inherits this callback.
     */
    void onChanged(boolean canShowUpdate);
}
