/*
 * Holds the views and the five string variables of the button_yellow_daily_trial layout, and
 * creates instances either by inflating that layout or by binding a view that is already inflated.
 * The view fields are fixed in the constructor. The text variables live in public fields whose
 * setters are abstract, so a subclass decides how a new value reaches the views. Each static
 * factory without a component argument reads the default DataBindingComponent and hands it to the
 * deprecated overload, which does the actual inflate or bind through ViewDataBinding and casts the
 * result to this type.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class ButtonYellowDailyTrialBinding extends ViewDataBinding {
  public final LinearLayout buttonContainer;

  public final View divider;

  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  public final AppCompatTextView tertiaryText;

  /**
   * Typed as another binding class rather than as a view, so its views are reached through that
   * binding's own fields.
   */
  public final OfferBadgeBinding trialState;

  /**
   * Backing fields for the layout variables; they stay null until something writes them, and the
   * getters return them exactly as stored.
   */
  public String footer;

  public String title;

  public String description;

  public String actionLabel;

  public String subtitle;

  public ButtonYellowDailyTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryText, AppCompatTextView secondaryText,
      AppCompatTextView tertiaryText, LinearLayout buttonContainer, View divider,
      OfferBadgeBinding trialState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.divider = divider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.trialState = trialState;
  }

  /**
   * Left to a subclass; getFooter reads the footer field and nothing else.
   */
  public abstract void setFooter(String footer);

  public String getFooter() {
    return footer;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return title;
  }

  public abstract void setDescription(String descripton);

  public String getDescription() {
    return description;
  }

  public abstract void setActionLabel(String actionLabel);

  public String getActionLabel() {
    return actionLabel;
  }

  public abstract void setSubtitle(String subtitle);

  public String getSubtitle() {
    return subtitle;
  }

  public static ButtonYellowDailyTrialBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is read and passed on
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  public static ButtonYellowDailyTrialBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static ButtonYellowDailyTrialBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ButtonYellowDailyTrialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow_daily_trial, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static ButtonYellowDailyTrialBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the inflated root comes back detached and
    // without parent layout params.
    return (ButtonYellowDailyTrialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow_daily_trial, null, false, bindingComponent);
  }

  public static ButtonYellowDailyTrialBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes the default binding component, just as inflate does.
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static ButtonYellowDailyTrialBinding bind(View view,
      Object bindingComponent) {
    // The cast throws ClassCastException if the binding found for the view belongs to another
    // class.
    return (ButtonYellowDailyTrialBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.button_yellow_daily_trial);
  }
}
