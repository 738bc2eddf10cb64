/*
 * Immutable pair of start and length that converts both ways with SerializableRange. Two instances
 * are equal only when both ints match and their runtime classes are the same.
 */
package app.rx;

import live.hatch.base.SerializableRange;

/**
 * Simple start and length range, convertible to {@link live.hatch.base.SerializableRange}.
 */
public class LengthRange {
    public LengthRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getStart() {
        return start;
    }

    public SerializableRange toSerializableRange() {
        return new SerializableRange(this.start, this.length);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain LengthRange, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        LengthRange range = (LengthRange) o;

        if (start != range.start) return false;
        return length == range.length;

    }

    @Override
    public int hashCode() {
        // Example: start 2 and length 5 give 31 * 2 + 5 = 67.
        int result = start;
        result = 31 * result + length;
        return result;
    }

    @Override
    public String toString() {
        // Example output: Range{start=2, length=5}.
        StringBuilder sb = new StringBuilder("Range{");
        sb.append("start=").append(start);
        sb.append(", length=").append(length);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Copies start and length out of the given range; a null range throws NullPointerException.
     */
    public LengthRange(SerializableRange range) {
        this(range.getStart(), range.getLength());
    }

    private final int start;
    private final int length;
}
