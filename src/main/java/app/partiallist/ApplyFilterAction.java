/*
 * Action that casts its argument to PartialList and passes the stored predicate to its removeWhere
 * method.
 */
package app.partiallist;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ApplyFilterAction implements Action1 {
    public final Func1 filter;

    @Override public final void call(Object obj) {
        ((PartialList) obj).removeWhere(this.filter);
    }

    public ApplyFilterAction(Func1 func1) {
        this.filter = func1;
    }
}
