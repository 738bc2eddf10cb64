/*
 * Maps a source Observable to one that emits TRUE at once, then the AlwaysFalse mapping of the
 * source's first item, then completes. A source that ends empty yields only TRUE.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class InitialBooleanMapper implements Func1 {
    @Override
    public final Object call(Object input) {
        return ((Observable<?>) input).take(1).map(AlwaysFalse.INSTANCE).startWith(Boolean.TRUE);
    }

    public static final InitialBooleanMapper INSTANCE = new InitialBooleanMapper();
}
