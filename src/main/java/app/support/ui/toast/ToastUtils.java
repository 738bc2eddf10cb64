package app.support.ui.toast;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.helpshift.common.exception.PlatformException;

import live.hatch.kids.R;

/**
 * Short notices of the support screens, shown as a snackbar on the given view (durations are
 * Snackbar's: -2 until dismissed, -1 short, 0 long).
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(View view, String text, int duration) {
        if (view != null) {
            Snackbar.make(view, text, duration).show();
        }
    }

    public static void show(View view, int textId, int duration) {
        if (view != null) {
            show(view, view.getContext().getString(textId), duration);
        }
    }

    /** The notice of a device-side failure. */
    public static void showError(PlatformException error, View view) {
        int textId = error == PlatformException.FILE_NOT_FOUND
                ? R.string.hs__file_not_found_msg : R.string.hs__could_not_open_attachment_msg;
        show(view, textId, Snackbar.LENGTH_LONG);
    }
}
