/*
 * Zip combiner for the authenticated send path; discards both request results and returns the
 * shared sentinel.
 */
package app.analytics.backend;

import app.rx2.ExceptionUtil;

import rx.functions.Func2;

public final class ZipUnitRight implements Func2 {

    public static final ZipUnitRight INSTANCE = new ZipUnitRight();

    @Override
    public final Object call(Object obj, Object obj2) {
        return ExceptionUtil.SENTINEL;
    }
}
