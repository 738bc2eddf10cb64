/*
 * Stateless Rx transformer shared through INSTANCE. It attaches an action through
 * ExceptionUtil.doOnValue that recycles each Bitmap value. Its raw types cast the incoming stream
 * unchecked, so it is meant only for Bitmap streams.
 */
package app.image.effects;

import android.graphics.Bitmap;

import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * Recycles each emitted bitmap.
 */
public final class RecycleTransformer implements Observable.Transformer {
    public static final RecycleTransformer INSTANCE;

    static {
        INSTANCE = new RecycleTransformer();
    }

    @Override
    public final Object call(Object obj) {
        return ((Observable) obj).compose(ExceptionUtil.doOnValue(new Action1<Bitmap>() {
            @Override
            public void call(final Bitmap bitmap) {
                bitmap.recycle();
            }
        }));
    }
}
