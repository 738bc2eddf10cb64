/*
 * Logs each value at debug level as " Value: ", the mapper's result and a suffix;
 * DebugLoggingTransformer passes the instance-hash suffix.
 */
package app.rx2;

import android.util.Log;

import rx.functions.Action1;
import rx.functions.Func1;

public final class LogValueAction implements Action1 {

    public final String tag;

    public final Func1 valueMapper;

    public final String suffix;

    public LogValueAction(final String tag, final Func1 valueMapper, final String suffix) {
        this.tag = tag;
        this.valueMapper = valueMapper;
        this.suffix = suffix;
    }

    @Override
    public void call(final Object value) {
        final String tag = this.tag;
        final Func1 valueMapper = this.valueMapper;
        final String suffix = this.suffix;

        Object sentinel = ExceptionUtil.SENTINEL;
        // The mapper decides what is printed; its result is concatenated, so a null result prints
        // as "null".
        Log.d(tag, " Value: " + valueMapper.call(value) + suffix);
    }
}
