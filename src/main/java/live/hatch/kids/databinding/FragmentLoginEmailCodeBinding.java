/*
 * Exposes the views of the fragment_login_email_code layout as final fields, among them a numpad,
 * a code input and round back and next buttons. It also keeps three layout variables: two click
 * listeners and a LoginEmailViewModel. The constructor stores the views handed in by the caller
 * once the superclass has been set up with the component, the root and the local field count.
 * Setters for the variables are abstract, and the getters return the public fields. The static
 * inflate and bind methods resolve the default DataBindingComponent and delegate to deprecated
 * overloads that call ViewDataBinding with this layout's resource id.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.login.LoginEmailViewModel;
import live.hatch.kids.util.NoAutofillTextView;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentLoginEmailCodeBinding extends ViewDataBinding {
  public final RoundIconButton backButton;

  public final View bottomDivider;

  public final Space bottomSpace;

  public final NoAutofillTextView codeInput;

  public final AppCompatTextView descriptionText;

  public final AppCompatTextView errorText;

  public final AppCompatImageView logoImage;

  public final NumpadView numpad;

  public final RoundIconButton nextButton;

  public final AppCompatTextView resendText;

  public final View spacerView;

  public final AppCompatTextView titleText;

  public final View topDivider;

  /**
   * The listener and view model variables are null until set, and the getters return whatever is
   * held here.
   */
  public View.OnClickListener backClickListener;

  public View.OnClickListener nextClickListener;

  public LoginEmailViewModel viewModel;

  public FragmentLoginEmailCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView descriptionText, RoundIconButton backButton,
      RoundIconButton nextButton, View spacerView, NoAutofillTextView codeInput,
      AppCompatTextView errorText, AppCompatTextView resendText, View topDivider,
      View bottomDivider, NumpadView numpad, Space bottomSpace, AppCompatImageView logoImage) {
    // The base class uses the local field count to size its table of observed fields before any
    // view is assigned.
    super(_bindingComponent, _root, _localFieldCount);

    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.bottomSpace = bottomSpace;
    this.codeInput = codeInput;
    this.descriptionText = descriptionText;
    this.errorText = errorText;
    this.logoImage = logoImage;
    this.numpad = numpad;
    this.nextButton = nextButton;
    this.resendText = resendText;
    this.spacerView = spacerView;
    this.titleText = titleText;
    this.topDivider = topDivider;
  }

  public abstract void setBackClickListener(View.OnClickListener backClickListener);

  public View.OnClickListener getBackClickListener() {
    return backClickListener;
  }

  public abstract void setNextClickListener(View.OnClickListener nextClickListener);

  public View.OnClickListener getNextClickListener() {
    return nextClickListener;
  }

  /**
   * Abstract like the other setters; the view model is held only through the viewModel field that
   * getViewModel returns.
   */
  public abstract void setViewModel(LoginEmailViewModel viewModel);

  public LoginEmailViewModel getViewModel() {
    return viewModel;
  }

  public static FragmentLoginEmailCodeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is read and passed on
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  /**
   * Inflates without a parent, so the result is not attached and gets no parent layout params.
   */
  public static FragmentLoginEmailCodeBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static FragmentLoginEmailCodeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The layout id ties the inflated tree to this binding class; the generic ViewDataBinding
    // result is then cast to this type.
    return (FragmentLoginEmailCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email_code, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static FragmentLoginEmailCodeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false.
    return (FragmentLoginEmailCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email_code, null, false, bindingComponent);
  }

  public static FragmentLoginEmailCodeBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes the default binding component.
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static FragmentLoginEmailCodeBinding bind(View view,
      Object bindingComponent) {
    // Looks up the binding for the view under the fragment_login_email_code layout id and casts it
    // to this type.
    return (FragmentLoginEmailCodeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_login_email_code);
  }
}
