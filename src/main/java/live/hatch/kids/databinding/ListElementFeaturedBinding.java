/*
 * Declares the binding for a featured list-element layout: a guideline, an image view and six
 * variables. The variables are featured and selected LiveData flags, a room block item, a click
 * listener, a content reference and a LifecycleOwner named viewModel. Each variable has a public
 * field, a getter that returns that field and an abstract setter that a concrete subclass must
 * implement. Static inflate and bind overloads create the binding for
 * R.layout.list_element_featured. The overloads without a component argument delegate using the
 * default binding component.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.room.ItemsAdapter;

public abstract class ListElementFeaturedBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final ImageView image;

  /**
   * Null until assigned. The getters return these fields exactly as they stand.
   */
  public androidx.lifecycle.LiveData<Boolean> mFeaturedState;

  public androidx.lifecycle.LiveData<Boolean> mSelectedState;

  public ItemsAdapter.ListItem.RoomBlockItem mItem;

  public android.view.View.OnClickListener mClickListener;

  public ContentReference mContentReference;

  public androidx.lifecycle.LifecycleOwner mViewModel;

  /**
   * Only the two views are taken here, so every variable field starts null.
   */
  public ListElementFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.image = image;
  }

  /**
   * A concrete subclass supplies the body. The matching getter only reads mFeaturedState.
   */
  public abstract void setFeaturedState(LiveData<Boolean> featuredState);

  public LiveData<Boolean> getFeaturedState() {
    return mFeaturedState;
  }

  public abstract void setSelectedState(LiveData<Boolean> selectedState);

  public LiveData<Boolean> getSelectedState() {
    return mSelectedState;
  }

  public abstract void setItem(ItemsAdapter.ListItem.RoomBlockItem item);

  public ItemsAdapter.ListItem.RoomBlockItem getItem() {
    return mItem;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setContentReference(ContentReference contentReference);

  public ContentReference getContentReference() {
    return mContentReference;
  }

  /**
   * The viewModel variable is typed as a LifecycleOwner.
   */
  public abstract void setViewModel(androidx.lifecycle.LifecycleOwner viewModel);

  public androidx.lifecycle.LifecycleOwner getViewModel() {
    return mViewModel;
  }

  public static ListElementFeaturedBinding inflate(LayoutInflater inflater) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  public static ListElementFeaturedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static ListElementFeaturedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object _bindingComponent) {
    // attachToRoot false leaves the view detached from root.
    return (ListElementFeaturedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_element_featured, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static ListElementFeaturedBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflated without a parent, so no container layout params are applied.
    return (ListElementFeaturedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_element_featured, null, false, _bindingComponent);
  }

  public static ListElementFeaturedBinding bind(View view) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static ListElementFeaturedBinding bind(View view,
      Object _bindingComponent) {
    // The view passed is expected to be the root of a list_element_featured layout.
    return (ListElementFeaturedBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.list_element_featured);
  }
}
