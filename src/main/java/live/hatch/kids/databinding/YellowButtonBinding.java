/*
 * Abstract binding for the button_yellow layout. It holds three text views and three bindable
 * strings, label, hint and caption, whose getters return the stored fields and whose setters a
 * concrete subclass supplies. Static factories inflate the layout or bind an existing view. The
 * non-deprecated overloads use the default binding component.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class YellowButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView primaryView;

  @NonNull
  public final AppCompatTextView secondaryView;

  @NonNull
  public final AppCompatTextView tertiaryView;

  /**
   * Read back by getLabel. Only the subclass's setLabel assigns it, and the same holds for mHint
   * and mCaption below.
   */
  @Bindable
  public String mLabel;

  @Bindable
  public String mHint;

  @Bindable
  public String mCaption;

  /**
   * Stores the three text views that a concrete subclass looked up, after the superclass is set up
   * with the subclass's count of observed fields.
   */
  public YellowButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryView, AppCompatTextView secondaryView,
      AppCompatTextView tertiaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setCaption(@Nullable String caption);

  @Nullable
  public String getCaption() {
    return mCaption;
  }

  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  @NonNull
  public static YellowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Resolves to inflate(LayoutInflater, Object) with the default component, so the view has no parent
    // and is not attached.
    return inflate(inflater, component);
  }

  /**
   * With attachToRoot true the button view is added to root. Otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static YellowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static YellowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Always inflates button_yellow. The component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static YellowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow, null, false, bindingComponent);
  }

  /**
   * The view must already be inflated from button_yellow, since that layout id selects the binding
   * class.
   */
  public static YellowButtonBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static YellowButtonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view came from that layout.
    return (YellowButtonBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.button_yellow);
  }
}
