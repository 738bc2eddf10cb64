/*
 * Binds the item_profileswitcher_profile_edit layout, which carries only an icon view and a name
 * view and no layout variables. Instances are created through the static inflate and bind methods.
 * The ones without a component argument fetch the default DataBindingComponent and forward it to
 * deprecated overloads, which inflate or bind through ViewDataBinding using this layout id.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

/**
 * There are no setters or getters here, so the two view fields are the whole surface of the
 * binding.
 */
public abstract class ItemProfileswitcherProfileEditBinding extends ViewDataBinding {
  public final AppCompatImageView profileIcon;

  public final AppCompatTextView profileName;

  public ItemProfileswitcherProfileEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView profileIcon, AppCompatTextView profileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileIcon = profileIcon;
    this.profileName = profileName;
  }

  public static ItemProfileswitcherProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is read and passed on
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  /**
   * Inflates without a parent view and leaves the result unattached.
   */
  public static ItemProfileswitcherProfileEditBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static ItemProfileswitcherProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ItemProfileswitcherProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_profileswitcher_profile_edit, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static ItemProfileswitcherProfileEditBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Same inflation as the overload above, with root null and attachToRoot false.
    return (ItemProfileswitcherProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_profileswitcher_profile_edit, null, false, bindingComponent);
  }

  public static ItemProfileswitcherProfileEditBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes the default binding component.
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static ItemProfileswitcherProfileEditBinding bind(View view,
      Object bindingComponent) {
    // If the binding returned here is of another class, the cast throws ClassCastException.
    return (ItemProfileswitcherProfileEditBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_profileswitcher_profile_edit);
  }
}
