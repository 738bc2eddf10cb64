/*
 * Inflates or binds the list_element_wide layout and exposes its guideline and image view. It also
 * holds six variables: two LiveData<Boolean> flags, an ItemsAdapter RoomBlockItem, a click
 * listener, a ContentReference and a LifecycleOwner. The public inflate and bind overloads fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads, which call
 * ViewDataBinding with the list_element_wide layout id. Every variable is set through an abstract
 * setter left to a concrete subclass, and read back through a getter that returns the public
 * field.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.room.ItemsAdapter;

public abstract class ListElementWideBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  /**
   * visible and enabled are LiveData, so their values can change after being set; ViewDataBinding
   * follows such changes only once a lifecycle owner has been set on the binding.
   */
  public LiveData<Boolean> visible;

  public LiveData<Boolean> enabled;

  public ItemsAdapter.ListItem.RoomBlockItem itemCallback;

  public OnClickListener clickListener;

  public ContentReference content;

  /**
   * Typed as LifecycleOwner, so any LifecycleOwner can be stored here, and getViewModel returns
   * only that interface.
   */
  public androidx.lifecycle.LifecycleOwner viewModel;

  /**
   * The two views are passed in already located and are kept final; _localFieldCount sets how many
   * observed-field slots ViewDataBinding keeps.
   */
  public ListElementWideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.image = image;
  }

  public abstract void setVisible(@Nullable LiveData<Boolean> visible);

  @Nullable
  public LiveData<Boolean> getVisible() {
    return visible;
  }

  public abstract void setEnabled(@Nullable LiveData<Boolean> enabled);

  @Nullable
  public LiveData<Boolean> getEnabled() {
    return enabled;
  }

  public abstract void setItemCallback(@Nullable ItemsAdapter.ListItem.RoomBlockItem itemCallback);

  @Nullable
  public ItemsAdapter.ListItem.RoomBlockItem getItemCallback() {
    return itemCallback;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return clickListener;
  }

  public abstract void setContent(@Nullable ContentReference content);

  @Nullable
  public ContentReference getContent() {
    return content;
  }

  public abstract void setViewModel(@Nullable androidx.lifecycle.LifecycleOwner viewModel);

  @Nullable
  public androidx.lifecycle.LifecycleOwner getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ListElementWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static ListElementWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies layout parameters without attaching the view; with
    // true, the view is added to root.
    return ViewDataBinding.<ListElementWideBinding>inflateInternal(inflater, R.layout.list_element_wide, root, attachToRoot, component);
  }

  @NonNull
  public static ListElementWideBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static ListElementWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the item view is detached and has no container layout parameters
    // until the caller adds it, for example to a list.
    return ViewDataBinding.<ListElementWideBinding>inflateInternal(inflater, R.layout.list_element_wide, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ListElementWideBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from list_element_wide rather than inflating; the cast
    // expects this layout id to map to this binding type.
    return (ListElementWideBinding)ViewDataBinding.bind(component, view, R.layout.list_element_wide);
  }

  @NonNull
  public static ListElementWideBinding bind(@NonNull View view) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }
}
