/*
 * Wraps a plain stream into Result2 items stamped with fresh: values become data results, an error
 * becomes a final error result, and the null for completion is filtered out.
 */
package app.data;

import rx.Observable;

final class MaterializeResultTransformer<T> implements Observable.Transformer<T, Result2<T>> {

    private final boolean fresh;

    MaterializeResultTransformer(boolean fresh) {
        this.fresh = fresh;
    }

    @Override
    public Observable<Result2<T>> call(Observable<T> source) {
        return source
                .materialize()
                .map(new NotificationToResult<T>(fresh))
                .filter(ResultNonNullFilter.instance);
    }
}
