/*
 * Action run on a PartialList that puts the held item at index 0, but only when no element already
 * in the list is equal to it by the subject's equality function.
 */
package app.partiallist;

import java.util.Objects;

import rx.functions.Action1;

public final class AddIfNotMatchedAction implements Action1 {
    public final Object item;
    public final PartialListSubject subject;

    @Override public final void call(Object obj) {
        PartialListSubject partialListSubject = this.subject;
        Object obj2 = this.item;
        PartialList partialList = (PartialList) obj;
        Objects.requireNonNull(partialListSubject);
        // areEqual receives the held item first; it swaps the two arguments before calling the
        // equality function.
        if (!partialList.anyMatch(obj3 -> partialListSubject.areEqual(obj2, obj3))) {
            partialList.insert(0, obj2);
        }
    }

    public AddIfNotMatchedAction(PartialListSubject partialListSubject, Object obj) {
        this.subject = partialListSubject;
        this.item = obj;
    }
}
