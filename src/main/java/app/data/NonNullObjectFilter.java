/*
 * Predicate keeping non-null items; ResultRecoverTransformer uses it to drop null recovered
 * values.
 */
package app.data;

import rx.functions.Func1;

final class NonNullObjectFilter implements Func1<Object, Boolean> {

    static final NonNullObjectFilter instance = new NonNullObjectFilter();

    @Override
    public Boolean call(Object value) {
        return value != null;
    }
}
