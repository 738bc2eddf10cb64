package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Small helpers the support code shares: string builders for names, layout inflation from a
 * parent's context, and reading a list from its end.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    /** A new builder that starts with prefix. */
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Inflates layout with the inflater of parent's context, into root when attach is true. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** The element at position from the end of list, 1 being the last; null when there is none. */
    public static Object getFromEnd(List<?> list, int position) {
        int index = list.size() - position;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
