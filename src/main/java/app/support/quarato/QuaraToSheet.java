/*
 * Drives the smart intent bottom sheet. It holds the sheet's views, fills the options list from a
 * root intent group, and switches between a header view and an options view. The constructor sets
 * none of the view fields, so they must be assigned before showOptions or the show and hide
 * methods run. The host is cast to ConversationalFragment wherever the sheet must reach the
 * surrounding screen.
 */
package app.support.quarato;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.conversations.smartintent.SmartIntentBottomSheetBehavior;
import com.helpshift.support.fragments.SupportFragment;

import java.util.ArrayList;
import java.util.List;

import live.hatch.kids.R;

import app.session.HelpshiftUtils;
import app.quarato.model.IntentBase;
import app.quarato.model.IntentNode;
import app.quarato.model.RootIntentGroup;
import app.conversation.view.QuaraToRenderer;
import app.support.ui.BottomMarginAnimation;

public class QuaraToSheet implements QuaraToRenderer, IntentAdapter.IntentClickListener {
  public ConversationHost host;

  /**
   * Null means no selection. hasSelectedIntent tests it, hideBottomSheet clears it, and
   * SheetStateCallback reads it to choose how to switch views while sliding.
   */
  public IntentBase selectedIntent;

  public Context context;

  /**
   * Read only by showOptions, which sets the behaviour's Q to its opposite.
   */
  public boolean allowDrag;

  public Animation showAnimation;

  public View sheetView;
  public View collapsedView;
  public ImageView expandIcon;
  public ImageView collapsedIcon;
  public TextView collapsedTitle;

  public View headerView;
  public ImageView headerIcon;
  public TextView headerTitle;

  public View searchBarView;
  public TextView searchHint;
  public EditText searchInput;

  public View optionsView;
  public RecyclerView optionList;
  public IntentAdapter optionAdapter;
  public LayoutAnimationController listAnimation;
  public LayoutAnimationController listAnimationReverse;

  public ImageButton replyButton;
  public TextView searchTitle;

  public View scrimView;

  /**
   * Sets the reverse list animation before calling back, so the list's next layout uses
   * listAnimationReverse.
   */
  public View.OnClickListener headerClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          optionList.setLayoutAnimation(listAnimationReverse);
          ((ConversationalFragment) host).r.onQuaraToBackPressed();
        }
      };

  /**
   * Switches to the header before collapsing, so the header is already showing when the sheet
   * settles.
   */
  public View.OnClickListener collapseClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showHeader();
          getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      };

  public QuaraToSheet(Context context, ConversationHost host, boolean allowDrag) {
    this.context = context;
    this.host = host;
    this.allowDrag = allowDrag;
  }

  public final void showOptions(RootIntentGroup rootIntentGroup) {
    hideKeyboard();

    optionsView.setVisibility(View.GONE);
    headerView.setVisibility(View.VISIBLE);
    headerTitle.setText(rootIntentGroup.title);

    HelpshiftUtils.fadeIn(searchBarView, 0);

    collapsedTitle.setText(rootIntentGroup.title);

    optionList.setVisibility(View.VISIBLE);
    // The group's intents are copied and written into the adapter's shared list in place, so the
    // adapter keeps the same list object. notifyDataSetChanged is then required for the rows to
    // update.
    List<IntentNode> intentNodes = new ArrayList<>(rootIntentGroup.rootIntents);
    optionAdapter.intents.clear();
    optionAdapter.intents.addAll(intentNodes);
    optionAdapter.notifyDataSetChanged();

    searchInput.setHint(rootIntentGroup.hint);

    SmartIntentBottomSheetBehavior behavior = getBehavior();

    // Forces the collapsed state, so a newly shown group starts collapsed.
    if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
      behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    Drawable ic_arrow_back_24dp_drawable = headerIcon.getDrawable();
    HelpshiftUtils.tintDrawable(
        context,
        ic_arrow_back_24dp_drawable,
        android.R.attr.textColorPrimary);

    if (allowDrag) {
      behavior.Q = false;
    } else {
      behavior.Q = true;
    }

    String headerText =
        context.getResources().getString(R.string.hs__picker_options_expand_header_voice_over, rootIntentGroup.title);

    headerView.setContentDescription(headerText);

  }

  /**
   * Returns early when the header is already visible and the options gone; otherwise it fades the
   * header in and the options out.
   */
  public final void showHeader() {
    if (HelpshiftUtils.isVisible(headerView) && HelpshiftUtils.isGone(optionsView)) {
      return;
    }

    HelpshiftUtils.fadeIn(headerView, 0);
    HelpshiftUtils.fadeOut(optionsView, 0);
  }

  public final void disableReplyButton() {
    replyButton.setEnabled(false);
    // The disabled alpha comes from a theme attribute, and false is passed to tintDrawableAccent.
    int disabledAlpha =
        HelpshiftUtils.getThemeInt(context, R.attr.hs__reply_button_disabled_alpha);
    replyButton.setImageAlpha(disabledAlpha);
    HelpshiftUtils.tintDrawableAccent(context, replyButton.getDrawable(), false);
  }

  public void hideBottomSheet(boolean shouldAnimate) {
    selectedIntent = null;
    // The animation is skipped when sheetView or showAnimation is null, but the rest of the method
    // still runs.
    if (shouldAnimate && sheetView != null && showAnimation != null) {
      sheetView.startAnimation(showAnimation);
    }
    SupportFragment fragment = ((ConversationalFragment) host).t();
    // Empty and hide the fragment's bottom sheet container, then animate the list back down
    if (fragment.K.getVisibility() != View.GONE) {
      HelpshiftUtils.logDebugWithExtras("Helpshift_SupportFrag", "hideBottomSheetViewContainer called", null, null);
      fragment.K.removeAllViews();
      fragment.K.setVisibility(View.GONE);
      LinearLayout layout = fragment.L;
      // Runs only when K was not already gone, so a repeat call neither clears K again nor starts
      // another 300 ms animation of L toward 0.
      Animation animation = new BottomMarginAnimation(fragment, layout, 0);
      animation.setDuration(300);
      fragment.L.startAnimation(animation);
    }
  }

  public final void showOptionsView() {
    // Counterpart of showHeader. It returns early if the options are already showing; otherwise it
    // fades the header out, fades the options in and rotates collapsedIcon with 100 and 0.
    if (HelpshiftUtils.isGone(headerView) && HelpshiftUtils.isVisible(optionsView)) {
      return;
    }
    HelpshiftUtils.fadeOut(headerView, 0);
    HelpshiftUtils.fadeIn(optionsView, 0);
    HelpshiftUtils.rotateView(collapsedIcon, 100, 0);
  }

  public final void hideKeyboard() {
    // The null check lets this be called before searchInput is assigned.
    if (searchInput != null) {
      HelpshiftUtils.hideKeyboard(context, searchInput);
    }
  }

  public SmartIntentBottomSheetBehavior getBehavior() {
    // BottomSheetBehavior.from throws if sheetView has no BottomSheetBehavior, and the cast fails
    // unless that behaviour is a SmartIntentBottomSheetBehavior.
    return ((SmartIntentBottomSheetBehavior) BottomSheetBehavior.from(sheetView));
  }

  public final boolean hasSelectedIntent() {
    return selectedIntent != null;
  }
}
