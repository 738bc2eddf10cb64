/*
 * Reads a dimension resource and converts it to whole pixels, truncating any fraction.
 */
package app.rx2;

import android.content.Context;

public class DimensionUtils {

    private DimensionUtils() {}

    public static int getPixelOffset(final Context context, final int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }
}
