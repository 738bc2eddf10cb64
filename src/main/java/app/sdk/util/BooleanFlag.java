package app.sdk.util;

import app.viewstate.ViewState;
import app.viewstate.ViewStateObserver;

/**
 * A yes/no state of a screen (in progress, completed, failed); the part of the screen that shows it, if any, is told
 * each value set.
 */
public class BooleanFlag {

    private volatile boolean value;
    public volatile ViewStateObserver observer;

    public void set(boolean value) {
        this.value = value;
        ViewStateObserver observer = this.observer;
        if (observer != null) {
            observer.onUpdate(new ViewState(value));
        }
    }

    public boolean get() {
        return value;
    }
}
