/*
 * Func1 that builds a new Result2 from a filtered list. listGetter extracts a list from the input
 * result's value, every item for which excludeFilter returns true is dropped, and resultMapper
 * turns the remaining list into the data of the returned Result2.
 */
package app.rx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class FilterMapList implements Func1 {
    public final Func1 excludeFilter;
    public final Func1 listGetter;
    public final Func1 resultMapper;

    public FilterMapList(Func1 listGetter, Func1 excludeFilter, Func1 resultMapper) {
        this.listGetter = listGetter;
        this.excludeFilter = excludeFilter;
        this.resultMapper = resultMapper;
    }

    @Override
    public final Object call(Object obj) {
        Func1 listGetter = this.listGetter;
        Func1 excludeFilter = this.excludeFilter;
        Func1 resultMapper = this.resultMapper;
        Result2 result2 = (Result2) obj;
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        // A null result, null value or null list all lead to an empty list, so resultMapper always
        // receives a non-null list.
        Object data = result2 == null ? null : result2.getValue();
        List list = data == null ? null : (List) listGetter.call(data);
        if (list == null) {
            list = Collections.emptyList();
        } else {
            List arrayList = new ArrayList(list.size());
            for (Object next : list) {
                // Example: for [a, b, c] where excludeFilter is true only for b, the kept list is
                // [a, c] in the original order.
                if (!((Boolean) excludeFilter.call(next)).booleanValue()) {
                    arrayList.add(next);
                }
            }
            list = arrayList;
        }
        // The false flag is passed to Result2 whatever the input result held.
        return new Result2(resultMapper.call(list), false);
    }
}
