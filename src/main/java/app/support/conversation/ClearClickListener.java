package app.support.conversation;

import android.view.View;

/**
 * The option picker's clear icon: empties the search box, which lists every option again.
 */
public class ClearClickListener implements View.OnClickListener {

    public final ReplyBoxController box;

    public ClearClickListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.pickerInput.setText("");
    }
}
