package app.rx;

import rx.Observable;
import rx.functions.Func1;

/**
 * On true, switches to the held source; on false it emits nothing and never completes, so the
 * source waits until the group is enabled.
 */
public final class SourceSwitchFunc implements Func1 {
    public final Observable source;

    public SourceSwitchFunc(Observable source) {
        this.source = source;
    }

    @Override
    public final Object call(Object enabled) {
        return ((Boolean) enabled).booleanValue() ? this.source : Observable.never();
    }
}
