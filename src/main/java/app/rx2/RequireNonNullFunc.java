/*
 * Passes each value through unchanged but throws NullPointerException with "Observed value is
 * null" for null, which an Rx map operator turns into an onError.
 */
package app.rx2;

import java.util.Objects;

import rx.functions.Func1;

public final class RequireNonNullFunc implements Func1 {

    public static final RequireNonNullFunc INSTANCE = new RequireNonNullFunc();

    @Override
    public Object call(final Object value) {
        Object sentinel = ExceptionUtil.SENTINEL;
        return Objects.requireNonNull(value, "Observed value is null");
    }
}
