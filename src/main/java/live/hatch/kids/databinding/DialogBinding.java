/*
 * Exposes the views and three nested bindings of the dialog layout as final fields, plus a title
 * variable whose setter a concrete subclass supplies. Callers get an instance only through the
 * static inflate and bind methods. These resolve the layout through ViewDataBinding and cast the
 * result. The overloads without a component fetch DataBindingUtil's default component and delegate
 * to the deprecated forms that take one. Every view reference is fixed once in the constructor, so
 * using a different view means inflating or binding again.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import live.hatch.kids.widget.CustomImageView;
import live.hatch.kids.widget.DialogBackgroundView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class DialogBinding extends ViewDataBinding {
  public final Barrier buttonBarrier;

  public final BlurView blurView;

  public final RoundIconButton negativeButton;

  public final RoundIconButton positiveButton;

  public final LinearLayout buttonRow;

  public final View divider;

  public final ScrollView contentScroll;

  public final DialogBackgroundView backgroundView;

  public final AppCompatTextView messageLabel;

  public final ConstraintLayout rootLayout;

  public final CustomImageView iconImage;

  public final LinearLayout buttonGroup;

  public final AppCompatTextView primaryLabel;

  public final AppCompatTextView secondaryLabel;

  public final View topDivider;

  public final View bottomDivider;

  /**
   * Read back by getDialogTitle; assigning it directly skips setDialogTitle, so whatever the
   * concrete setter does on a change does not happen.
   */
  public String dialogTitle;

  /**
   * The first three arguments go to ViewDataBinding unchanged; each remaining argument is stored
   * in the field of the same name, including the three nested bindings declared below the
   * constructor.
   */
  public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YellowButtonBinding headerBinding, Barrier buttonBarrier, BlurView blurView,
      RoundIconButton negativeButton, RoundIconButton positiveButton, LinearLayout buttonRow,
      View divider, ScrollView contentScroll, ButtonWhiteBinding contentBinding,
      DialogBackgroundView backgroundView, AppCompatTextView messageLabel,
      ConstraintLayout rootLayout, CustomImageView iconImage, LinearLayout buttonGroup,
      AppCompatTextView primaryLabel, AppCompatTextView secondaryLabel, View topDivider,
      View bottomDivider, OfferBadgeBinding badgeBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.buttonBarrier = buttonBarrier;
    this.blurView = blurView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.buttonRow = buttonRow;
    this.divider = divider;
    this.contentScroll = contentScroll;
    this.contentBinding = contentBinding;
    this.backgroundView = backgroundView;
    this.messageLabel = messageLabel;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.buttonGroup = buttonGroup;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.badgeBinding = badgeBinding;
  }

  /**
   * Bindings of included layouts, held like views so callers can reach their own fields and
   * variables.
   */
  public final YellowButtonBinding headerBinding;

  public final ButtonWhiteBinding contentBinding;

  public final OfferBadgeBinding badgeBinding;

  public abstract void setDialogTitle(String dialogTitle);

  public String getDialogTitle() {
    return dialogTitle;
  }

  /**
   * Inflates R.layout.dialog with the default component and no parent.
   */
  public static DialogBinding inflate(LayoutInflater inflater) {
    // The default component lets this overload delegate to the component-taking form.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static DialogBinding inflate(LayoutInflater inflater,
      java.lang.Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached; the cast
    // holds only if the generated class for R.layout.dialog extends DialogBinding.
    return (DialogBinding) ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.dialog, null, false, component);
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, java.lang.Object component) {
    // With a non-null root and attachToRoot true the inflated layout is added to root; with
    // attachToRoot false root only supplies layout parameters.
    return (DialogBinding) ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.dialog, root, attachToRoot, component);
  }

  public static DialogBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static DialogBinding bind(View view, java.lang.Object component) {
    // Uses ViewDataBinding's static bind helper with this layout's id, so the view passed in must
    // come from R.layout.dialog.
    return (DialogBinding)bind(component, view, live.hatch.kids.R.layout.dialog);
  }
}
