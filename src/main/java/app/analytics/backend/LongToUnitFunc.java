/*
 * Replaces each timer tick with the shared sentinel, so timer ticks and pingSubject triggers have
 * one item type when merged.
 */
package app.analytics.backend;

import app.rx2.ExceptionUtil;

import rx.functions.Func1;

public final class LongToUnitFunc implements Func1 {

    public static final LongToUnitFunc INSTANCE = new LongToUnitFunc();

    @Override
    public final Object call(Object obj) {
        Long time = (Long) obj;
        return ExceptionUtil.SENTINEL;
    }
}
