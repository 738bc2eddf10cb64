/*
 * Rx predicate that passes only non-null OngoingVerification values.
 */
package app.imageload;

import rx.functions.Func1;

public final class NonNullSessionFilter implements Func1 {

    public static final NonNullSessionFilter INSTANCE = new NonNullSessionFilter();

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(((SinchVerificationService.OngoingVerification) obj) != null);
    }
}
