/*
 * Transformer that composes each incoming Observable with PartialList.mergingTransformerFor built
 * from the one held AtomicReference, so every composed stream uses that same reference.
 */
package app.partiallist;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public final class ComposeWithRef implements Observable.Transformer {
    public final AtomicReference ref;

    public ComposeWithRef(AtomicReference atomicReference) {
        this.ref = atomicReference;
    }

    @Override public final Object call(Object obj) {
        return ((Observable) obj).compose(PartialList.mergingTransformerFor(this.ref));
    }
}
