package app.support.conversation;

import android.view.View;

/**
 * The option picker's back icon: leaves the search; the header shows its text and icons again and
 * the search text is cleared, which lists every option again.
 */
public class BackClickListener implements View.OnClickListener {

    public final ReplyBoxController box;

    public BackClickListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.showTextInput();
    }
}
