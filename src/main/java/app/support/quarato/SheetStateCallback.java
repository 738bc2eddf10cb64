/*
 * Keeps the sheet's views in step with dragging and settling. onSlide hides the search bar,
 * switches between header and options view at fixed offsets, and darkens the scrim. onStateChanged
 * tells the view model when the sheet has expanded. On collapse, it drops search groups from the
 * view model's state stack and re-renders a root group left on top.
 */
package app.support.quarato;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.helpshift.support.conversations.ConversationalFragment;

import app.session.HelpshiftUtils;
import app.conversation.queue.ConversationController;
import app.conversation.queue.QuaraToViewModel;
import app.quarato.model.IntentBase;
import app.quarato.model.LeafIntentGroup;
import app.quarato.model.RootIntentGroup;
import app.quarato.model.SearchIntentGroup;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final QuaraToSheet sheet;

  public SheetStateCallback(QuaraToSheet sheet) {
    super();
    this.sheet = sheet;
  }

  @Override
  public void onSlide(View bottomSheet, float slideOffset) {
    // Hidden only here; showOptions is where the bar fades back in.
    if (slideOffset > 0.1) {
      sheet.searchBarView.setVisibility(View.INVISIBLE);
    }

    if (slideOffset > 0.3) {
      // For a leaf group the switch is done inline, rotating the icon to 90, or -90 in
      // right-to-left layouts, where showOptionsView would use 0.
      if (sheet.selectedIntent instanceof LeafIntentGroup) {
        if (!HelpshiftUtils.isGone(sheet.headerView) || !HelpshiftUtils.isVisible(sheet.optionsView)) {
          HelpshiftUtils.fadeOut(sheet.headerView, 0);
          HelpshiftUtils.fadeIn(sheet.optionsView, 0);
          HelpshiftUtils.rotateView(sheet.collapsedIcon, 100, HelpshiftUtils.isRtl(sheet.optionsView) ? -90 : 90);
        }
      } else {
        sheet.showOptionsView();
      }
    } else {
      sheet.showHeader();
    }
    // Darken the scrim as the sheet is dragged up
    int fadeColor = Color.BLACK;
    // Colour 0 is fully transparent, so an offset of 0.5 gives black at about half alpha.
    int newScrimColor = ColorUtils.blendARGB(0, fadeColor, slideOffset);
    sheet.scrimView.setBackgroundColor(newScrimColor);
  }

  @Override
  public void onStateChanged(View bottomSheet, int newState) {
    QuaraToViewModel viewModel;
    // 3 and 4 are BottomSheetBehavior's expanded and collapsed states; other states are ignored.
    switch (newState) {
      case 3:
        viewModel = ((ConversationalFragment) sheet.host).r.quaraToViewModel;
        viewModel.onSheetExpanded();
        break;
      case 4:
        viewModel = ((ConversationalFragment) sheet.host).r.quaraToViewModel;
        HelpshiftUtils.logDebugWithExtras("Helpshift_SmartVM", "Smart intent bottom sheet state changed to collapsed mode", null, null);
        viewModel.stateStack.removeAll(SearchIntentGroup.class);
        // Read after the search groups are removed; only a RootIntentGroup on top is re-rendered.
        IntentBase topState = viewModel.stateStack.peek();
        if (topState instanceof RootIntentGroup) {
          ((ConversationController) viewModel.controller).renderState(topState);
        }
        break;
    }
  }
}
