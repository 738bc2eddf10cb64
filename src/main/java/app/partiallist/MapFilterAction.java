/*
 * Action that hands its stored filter and mapper to the PartialList's replaceWhere;
 * PartialListSubject.mapMatching emits it.
 */
package app.partiallist;

import rx.functions.Action1;
import rx.functions.Func1;

public final class MapFilterAction implements Action1 {
    public final Func1 filter;
    public final Func1 mapper;

    @Override public final void call(Object obj) {
        ((PartialList) obj).replaceWhere(this.filter, this.mapper);
    }

    public MapFilterAction(Func1 func1, Func1 func12) {
        this.filter = func1;
        this.mapper = func12;
    }
}
