/*
 * Maps an item to an Observable: a non-null item is re-emitted at once through just, while null
 * becomes a delayMillis timer whose tick goes through LongToNullFunc.
 */
package app.rx2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class DelayIfNullFunc implements Func1 {

    public final long delayMillis;

    public DelayIfNullFunc(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object call(Object result) {
        return result == null ? Observable.timer(delayMillis, TimeUnit.MILLISECONDS).map(LongToNullFunc.INSTANCE) : Observable.just(result);
    }
}
