/*
 * Maps a Result2 whose value is a List to that list's size; if getValue returns null, the size
 * call throws NullPointerException.
 */
package app.partiallist;

import java.util.List;

import app.data.Result2;

import rx.functions.Func1;

public final class ListSizeFunc implements Func1 {
    public static final ListSizeFunc INSTANCE = new ListSizeFunc();

    @Override public final Object call(Object obj) {
        return Integer.valueOf(((List) ((Result2) obj).getValue()).size());
    }
}
