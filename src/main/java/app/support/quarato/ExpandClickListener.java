/*
 * On a click, replaces the sheet's header with its options view and then sets the bottom sheet
 * behaviour to fully expanded.
 */
package app.support.quarato;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExpandClickListener implements View.OnClickListener {
  public final QuaraToSheet sheet;


  public ExpandClickListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    sheet.showOptionsView();
    sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
