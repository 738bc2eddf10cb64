/*
 * Inflates or binds the button_white_daily_trial layout and holds its three text views together
 * with four nullable String values for title, price, footer and note. Each public inflate and bind
 * overload fetches DataBindingUtil's default component and hands it to the matching deprecated
 * overload. That overload calls ViewDataBinding's inflateInternal or bind with this layout id. The
 * setters are abstract, so a concrete subclass decides how a value reaches the views, while the
 * getters only return the public fields.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class ButtonWhiteDailyTrialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView noteView;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The four String fields are public and the getters return them unchanged; nothing in this class
   * writes them, so they stay null until a subclass setter or a caller assigns them.
   */
  public String trialTitle;

  public String trialPrice;

  public String trialFooter;

  public String trialNote;

  /**
   * Keeps the views the subclass located in final fields; _localFieldCount goes to
   * ViewDataBinding, which uses it as the number of observed-field slots it can track.
   */
  public ButtonWhiteDailyTrialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView noteView, AppCompatTextView priceView,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteView = noteView;
    this.priceView = priceView;
    this.titleView = titleView;
  }

  public abstract void setTrialTitle(@Nullable String trialTitle);

  @Nullable
  public String getTrialTitle() {
    return trialTitle;
  }

  public abstract void setTrialPrice(@Nullable String trialPrice);

  @Nullable
  public String getTrialPrice() {
    return trialPrice;
  }

  public abstract void setTrialFooter(@Nullable String trialFooter);

  @Nullable
  public String getTrialFooter() {
    return trialFooter;
  }

  public abstract void setTrialNote(@Nullable String trialNote);

  @Nullable
  public String getTrialNote() {
    return trialNote;
  }

  @NonNull
  public static ButtonWhiteDailyTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static ButtonWhiteDailyTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters to the inflated view but the
    // view stays detached; with true, the view is added to root.
    return ViewDataBinding.<ButtonWhiteDailyTrialBinding>inflateInternal(inflater, R.layout.button_white_daily_trial, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonWhiteDailyTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static ButtonWhiteDailyTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the new root view gets no layout parameters from a container and is
    // attached nowhere, so the caller must add it to a view tree.
    return ViewDataBinding.<ButtonWhiteDailyTrialBinding>inflateInternal(inflater, R.layout.button_white_daily_trial, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ButtonWhiteDailyTrialBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // relies on this layout id resolving to this binding type.
    return (ButtonWhiteDailyTrialBinding)ViewDataBinding.bind(component, view, R.layout.button_white_daily_trial);
  }

  @NonNull
  public static ButtonWhiteDailyTrialBinding bind(@NonNull View view) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }
}
