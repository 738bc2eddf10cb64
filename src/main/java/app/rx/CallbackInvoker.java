/*
 * Action that ignores the emitted item and calls finish on the held RetrievalGroup.Registration
 * each time it is invoked.
 */
package app.rx;

import rx.functions.Action1;

public final class CallbackInvoker implements Action1 {
    @Override
    public final void call(Object next) {
        callback.finish();
    }

    public CallbackInvoker(RetrievalGroup.Registration callback) {
        this.callback = callback;
    }

    public final RetrievalGroup.Registration callback;
}
