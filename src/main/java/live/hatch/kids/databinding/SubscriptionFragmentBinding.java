/*
 * Abstract binding for the subscription screen layout. It exposes an action button, a content
 * layout, two guidelines, a ViewPager2 with a TabLayout, a nested OfferBadgeBinding as the
 * toolbar, a title label and a title string variable. Static inflate and bind overloads resolve a
 * binding component, using the default one when none is given. They then delegate to
 * ViewDataBinding with the fragment_subscription layout id and cast the result. A concrete
 * subclass implements setTitle.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class SubscriptionFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RoundIconButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TabLayout tabs;
    /**
     * A nested binding object rather than a view, so the toolbar's own views are reached through
     * its fields.
     */
    @NonNull
    public final OfferBadgeBinding toolbar;
    @NonNull
    public final AppCompatTextView titleLabel;

    /**
     * Backing value for the title variable. It stays null until something assigns it, and getTitle
     * returns it unchanged.
     */
    public String title;

    /**
     * Keeps the views and the nested toolbar binding that the subclass found in the inflated
     * layout. localFieldCount goes up to ViewDataBinding as the number of observable fields.
     */
    public SubscriptionFragmentBinding(Object bindingComponent, View root, int localFieldCount, RoundIconButton actionButton, LinearLayout contentLayout, Guideline startGuideline, Guideline endGuideline, OfferBadgeBinding toolbar, AppCompatTextView titleLabel, ViewPager2 pager, TabLayout tabs) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.toolbar = toolbar;
        this.titleLabel = titleLabel;
        this.pager = pager;
        this.tabs = tabs;
    }

    /**
     * Passes the default binding component.
     */
    public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithGroup(layoutInflater, viewGroup, attachToViewGroup, defaultComponent);
    }

    /**
     * Passes no parent, so the inflated view is not attached and no parent layout params are
     * applied.
     */
    public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, defaultComponent);
    }

    @NonNull
    @Deprecated
    public static SubscriptionFragmentBinding inflateWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup, @Nullable Object bindingComponent) {
        // The cast holds only because inflateInternal builds the binding registered for
        // fragment_subscription. Any other layout would fail with a ClassCastException.
        return (SubscriptionFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_subscription, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static SubscriptionFragmentBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (SubscriptionFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_subscription, null, false, bindingComponent);
    }

    /**
     * Binds to a root that is already inflated, fetching the default component as the inflate
     * overloads do.
     */
    public static SubscriptionFragmentBinding bind(@NonNull View root) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(root, defaultComponent);
    }

    @Deprecated
    public static SubscriptionFragmentBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // The layout id lets ViewDataBinding pick the binding class for this root before the cast.
        return (SubscriptionFragmentBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_subscription);
    }

    /**
     * Declared here so callers can set the layout's title variable through this abstract type. How
     * the change reaches the views depends on the subclass.
     */
    public abstract void setTitle(@Nullable String title);

    public String getTitle() {
        return this.title;
    }
}
