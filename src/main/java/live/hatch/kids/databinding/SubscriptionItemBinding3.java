/*
 * Declares the abstract binding for the subscription_item_3 layout. It holds that layout's views
 * along with the bound position, subtitle, content and title, and it leaves the setters to a
 * subclass. The static inflate and bind methods end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.subscription_item_3. They fall back to the app's default
 * binding component when none is passed, then cast the result to this type.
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

public abstract class SubscriptionItemBinding3 extends ViewDataBinding {
  public final View itemView;

  public final AppCompatImageView iconView;

  public final AutoscalingTextView subtitleView;

  public final AppCompatTextView titleView;

  public final LinearLayout contentLayout;

  /**
   * The getters return these public fields directly, and no code in this class assigns them.
   */
  public int position;

  public String subtitle;

  public ContentReference content;

  public String title;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged, and each view argument is stored in
   * its public final field.
   */
  public SubscriptionItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View itemView, AppCompatImageView iconView, AutoscalingTextView subtitleView,
      AppCompatTextView titleView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return position;
  }

  public abstract void setSubtitle(String subtitle);

  public String getSubtitle() {
    return subtitle;
  }

  public abstract void setContent(ContentReference content);

  public ContentReference getContent() {
    return content;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return title;
  }

  public static SubscriptionItemBinding3 inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes the default binding component that the app has set, if any.
    return inflate(inflater, defaultComponent);
  }

  public static SubscriptionItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // root supplies the layout parameters and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (SubscriptionItemBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.subscription_item_3, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding3 inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return (SubscriptionItemBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.subscription_item_3, null, false, bindingComponent);
  }

  public static SubscriptionItemBinding3 bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static SubscriptionItemBinding3 bind(View view, Object bindingComponent) {
    // The cast holds only for a view that came from the subscription_item_3 layout.
    return (SubscriptionItemBinding3)ViewDataBinding.bind(bindingComponent, view, R.layout.subscription_item_3);
  }
}
