/*
 * Wraps a PartialList so that, once isEnded() is true and the underlying end is above zero, it
 * reports the capacity as its size and reads elements cyclically.
 */
package app.partiallist;

public class CappedPartialList<T> extends PartialList<T> {
    private final int capacity;

    public CappedPartialList(PartialList<T> partialList, int i) {
        super(partialList);
        this.capacity = i;
    }

    private boolean isFixedSize() {
        return isEnded() && super.getCurrentEnd() > 0;
    }

    @Override
    public int getCurrentEnd() {
        return isFixedSize() ? this.capacity : super.getCurrentEnd();
    }

    @Override
    public int expectedSize(int i) {
        return isFixedSize() ? this.capacity : super.expectedSize(i);
    }

    @Override
    public T get(int i) {
        // Indices wrap modulo the real end, which isFixedSize guarantees is above zero; e.g. with
        // 3 items and capacity 10, get(7) returns element 1.
        return isFixedSize() ? (T) super.get(i % super.getCurrentEnd()) : (T) super.get(i);
    }
}
