package app.support.conversation;

import android.view.View;

import app.session.HelpshiftUtils;

/**
 * The option picker's search icon: the search box takes the place of the header text, the back and
 * clear icons that of the collapse and search ones, and the keyboard opens on it; the sheet can't be
 * dragged while searching. The reverse of ReplyBoxController.showTextInput.
 */
public class ExpandClickListener implements View.OnClickListener {

    public final ReplyBoxController box;

    public ExpandClickListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.pickerInput.setVisibility(View.VISIBLE);
        box.textLabel.setVisibility(View.GONE);
        box.textIcon.setVisibility(View.VISIBLE);
        box.textModeIcon.setVisibility(View.GONE);
        box.optionsIcon.setVisibility(View.VISIBLE);
        box.optionsModeIcon.setVisibility(View.GONE);
        box.pickerInput.requestFocus();
        HelpshiftUtils.showKeyboard(box.context, box.pickerInput);
        box.sheetOverlay.setDraggable(false);
    }
}
