/*
 * Error-resume function that accepts any Throwable and returns an empty Observable, ending the
 * stream without an error.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class EmptyOnError implements Func1 {
    @Override
    public final Object call(Object input) {
        Throwable t = (Throwable) input;
        return Observable.empty();
    }

    public static final EmptyOnError INSTANCE = new EmptyOnError();
}
