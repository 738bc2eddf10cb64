/*
 * Starts the stream with null and switchMaps through DelayIfNullFunc, so that null becomes a
 * delayed emission that a real item arriving earlier cancels.
 */
package app.rx2;

import rx.Observable;

public final class SwitchToDelayTransformer implements Observable.Transformer {

    public final long delayMillis;

    public SwitchToDelayTransformer(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).startWith((Object) null).switchMap(new DelayIfNullFunc(delayMillis));
    }
}
