/*
 * Abstract binding for the list_room_title layout. It declares a title item and a LiveData
 * background color as bindable variables, with getters that return the stored field, and leaves
 * the setters to a concrete subclass. Static factories inflate the layout or bind an existing
 * view. The non-deprecated overloads fill in the default binding component first.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.room.ItemsAdapter;

public abstract class RoomTitleBinding extends ViewDataBinding {
  @Bindable
  public ItemsAdapter.ListItem.TitleItem mItem;

  /**
   * The value is held as LiveData rather than a plain color, so the subclass can observe it and
   * rebind when it changes.
   */
  @Bindable
  public LiveData<Integer> mBackgroundColor;

  /**
   * Exposes no view fields. The subclass keeps its own references to the views it binds.
   */
  public RoomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ItemsAdapter.ListItem.TitleItem item);

  @Nullable
  public ItemsAdapter.ListItem.TitleItem getItem() {
    return mItem;
  }

  public abstract void setBackgroundColor(@Nullable LiveData<Integer> backgroundColor);

  @Nullable
  public LiveData<Integer> getBackgroundColor() {
    return mBackgroundColor;
  }

  @NonNull
  public static RoomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Resolves to inflate(LayoutInflater, Object) with the default component, so the view has no parent
    // and is not attached.
    return inflate(inflater, component);
  }

  /**
   * With attachToRoot true the inflated view is added to root. Otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static RoomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RoomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_room_title, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_room_title, null, false, bindingComponent);
  }

  /**
   * The view must already be inflated from list_room_title, because that layout id picks the
   * binding class.
   */
  public static RoomTitleBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static RoomTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for views from that layout.
    return (RoomTitleBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_room_title);
  }
}
