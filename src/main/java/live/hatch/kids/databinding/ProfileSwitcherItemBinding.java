/*
 * Abstract binding for one profile row in item_profileswitcher_profile. It exposes the row's icon
 * and name views and declares no bindable variables. Static factories inflate the layout or bind
 * an existing row view. The non-deprecated overloads fill in the default binding component and
 * delegate to the deprecated ones.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class ProfileSwitcherItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView profileIcon;

  @NonNull
  public final AppCompatTextView profileName;

  /**
   * Stores the two views a concrete subclass looked up, after the superclass is set up with the
   * subclass's count of observed fields.
   */
  public ProfileSwitcherItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView profileIcon, AppCompatTextView profileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileIcon = profileIcon;
    this.profileName = profileName;
  }

  @NonNull
  public static ProfileSwitcherItemBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Resolves to the overload taking a binding component, with the default one. The view is
    // inflated with no parent and is not attached.
    return inflate(inflater, component);
  }

  /**
   * With attachToRoot true the row is added to root. Otherwise root only supplies layout
   * parameters, as a list adapter needs.
   */
  @NonNull
  public static ProfileSwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileSwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_profileswitcher_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ProfileSwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_profileswitcher_profile, null, false, bindingComponent);
  }

  /**
   * The view must have come from item_profileswitcher_profile, because that layout id selects the
   * binding class.
   */
  public static ProfileSwitcherItemBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static ProfileSwitcherItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the layout match described above.
    return (ProfileSwitcherItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_profileswitcher_profile);
  }
}
