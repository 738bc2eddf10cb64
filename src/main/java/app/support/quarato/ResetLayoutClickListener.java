/*
 * On a click, calls onQuaraToBackPressed through the host's r field without setting a list
 * animation first, unlike the sheet's header listener.
 */
package app.support.quarato;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

public class ResetLayoutClickListener implements View.OnClickListener {
  public final QuaraToSheet sheet;

  public ResetLayoutClickListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    ((ConversationalFragment) sheet.host).r.onQuaraToBackPressed();
  }
}
