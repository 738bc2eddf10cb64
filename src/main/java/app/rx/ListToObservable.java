/*
 * Builds one Observable of follow-up work from a Result2's list. When the result holds no value,
 * it returns a single SENTINEL item instead.
 */
package app.rx;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps items that pass includeFilter, maps each one to an observable, and joins the results with
 * ExceptionUtil.concatAll.
 */
public final class ListToObservable implements Func1 {
    public final Func1 includeFilter;
    public final Func1 listGetter;
    public final Func1 mapper;

    public ListToObservable(Func1 listGetter, Func1 includeFilter, Func1 mapper) {
        this.listGetter = listGetter;
        this.includeFilter = includeFilter;
        this.mapper = mapper;
    }

    @Override
    public final Object call(Object obj) {
        Func1 listGetter = this.listGetter;
        Func1 includeFilter = this.includeFilter;
        Func1 mapper = this.mapper;
        Result2 result2 = (Result2) obj;
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        // The Result2 itself must be non-null; only a null value inside it takes the SENTINEL
        // path.
        Object data = result2.getValue();
        if (data == null) {
            return Observable.just(ExceptionUtil.SENTINEL);
        }
        // For a non-null value, listGetter must return a non-null list, or the loop throws
        // NullPointerException.
        List list = (List) listGetter.call(data);
        ArrayList mapped = new ArrayList<>(1);
        for (Object item : list) {
            // The Boolean is auto-unboxed, so a null from includeFilter throws
            // NullPointerException. Example: for [a, b, c] with only b rejected, the list becomes
            // [mapper(a), mapper(c)] in that order.
            if ((Boolean) includeFilter.call(item)) {
                mapped.add(mapper.call(item));
            }
        }
        // When every item is rejected, concatAll receives an empty list.
        return ExceptionUtil.concatAll(mapped);
    }
}
