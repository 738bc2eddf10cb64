/*
 * Immutable pairing of an int index with a label string, both fixed by the constructor and exposed
 * only through getters.
 */
package o.a.f.item;

public class NumberedLabel {

    private final int index;
    private final String label;

    public NumberedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
