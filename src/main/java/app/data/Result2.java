/*
 * Holds one outcome of a data load for RxJava streams: a value, an error, or both, plus a fresh
 * flag. The static factories return transformer classes, and those classes call back into the
 * static helpers here for per-item work. hasData follows the constructor used, not whether value
 * is null: both value constructors set it, even for a null value or next to an error, and only the
 * error-only constructor leaves it false.
 */
package app.data;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class Result2<T> {

    private static final String NAME = "Result";

    private final T value;
    private final Throwable error;
    private final boolean hasData;

    /**
     * Mutable through setFresh and part of equals and hashCode, so changing it changes both.
     */
    private boolean fresh = false;

    public Result2(T value, Throwable error, boolean fresh) {
        this.value = value;
        this.error = error;
        this.fresh = fresh;
        hasData = true;
    }

    public Result2(T value, boolean fresh) {
        this.value = value;
        this.error = null;
        this.fresh = fresh;
        hasData = true;
    }

    public Result2(Throwable error, boolean fresh) {
        this.value = null;
        this.error = error;
        this.fresh = fresh;
        hasData = false;
    }

    public static <T, R> Observable.Transformer<Result2<T>, Result2<R>>
    mapValues(Func1<T, R> map) {
        return new MapResultTransformer<>(map);
    }

    /**
     * Data results are replaced by the stream func gives for their value; a new source item
     * cancels the previous inner stream.
     */
    public static <T, R> Observable.Transformer<Result2<T>, Result2<R>>
    switchMapFresh(Func1<T, Observable<R>> func, boolean fresh) {
        return new SwitchMapUpdateTransformer<>(func, fresh);
    }

    public static <T, R> Observable.Transformer<Result2<T>, Result2<R>>
    switchMapResult(Func1<T, Observable<Result2<R>>> func) {
        return new SwitchMapResultTransformer<>(func);
    }

    public static <T> Observable.Transformer<Result2<T>, T> firstResult() {
        return FirstResultTransformer.instance;
    }

    public static <T1, T2, R> Observable.Transformer<Result2<T1>, Result2<R>>
    combineWith(Observable<Result2<T2>> other, Func2<T1, T2, R> combiner) {
        return new CombineLatestResultTransformer<>(other, combiner);
    }

    public static <T> Observable.Transformer<T, Result2<T>>
    materializeFresh(boolean fresh) {
        return materialize(fresh);
    }

    /**
     * Items become results stamped with fresh; a stream error becomes a final result item instead
     * of ending the stream with an error.
     */
    public static <T> Observable.Transformer<T, Result2<T>>
    materialize(boolean fresh) {
        return new MaterializeResultTransformer(fresh);
    }

    /** Causes for actions if there is an error */
    public static <T> Observable.Transformer<Result2<T>, T>
    doOnError(Action1<Throwable> action) {
        return new ResultActionTransformer(action);
    }

    /** Try recover value when there is an error.
     * If the function returns null nothing is emitted */
    public static <T> Observable.Transformer<Result2<T>, T>
    recover(Func1<Result2, T> func) {
        // func gets the whole result, so it can read a value kept next to the error; a null data
        // value is dropped as well.
        return new ResultRecoverTransformer<T>(func);
    }

    /** Emits the value, rethrowing the error if there is one */
    public static <T> Observable.Transformer<Result2<? extends T>, T> unwrap() {
        // The error is checked rather than hasData, so a data result that also holds an error
        // throws.
        return ResultUnwrapTransformer.instance;
    }

    public static <T>
    Observable.Transformer<Result2<T>, Result2<T>> filterWith(Func1<T, Boolean> func) {
        return new ResultFilterTransformer<>(func);
    }

    public static <T>
    Observable.Transformer<Result2<T>, Result2<T>> filterData() {
        return DataOnlyTransformer.instance;
    }

    /// Implementations

    private static Observable materializeCached(AtomicReference lastValue,
                                                boolean fresh, Observable source) {
        return source
                .materialize()
                .map(new NotificationMaterializer(lastValue, fresh))
                .filter(ResultValidFilter.instance);
    }

    public static Observable switchMapData(Func1 func, boolean fresh, Result2 result) {
        if (result.hasData) {
            // Example: a fresh incoming result through a transformer built with fresh false yields
            // inner results with fresh false; inner errors become result items, not outer stream
            // errors.
            return ((Observable) func.call(result.value))
                    .compose(materializeFresh(result.fresh && fresh));
        } else {
            return Observable.just(result);
        }
    }

    public static Observable switchMapValue(Func1 func, Result2 result) {
        return result.hasData
                ? (Observable) func.call(result.value)
                : Observable.just(result);
    }

    public static Result2 combine(Func2 combiner, Result2 left, Result2 right) {
        // Example: left fresh and right not fresh gives a result with fresh false.
        boolean fresh = left.fresh && right.fresh;
        if (left.hasData() && right.hasData()) {
            Object combined = combiner.call(left.getValue(), right.getValue());
            return new Result2<>(combined, fresh);
        } else {
            // If left has data then right lacks it, so right's error is used; otherwise left's
            // error is used even when right also failed. Errors kept next to two values are not
            // copied.
            return new Result2<>(left.hasData() ? right.getError() : left.getError(), fresh);
        }
    }

    public static Object getOrThrow(Result2 result) {
        if (result.error != null) {
            // Exceptions.propagate rethrows unchecked throwables as they are and wraps checked
            // ones in a RuntimeException.
            throw Exceptions.propagate(result.error);
        }
        return result.value;
    }

    public static void notifyError(Action1 action, Result2 result) {
        if (result.error != null) {
            action.call(result.error);
        }
    }

    public static Object recoverValue(Func1 f, Result2 result) {
        if (result.error != null) {
            return f.call(result);
        }
        return result.value;
    }

    public static Boolean isDataOf(Result2 result) {
        return result.hasData;
    }

    public static Result2 filterValue(Func1 func, Result2 result) {
        // A rejected value is dropped; an error it carried survives alone with the same fresh
        // flag, else null tells ResultPresentFilter to drop the item.
        if (result.hasData && !((Boolean) func.call(result.value))) {
            return result.error != null ? new Result2<>(result.error, result.fresh) : null;
        }
        return result;
    }

    /**
     * A result holding both data and an error takes the data branch.
     */
    public <R> R fold(Func1<T, R> data, Func1<Throwable,R> error) {
        return hasData ? data.call(value) : error.call(this.error);
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public void ifPresent(Action1<T> action) {
        if (hasData) {
            action.call(value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Result2 result = (Result2) o;

        return !(hasData != result.hasData || fresh != result.fresh)
                && (value != null ? value.equals(result.value) : result.value == null)
                && (error != null ? error.equals(result.error) : result.error == null);
    }

    public <R> R mapIfPresent(Func1<T, R> func) {
        return hasData ? func.call(value) : null;
    }

    @Override
    public int hashCode() {
        int result = (hasData ? 1 : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (fresh ? 1 : 0);
        return result;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public boolean hasData() {
        return hasData;
    }

    public boolean isFresh() {
        return fresh;
    }

    @Override
    public String toString() {
        return NAME + "{" +
                "isData=" + hasData +
                ", data=" + value +
                ", error=" + error +
                ", isFresh=" + fresh +
                '}';
    }

    public <R> Result2<R> mapData(Func1<T, R> mapper){
        if(!hasData){
            // Error-only results come back as the same instance, only retyped.
            return (Result2<R>) this;
        }
        return new Result2<>(mapper.call(this.value), this.error, this.fresh);
    }

    public <R> Result2<R> mapDataOr(Func1<T, R> mapper, Func0<R> fallback){
        if(!hasData){
            // The fallback gives a data result, hasData true, that still carries the original
            // error.
            return new Result2<>(fallback.call(), this.error, this.fresh);
        }
        return new Result2<>(mapper.call(this.value), this.error, this.fresh);
    }

    public <R> Result2<R> mapDataNullable(Func1<T, R> mapper){
        if(!hasData){
            return (Result2<R>) this;
        }
        R newValue = mapper.call(this.value);
        if(newValue == null){
            // A null mapped value yields null instead of a result, so callers must filter it.
            return null;
        }
        return new Result2<>(newValue, this.error, this.fresh);
    }
}
