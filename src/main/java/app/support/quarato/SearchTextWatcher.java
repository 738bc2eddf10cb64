/*
 * Forwards each change to the search field's text to the host's B method, passing the whole
 * current text; a null sequence is skipped.
 */
package app.support.quarato;

import com.helpshift.support.conversations.ConversationalFragment;

import app.support.conversation.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {
  public final QuaraToSheet sheet;

  public SearchTextWatcher(QuaraToSheet sheet) {
    super();
    this.sheet = sheet;
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    if (charSequence != null) {
      ((ConversationalFragment) sheet.host).B(charSequence);
    }
  }
}
