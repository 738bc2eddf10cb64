/*
 * Takes a whole Observable of LengthRange and returns one that converts each element with
 * toSerializableRange.
 */
package app.partiallist;

import live.hatch.base.SerializableRange;

import app.rx.LengthRange;

import rx.Observable;
import rx.functions.Func1;

public final class RangeMapFunc implements Func1 {
    public static final RangeMapFunc INSTANCE = new RangeMapFunc();

    @Override public final Object call(Object obj) {
        return ((Observable) obj).map((Func1<LengthRange, SerializableRange>) LengthRange::toSerializableRange);
    }
}
