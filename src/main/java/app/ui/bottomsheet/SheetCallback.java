/*
 * Bottom sheet callback that tints the scrim in step with the slide offset and enables scrim
 * clicks by sheet state. It then forwards every slide and state event, in list order, to the extra
 * callbacks kept in SheetViews.
 */
package app.ui.bottomsheet;

import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SheetViews sheet;

    public SheetCallback(SheetViews sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        if (this.sheet.dimEnabled) {
            View scrim = this.sheet.scrim;
            if (scrim != null) {
                float f = 0.0f;
                int i = 0;
                // Negative offsets are clamped to zero, so the scrim keeps colour 0 below the
                // resting position. The blend fraction is offset times dimAmount, so an offset of
                // 0.5 with a dimAmount of 0.6 blends 30% toward the second colour.
                if (slideOffset > 0.0f) {
                    f = slideOffset;
                }
                int b = ColorUtils.blendARGB(i, -16777216, f * this.sheet.dimAmount);
                scrim.setBackgroundColor(b);
            }
        }
        if (this.sheet.callbacks.size() > 0) {
            for (BottomSheetBehavior.BottomSheetCallback sheetCallback : this.sheet.callbacks) {
                sheetCallback.onSlide(view, slideOffset);
            }
        }
    }

    @Override
    public void onStateChanged(View view, int newState) {
        if (this.sheet.scrim != null) {
            // State 3 makes the scrim clickable and state 4 makes it unclickable; any other state
            // leaves it unchanged.
            if (newState == 3) {
                this.sheet.scrim.setClickable(true);
            } else if (newState == 4) {
                this.sheet.scrim.setClickable(false);
            }
        }
        if (this.sheet.callbacks.size() > 0) {
            for (BottomSheetBehavior.BottomSheetCallback sheetCallback : this.sheet.callbacks) {
                sheetCallback.onStateChanged(view, newState);
            }
        }
    }
}
