/*
 * Handles a click by showing the sheet's options view in place of its header, then putting the
 * bottom sheet into the expanded state.
 */
package app.support.quarato;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExpandHeaderClickListener implements View.OnClickListener {
  public final QuaraToSheet sheet;

  public ExpandHeaderClickListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    sheet.showOptionsView();
    sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
