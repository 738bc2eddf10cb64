/*
 * Declares the binding for the subscription item layout (R.layout.subscription_item_1). It holds
 * five views and four variables: title, description, content reference and an int color. Getters
 * return the public fields, and the setters are abstract, so a concrete subclass decides how a new
 * value reaches the views. Static inflate and bind overloads create the binding or attach it to an
 * existing view. The overloads without a component argument delegate using the default binding
 * component.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.widget.AutoscalingTextView;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
  public final View bottomClipAreaMargin;

  public final AppCompatImageView imageView;

  public final AutoscalingTextView titleView;

  public final AppCompatTextView descriptionView;

  public final LinearLayout texts;

  /**
   * Null until set.
   */
  public String mTitle;

  public String mDescription;

  public ContentReference mContentReference;

  /**
   * As a primitive, the color is never null; an unset color reads as 0.
   */
  public int mColor;

  /**
   * Callers pass views in this order, with texts last.
   */
  public SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomClipAreaMargin, AppCompatImageView imageView, AutoscalingTextView titleView,
      AppCompatTextView descriptionView, LinearLayout texts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomClipAreaMargin = bottomClipAreaMargin;
    this.imageView = imageView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.texts = texts;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setDescription(String description);

  public String getDescription() {
    return mDescription;
  }

  public abstract void setContentReference(ContentReference contentReference);

  public ContentReference getContentReference() {
    return mContentReference;
  }

  /**
   * Takes an int, so a caller holding a nullable Integer must unbox it first.
   */
  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  public static SubscriptionItemBinding inflate(LayoutInflater inflater) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  public static SubscriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object _bindingComponent) {
    // The view is attached to root only when attachToRoot is true; otherwise root just supplies
    // layout params.
    return (SubscriptionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subscription_item_1, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // No parent is given, so the root view stays detached and has no container layout params.
    return (SubscriptionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subscription_item_1, null, false, _bindingComponent);
  }

  public static SubscriptionItemBinding bind(View view) {
    // static read only; the value is not used
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding bind(View view,
      Object _bindingComponent) {
    // The view is expected to be the root inflated from subscription_item_1.
    return (SubscriptionItemBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.subscription_item_1);
  }
}
