/*
 * Cancels whichever dialog the button was pressed in, for any button id.
 */
package app.support.quarato;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

  public CancelClickListener(QuaraToSheet sheet) {
  }

  @Override
  public void onClick(final DialogInterface dialog, final int id) {
    dialog.cancel();
  }
}
