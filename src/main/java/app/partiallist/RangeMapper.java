/*
 * Raw Func1 that maps an Observable of SerializableRange to an Observable of LengthRange by
 * copying each range; PartialList passes it to ExceptionUtil.collectBlocking when restoring ranges
 * from serialized form.
 */
package app.partiallist;

import live.hatch.base.SerializableRange;

import app.rx.LengthRange;

import rx.Observable;
import rx.functions.Func1;

public final class RangeMapper implements Func1 {
    public static final RangeMapper INSTANCE = new RangeMapper();

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable)
        .map(new Func1<SerializableRange, LengthRange>() {
            @Override
            public LengthRange call(SerializableRange range) {
                return new LengthRange(range);
            }
        });
    }

    public RangeMapper() {
    }
}
