/*
 * Action1 that ignores the emitted value and calls refresh() on the stored retrieval once per
 * emission.
 */
package app.rx;

import rx.functions.Action1;

public final class RefreshOnEmit implements Action1 {
    public final RefreshableRetrieval retrieval;

    public RefreshOnEmit(RefreshableRetrieval retrieval) {
        this.retrieval = retrieval;
    }

    @Override
    public final void call(Object obj) {
        this.retrieval.refresh();
    }
}
