/*
 * Runs the action on every Result2 that holds an error, then emits the plain value of each data
 * result; a result with both does both.
 */
package app.data;

import rx.Observable;
import rx.functions.Action1;

final class ResultActionTransformer<T> implements Observable.Transformer<Result2<T>, T> {

    private final Action1 action;

    ResultActionTransformer(Action1 action) {
        this.action = action;
    }

    @Override
    public Observable<T> call(Observable<Result2<T>> source) {
        return source
            .doOnNext(input -> Result2.notifyError(action, input))
                .filter(Result2::hasData)
            .map(Result2::getValue);
    }
}
