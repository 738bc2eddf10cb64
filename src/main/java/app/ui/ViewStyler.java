package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the support screens' custom font, when the app set one, to a view the code builds
 * itself (toasts and snackbars) and to all the text inside it.
 */
public final class ViewStyler {

    public static Typeface typeface;

    private ViewStyler() {
    }

    public static void style(View view) {
        if (typeface == null || view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                style(group.getChildAt(i));
            }
        }
    }
}
