/*
 * Maps each Result2 in a stream through PartialList.updateReference with one shared
 * AtomicReference, so every subscription to the transformed stream works on the same held state.
 */
package app.partiallist;

import java.util.concurrent.atomic.AtomicReference;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class StateApplyTransformer implements Observable.Transformer {
    public final AtomicReference stateRef;

    @Override
    public final Object call(Object o) {
        AtomicReference ref1 = stateRef;
        return ((Observable) o).map((Func1<Result2, Result2>) o1 -> PartialList.updateReference(ref1, o1));
    }

    public StateApplyTransformer(AtomicReference stateRef) {
        this.stateRef = stateRef;
    }
}
