package app.support.conversation;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps the option picker's header in step with the sheet: expanded, the expanded header shows and
 * the rest of the screen is hidden from screen readers; collapsed, the collapsed header and the
 * option list show again.
 */
public class BottomSheetListener extends BottomSheetBehavior.BottomSheetCallback {

    public final ReplyBoxController box;

    public BottomSheetListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            ReplyBoxController.hidePanel(box);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            ReplyBoxController.showPanel(box);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
