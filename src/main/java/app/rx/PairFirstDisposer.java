/*
 * Action1 that destroys the Updatable in a Pair's first slot, skipping a null first; the second
 * slot is left alone.
 */
package app.rx;

import android.util.Pair;

import app.data.Updatable;

import rx.functions.Action1;

public final class PairFirstDisposer implements Action1 {
    public static final PairFirstDisposer INSTANCE = new PairFirstDisposer();

    @Override
    public final void call(Object obj) {
        Updatable updatable = (Updatable) ((Pair) obj).first;
        if (updatable != null) {
            updatable.destroy();
        }
    }
}
