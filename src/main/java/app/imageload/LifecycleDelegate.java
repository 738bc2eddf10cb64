/*
 * Implements BaseScreen by forwarding each of its five lifecycle calls, unchanged, to a
 * DestructionContext it owns and exposes publicly.
 */
package app.imageload;

import app.analytics3.BaseScreen;
import app.rx.DestructionContext;

public class LifecycleDelegate implements BaseScreen {
    public final DestructionContext delegate = new DestructionContext();

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }
}
