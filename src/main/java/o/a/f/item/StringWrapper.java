/*
 * Mutable box around one string, which can be set at construction or later; the no-arg constructor
 * leaves the value null.
 */
package o.a.f.item;

public class StringWrapper {

    private String value;

    public StringWrapper() {
    }

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
