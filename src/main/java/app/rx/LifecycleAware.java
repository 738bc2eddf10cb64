/*
 * Start, resume, pause and stop callbacks, plus destroy inherited from Destroyable.
 */
package app.rx;

public interface LifecycleAware extends Destroyable {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
