/*
 * Declares the badge text view and a badgeText variable for the offer_badge layout, leaving the
 * setter to a concrete class. Static inflate and bind methods resolve that layout through
 * ViewDataBinding and fill in DataBindingUtil's default component when none is given.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class OfferBadgeBinding extends ViewDataBinding {
  public final AppCompatTextView badgeLabel;

  /**
   * Returned by getBadgeText; a direct write skips the abstract setter and whatever it does.
   */
  public String badgeText;

  public OfferBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView badgeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeLabel = badgeLabel;
  }

  public abstract void setBadgeText(String badgeText);

  public String getBadgeText() {
    return badgeText;
  }

  /**
   * Inflates offer_badge with the default component and no parent.
   */
  public static OfferBadgeBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static OfferBadgeBinding inflate(LayoutInflater inflater,
      java.lang.Object component) {
    // Detached inflation; the cast requires the generated class for offer_badge to extend
    // OfferBadgeBinding.
    return (OfferBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.offer_badge, null, false, component);
  }

  public static OfferBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static OfferBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, java.lang.Object component) {
    // With attachToRoot true the badge is added to root, otherwise root only supplies layout
    // parameters.
    return (OfferBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.offer_badge, root, attachToRoot, component);
  }

  public static OfferBadgeBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static OfferBadgeBinding bind(View view, java.lang.Object component) {
    // The view must come from an inflated offer_badge layout.
    return (OfferBadgeBinding)bind(component, view, R.layout.offer_badge);
  }
}
