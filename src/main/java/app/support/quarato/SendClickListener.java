/*
 * On a click, calls A on the host cast to ConversationalFragment, the same call the keyboard's
 * send action makes.
 */
package app.support.quarato;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

public class SendClickListener implements View.OnClickListener {
  public final QuaraToSheet sheet;

  public SendClickListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    ((ConversationalFragment) sheet.host).A();
  }
}
