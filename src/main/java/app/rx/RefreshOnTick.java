/*
 * Action1 that calls refresh() on the stored retrieval once per item; the item itself is
 * discarded.
 */
package app.rx;

import rx.functions.Action1;

public final class RefreshOnTick implements Action1 {
    public final RefreshableRetrieval retrieval;

    public RefreshOnTick(RefreshableRetrieval retrieval) {
        this.retrieval = retrieval;
    }

    @Override
    public final void call(Object obj) {
        this.retrieval.refresh();
    }
}
