package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Func1;

/**
 * Stateful. Each instance holds the last value it accepted, so sharing one instance across streams
 * filters them against each other.
 */
public final class DistinctReferenceFilter implements Func1 {
    public final AtomicReference reference;

    @Override
    public final Object call(Object value) {
        AtomicReference atomicReference = this.reference;
        Object sentinel = ExceptionUtil.SENTINEL;
        Object previous = atomicReference.get();
        Boolean result;
        // Rejects a value only when it is the very same instance as the last one seen.
        if (previous != null && value == previous) {
            result = Boolean.FALSE;
        } else {
            atomicReference.set(value);
            result = Boolean.TRUE;
        }
        return result;
    }

    public DistinctReferenceFilter(AtomicReference reference) {
        this.reference = reference;
    }
}
