package app.support.conversation;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The option picker's collapse icon: the sheet goes back down to its collapsed header.
 */
public class CollapseClickListener implements View.OnClickListener {

    public final ReplyBoxController box;

    public CollapseClickListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
