/*
 * Logs a failure while loading the precache list and swaps in Observable.never(), which emits
 * nothing and never terminates.
 */
package app.imageload;

import android.util.Log;

import o.a.f.item.SearchResponse;

import rx.Observable;
import rx.functions.Func1;

public final class PrecacheErrorHandler
        implements Func1<Throwable, Observable<SearchResponse>> {
    public static final PrecacheErrorHandler INSTANCE = new PrecacheErrorHandler();

    public final Observable<SearchResponse> call(Throwable e) {
        Log.e("PrecacheService", "Precache list loading error", e);
        return Observable.never();
    }
}
