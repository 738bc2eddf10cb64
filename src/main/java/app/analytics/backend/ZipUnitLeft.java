/*
 * Zip combiner for the unauthenticated send path; discards both request results and returns the
 * shared sentinel.
 */
package app.analytics.backend;

import app.rx2.ExceptionUtil;

import rx.functions.Func2;

public final class ZipUnitLeft implements Func2 {

    public static final ZipUnitLeft INSTANCE = new ZipUnitLeft();

    @Override
    public final Object call(Object obj, Object obj2) {
        return ExceptionUtil.SENTINEL;
    }
}
