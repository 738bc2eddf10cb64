/*
 * Ignores its input and calls mapper on the fixed arg again for each emission, so every item maps
 * to the result of that same call.
 */
package app.rx;

import rx.functions.Func1;

/**
 * Call mapper with constant argument.
 */
public final class ConstantArgMapper implements Func1 {
    @Override
    public final Object call(Object input) {
        return mapper.call(arg);
    }

    public ConstantArgMapper(Func1 mapper, Object arg) {
        this.mapper = mapper;
        this.arg = arg;
    }

    public final Func1 mapper;
    public final Object arg;
}
