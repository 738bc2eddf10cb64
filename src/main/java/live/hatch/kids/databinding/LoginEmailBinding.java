/*
 * Abstract binding for the fragment_login_email layout. It holds the laid-out views as final
 * fields, plus two bindable variables, a click handler and a view model, whose setters a concrete
 * subclass supplies. Static factories either inflate the layout or bind an existing view. Every
 * non-deprecated factory fills in the default binding component and then calls a deprecated
 * overload, which goes to ViewDataBinding.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.login.LoginEmailViewModel;
import live.hatch.kids.widget.AutoscalingTextView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class LoginEmailBinding extends ViewDataBinding {
  @NonNull
  public final RoundIconButton submitButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AutoscalingTextView headingText;

  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * Read back by getClickHandler. Only a subclass's setClickHandler assigns it.
   */
  @Bindable
  public View.OnClickListener mClickHandler;

  @Bindable
  public LoginEmailViewModel mViewModel;

  /**
   * A concrete subclass passes the views it found, together with its count of observed fields.
   * These are stored after the superclass is set up.
   */
  public LoginEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundIconButton submitButton, ConstraintLayout container, AppCompatEditText emailInput,
      Guideline startGuide, Guideline endGuide, AppCompatTextView titleText,
      AutoscalingTextView headingText, AppCompatImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.container = container;
    this.emailInput = emailInput;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.titleText = titleText;
    this.headingText = headingText;
    this.logoImage = logoImage;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable LoginEmailViewModel viewModel);

  @Nullable
  public LoginEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Resolves to inflate(LayoutInflater, Object) with the default component, so the view has no parent
    // and is not attached.
    return inflate(inflater, component);
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Always inflates fragment_login_email. The component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email, null, false, bindingComponent);
  }

  /**
   * The view must already have been inflated from fragment_login_email, since the layout id passed
   * below selects the binding class.
   */
  public static LoginEmailBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static LoginEmailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the view came from that layout.
    return (LoginEmailBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_login_email);
  }
}
