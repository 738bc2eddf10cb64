/*
 * Declares the abstract binding for the login_options layout. It holds the guest, login and
 * sign-up text views and two divider views, plus the click listeners and LiveData<Boolean> flags
 * the layout reads. Each static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.login_options. Where no binding component is given, the
 * default from DataBindingUtil is used. A concrete subclass implements the four setters.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;

public abstract class LoginOptionsBinding extends ViewDataBinding {
  public final AppCompatTextView guestButton;

  public final AppCompatTextView loginButton;

  public final AppCompatTextView signUpButton;

  public final View divider;

  public final View dividerBottom;

  /**
   * The four getters return these fields as they were last stored.
   */
  public View.OnClickListener loginClickListener;

  public LiveData<Boolean> loginEnabled;

  public View.OnClickListener signUpClickListener;

  public LiveData<Boolean> signUpEnabled;

  public LoginOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView guestButton, AppCompatTextView loginButton, AppCompatTextView signUpButton,
      View divider, View dividerBottom) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.guestButton = guestButton;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
  }

  public static LoginOptionsBinding inflate(LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    androidx.databinding.DataBindingComponent bc = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, bc);
  }

  public static LoginOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    androidx.databinding.DataBindingComponent bc = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // With attachToParent true, the inflated view is added to viewGroup.
    return inflate(inflater, viewGroup, attachToParent, bc);
  }

  @Deprecated
  public static LoginOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
    // The layout id fixes which binding class comes back, and the cast assumes it is a
    // LoginOptionsBinding.
    return (LoginOptionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_options, viewGroup, attachToParent, bindingComponent);
  }

  @Deprecated
  public static LoginOptionsBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return (LoginOptionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_options, null, false, bindingComponent);
  }

  /**
   * Binds an existing login_options view, passing the default binding component.
   */
  public static LoginOptionsBinding bind(View view) {
    androidx.databinding.DataBindingComponent bc = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, bc);
  }

  @Deprecated
  public static LoginOptionsBinding bind(View view, Object bindingComponent) {
    // Binds a view that was already inflated from login_options, using the given component.
    return (LoginOptionsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.login_options);
  }

  public View.OnClickListener getLoginClickListener() {
    return loginClickListener;
  }

  public View.OnClickListener getSignUpClickListener() {
    return signUpClickListener;
  }

  public LiveData<Boolean> getLoginEnabled() {
    return loginEnabled;
  }

  public LiveData<Boolean> getSignUpEnabled() {
    return signUpEnabled;
  }

  /**
   * Each setter is abstract; the subclass decides how a new value reaches the views.
   */
  public abstract void setLoginClickListener(View.OnClickListener loginClickListener);

  public abstract void setSignUpClickListener(View.OnClickListener signUpClickListener);

  public abstract void setLoginEnabled(LiveData<Boolean> loginEnabled);

  public abstract void setSignUpEnabled(LiveData<Boolean> signUpEnabled);
}
