package app.viewstate;

/**
 * Whether a part of a support screen is shown; observers get the new state on each change.
 */
public class ViewState {

    public boolean visible;

    public ViewState(boolean visible) {
        this.visible = visible;
    }
}
