package app.util;

/**
 * Starts a StringBuilder with a text, e.g. a thread name's prefix.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
