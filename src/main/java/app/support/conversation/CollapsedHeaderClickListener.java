package app.support.conversation;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A tap on the option picker's collapsed header opens the sheet in full.
 */
public class CollapsedHeaderClickListener implements View.OnClickListener {

    public final ReplyBoxController box;

    public CollapsedHeaderClickListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
