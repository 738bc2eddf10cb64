/*
 * Runs the wrapped action on a Pair for its side effect, then returns ExceptionUtil.SENTINEL, so
 * an action can sit in a map step.
 */
package app.imageload;

import android.util.Pair;

import app.rx2.ExceptionUtil;

import rx.functions.Action1;
import rx.functions.Func1;

public final class PairActionAdapter implements Func1 {

    public final Action1 action;

    public PairActionAdapter(Action1 action1) {
        this.action = action1;
    }

    @Override
    public final Object call(Object obj) {
        this.action.call((Pair) obj);
        return ExceptionUtil.SENTINEL;
    }
}
