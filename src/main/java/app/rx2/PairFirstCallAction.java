/*
 * Destroys the first element of an android Pair when it is non-null; that element must implement
 * Destroyable, and the second element is ignored.
 */
package app.rx2;

import android.util.Pair;

import app.rx.Destroyable;

import rx.functions.Action1;

public final class PairFirstCallAction implements Action1 {

    public static final PairFirstCallAction INSTANCE = new PairFirstCallAction();

    @Override
    public void call(final Object pair) {
        Object sentinel = ExceptionUtil.SENTINEL;
        final Object first = ((Pair)pair).first;
        if (first != null) {
            ((Destroyable)first).destroy();
        }
    }
}
