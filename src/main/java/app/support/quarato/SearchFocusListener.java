/*
 * Expands the sheet when the search field gains focus (3 is BottomSheetBehavior's expanded state)
 * and hides the keyboard when focus leaves.
 */
package app.support.quarato;

import android.view.View;

public class SearchFocusListener implements View.OnFocusChangeListener {
  public final QuaraToSheet sheet;

  public SearchFocusListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      sheet.getBehavior().setState(3);
    } else {
      sheet.hideKeyboard();
    }
  }
}
