/*
 * Declares the views, the nested login options binding and four binding variables of the login
 * main layout, and leaves the variable setters to a concrete class such as LoginMainBindingImpl,
 * which marks bindings dirty and schedules a rebind. Getters just return the stored fields. The
 * static inflate and bind methods resolve fragment_login_main through ViewDataBinding and cast the
 * result. They supply DataBindingUtil's default component when none is passed.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class LoginMainBinding extends ViewDataBinding {
  public final RoundIconButton iconButton;

  public final Guideline contentEndGuide;

  public final Guideline contentStartGuide;

  public final AppCompatTextView descriptionLabel;

  public final AppCompatTextView titleLabel;

  /**
   * Binding of the included login options layout; the implementation forwards both click listeners
   * and both LiveData variables into it.
   */
  public final LoginOptionsBinding loginOptions;

  public final AppCompatTextView footerLabel;

  /**
   * Returned by the getters; set these through the abstract setters, because a direct write marks
   * nothing dirty and the views keep the old state until some other change triggers a rebind.
   */
  public View.OnClickListener firstClickListener;

  public View.OnClickListener secondClickListener;

  /**
   * LiveData whose current values drive visibility in the included options: LoginMainBindingImpl
   * hands secondData to setSignUpEnabled and firstData to setLoginEnabled.
   */
  public LiveData<Boolean> secondData;

  public LiveData<Boolean> firstData;

  public LoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundIconButton iconButton, Guideline contentEndGuide, Guideline contentStartGuide,
      AppCompatTextView descriptionLabel, AppCompatTextView titleLabel,
      LoginOptionsBinding loginOptions, AppCompatTextView footerLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconButton = iconButton;
    this.contentEndGuide = contentEndGuide;
    this.contentStartGuide = contentStartGuide;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
    this.loginOptions = loginOptions;
    this.footerLabel = footerLabel;
  }

  /**
   * In LoginMainBindingImpl this listener is forwarded to the included options as the sign-up
   * listener, and the second one as the login listener.
   */
  public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

  public View.OnClickListener getFirstClickListener() {
    return firstClickListener;
  }

  public abstract void setSecondClickListener(View.OnClickListener secondClickListener);

  public View.OnClickListener getSecondClickListener() {
    return secondClickListener;
  }

  public abstract void setSecondData(LiveData<Boolean> secondData);

  public LiveData<Boolean> getSecondData() {
    return secondData;
  }

  public abstract void setFirstData(LiveData<Boolean> firstData);

  public LiveData<Boolean> getFirstData() {
    return firstData;
  }

  /**
   * Delegates with the default component and no parent.
   */
  public static LoginMainBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static LoginMainBinding inflate(LayoutInflater inflater,
      java.lang.Object component) {
    // Detached inflation of fragment_login_main; the cast requires its generated class to extend
    // LoginMainBinding.
    return (LoginMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_main, null, false, component);
  }

  public static LoginMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static LoginMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, java.lang.Object component) {
    return (LoginMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_main, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated fragment_login_main view with the default component.
   */
  public static LoginMainBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static LoginMainBinding bind(View view, java.lang.Object component) {
    // The view must come from fragment_login_main.
    return (LoginMainBinding)bind(component, view, R.layout.fragment_login_main);
  }
}
