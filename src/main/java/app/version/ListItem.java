package app.version;

/**
 * An item of the support code's observable lists that can be copied, so a copied list shares no
 * items with its source.
 */
public interface ListItem {

    Object copy();
}
