/*
 * Returns its argument unchanged; used as a pass-through map step after a batch request.
 */
package app.analytics.backend;

import rx.functions.Func1;

public final class IdentityFunc implements Func1 {

    public static final IdentityFunc INSTANCE = new IdentityFunc();

    @Override
    public final Object call(Object obj) {
        return obj;
    }
}
