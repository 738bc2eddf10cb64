package app.data2;

/**
 * A value with a label, e.g. a content reference: the label is its url and the value its inline
 * preview.
 */
public interface NamedValue {
    String getLabel();

    String getValue();
}
