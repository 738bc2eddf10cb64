/*
 * Action0 that, each time it runs, calls release on the stored RefCountContext with the value and
 * tag captured at construction, passing PairFirstCallAction.INSTANCE along.
 */
package app.rx2;

import live.hatch.refcount.RefCountContext;

import rx.functions.Action0;

public final class CacheStoreAction implements Action0 {

    public final RefCountContext cache;
    public final Object value;
    public final String tag;

    public CacheStoreAction(RefCountContext cache, Object value, String tag) {
        this.cache = cache;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final void call() {
        cache.release(value, PairFirstCallAction.INSTANCE, tag);
    }
}
