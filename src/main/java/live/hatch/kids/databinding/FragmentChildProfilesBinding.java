/*
 * Holds typed references to the child-profiles fragment layout's views (add button, profile list,
 * spacer, content container, title) and offers static ways to obtain such a binding. The inflate
 * overloads inflate R.layout.fragment_child_profiles, and bind wraps a view already inflated from
 * it. Both go through ViewDataBinding, which creates the binding class for that layout. The
 * overloads without a component argument pass the default binding component to the deprecated
 * ones. No data variables are declared, so the binding only exposes views.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentChildProfilesBinding extends ViewDataBinding {
  public final RoundIconButton addButton;

  public final RecyclerView profilesList;

  public final Space bottomSpace;

  public final LinearLayout contentLayout;

  public final AppCompatTextView titleText;

  /**
   * Callers pass views in this parameter order, which differs from the field declaration order:
   * bottomSpace comes last.
   */
  public FragmentChildProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundIconButton addButton, RecyclerView profilesList, LinearLayout contentLayout,
      AppCompatTextView titleText, Space bottomSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.profilesList = profilesList;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.bottomSpace = bottomSpace;
  }

  public static FragmentChildProfilesBinding inflate(LayoutInflater inflater) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  public static FragmentChildProfilesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static FragmentChildProfilesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object _bindingComponent) {
    // With attachToRoot false the view is not added to root, and root only supplies layout params.
    return (FragmentChildProfilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_profiles, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static FragmentChildProfilesBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // With no parent, the root view gets no container layout params and stays detached.
    return (FragmentChildProfilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_profiles, null, false, _bindingComponent);
  }

  public static FragmentChildProfilesBinding bind(View view) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static FragmentChildProfilesBinding bind(View view,
      Object _bindingComponent) {
    // The view is expected to be the root inflated from fragment_child_profiles.
    return (FragmentChildProfilesBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_child_profiles);
  }
}
