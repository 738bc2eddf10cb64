package app.support.quarato;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ShowSheetClickListener implements View.OnClickListener {
  public final QuaraToSheet sheet;


  public ShowSheetClickListener(QuaraToSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    // Expands the sheet without switching between the header and options views.
    sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
