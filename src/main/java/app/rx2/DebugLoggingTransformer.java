/*
 * Wraps an Observable with debug logging under the tag "DebugObservable: " plus the given tag.
 * Values are logged through LogValueAction, and separate actions are attached to the error and
 * completion events. Each line carries the source's hash code, so logs from different instances
 * can be told apart.
 */
package app.rx2;

import android.util.Log;

import rx.Observable;
import rx.functions.Func1;

public final class DebugLoggingTransformer implements Observable.Transformer {

    public final String tag;

    public final Func1 valueMapper;

    public DebugLoggingTransformer(final String tag, final Func1 valueMapper) {
        this.tag = tag;
        this.valueMapper = valueMapper;
    }

    @Override
    public Object call(final Object observable) {
        final String tag = this.tag;
        final Func1 valueMapper = this.valueMapper;

        Object sentinel = ExceptionUtil.SENTINEL;
        String debugTag = "DebugObservable: " + tag;
        final String obsInfo = " (instance: " + ((Observable)observable).hashCode() + ")";
        // Logged once, when the transformer is applied rather than on each subscription.
        Log.d(debugTag, "Created observable" + obsInfo);

        return ((Observable)observable).doOnNext(new LogValueAction(debugTag, valueMapper, obsInfo)).doOnError(new LogErrorAction(debugTag, obsInfo)).doOnCompleted(new LogCompletedAction(debugTag, obsInfo));
    }
}
