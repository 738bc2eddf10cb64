/*
 * Routes keyboard actions from the search field to the host. Send calls A; search calls B with the
 * field's current text and then hides the keyboard. Other actions do nothing.
 */
package app.support.quarato;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.helpshift.support.conversations.ConversationalFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
  public final QuaraToSheet sheet;


  public SearchEditorActionListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      ((ConversationalFragment) sheet.host).A();
    } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      ((ConversationalFragment) sheet.host)
          .B(sheet.searchInput.getText());
      sheet.hideKeyboard();
    }
    // Returning false leaves the action unconsumed, so default handling still runs.
    return false;
  }

}
