/*
 * Func1 that runs the stored action on each call and returns Observable.never(), which emits
 * nothing and never completes.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public final class RunThenNeverFunc implements Func1 {

    public final Action0 action;

    public RunThenNeverFunc(Action0 action) {
        this.action = action;
    }

    @Override
    public final Object call(Object tick) {
        action.call();
        return Observable.never();
    }
}
