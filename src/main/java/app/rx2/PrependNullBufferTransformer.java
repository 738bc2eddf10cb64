/*
 * Prepends a null and forms overlapping windows, so the first item arrives paired with null: a, b
 * gives [null, a], [a, b], [b].
 */
package app.rx2;

import rx.Observable;

public final class PrependNullBufferTransformer implements Observable.Transformer {

    public static final PrependNullBufferTransformer INSTANCE = new PrependNullBufferTransformer();

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).startWith((Object) null).buffer(2, 1);
    }
}
