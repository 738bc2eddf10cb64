package app.viewstate;

/**
 * Told each new state (a {@link ViewState}) of the part of the screen it shows or hides.
 */
public interface ViewStateObserver {

    void onUpdate(Object newValue);
}
