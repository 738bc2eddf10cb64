/*
 * Action emitted by PartialListSubject.removeMatching; applying it passes the stored predicate to
 * the PartialList's removeWhere.
 */
package app.partiallist;

import rx.functions.Action1;
import rx.functions.Func1;

public final class RemoveMatchingAction implements Action1 {
    public final Func1 filter;

    @Override public final void call(Object obj) {
        ((PartialList) obj).removeWhere(this.filter);
    }

    public RemoveMatchingAction(Func1 func1) {
        this.filter = func1;
    }
}
