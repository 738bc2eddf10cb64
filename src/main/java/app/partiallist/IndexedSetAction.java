/*
 * Action holding an index and a value; when it runs on a PartialList it calls insert with that
 * index and value.
 */
package app.partiallist;

import rx.functions.Action1;

public final class IndexedSetAction implements Action1 {
    public final int index;
    public final Object value;

    @Override public final void call(Object obj) {
        PartialList partialList = (PartialList) obj;
        int i = this.index;
        Object obj2 = this.value;
        partialList.insert(i, obj2);
    }

    public IndexedSetAction(int index, Object obj) {
        this.index = index;
        this.value = obj;
    }
}
