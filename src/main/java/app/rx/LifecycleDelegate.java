/*
 * Adapts a Destroyable to LifecycleAware: destroy is passed on to it, and the start, stop, pause
 * and resume calls do nothing.
 */
package app.rx;

public class LifecycleDelegate implements LifecycleAware {
    private final Destroyable delegate;

    public LifecycleDelegate(Destroyable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
