package app.sdk.util;

/**
 * A yes/no state of a screen (in progress, completed, failed).
 */
public class BooleanFlag {

    private volatile boolean value;

    public void set(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
