/*
 * Mapping function that applies Result2.mapData, so only data results run the function, and errors
 * and fresh flags carry over.
 */
package app.data;

import rx.functions.Func1;

final class ResultMapFunc<T, R> implements Func1<Result2<T>, Result2<R>> {

    private final Func1<T, R> func;

    ResultMapFunc(Func1<T, R> func) {
        this.func = func;
    }

    @Override
    public Result2<R> call(Result2<T> result2) {
        //noinspection unchecked
        return result2.mapData(func);
    }
}
