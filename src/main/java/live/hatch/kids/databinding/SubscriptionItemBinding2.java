/*
 * Abstract binding for subscription_item_2 with five views and four variables: subtitle, title, an
 * image reference and an int status. The setters are abstract, so a concrete subclass decides how
 * each variable marks bindings dirty. The getters return the public fields, and assigning those
 * fields directly skips any rebind. The static factories inflate or bind
 * R.layout.subscription_item_2, use the default component when none is given, and cast the result.
 */
package live.hatch.kids.databinding;

public abstract class SubscriptionItemBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final live.hatch.kids.widget.AutoscalingTextView labelView;
    public final android.widget.LinearLayout container;
    public final androidx.appcompat.widget.AppCompatTextView priceView;
    public final android.view.View backgroundView;
    // variables
    public java.lang.String subtitle;
    public live.hatch.data.ContentReference imageRef;
    public java.lang.String title;
    /**
     * A primitive int, so it is 0 before setStatus runs and can never be null, unlike the other
     * three variables.
     */
    public int status;

    /**
     * backgroundView comes first here, unlike the field order, and subclasses must pass views in
     * this exact order.
     */
    public SubscriptionItemBinding2(Object bindingComp, android.view.View root, int localFieldCount
        , android.view.View backgroundView
        , androidx.appcompat.widget.AppCompatImageView iconView
        , live.hatch.kids.widget.AutoscalingTextView labelView
        , androidx.appcompat.widget.AppCompatTextView priceView
        , android.widget.LinearLayout container
    ) {
        super(bindingComp, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.priceView = priceView;
        this.container = container;
    }
    public abstract void setSubtitle(java.lang.String Subtitle);
    public java.lang.String getSubtitle() {
        return subtitle;
    }
    public abstract void setImageRef(live.hatch.data.ContentReference ImageRef);
    public live.hatch.data.ContentReference getImageRef() {
        return imageRef;
    }
    public abstract void setTitle(java.lang.String Title);
    public java.lang.String getTitle() {
        return title;
    }
    public abstract void setStatus(int Status);
    public int getStatus() {
        // Returns 0 until a subclass setter or a direct assignment changes it.
        return status;
    }
    public static SubscriptionItemBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }
    @Deprecated
    public static SubscriptionItemBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComp) {
        // The cast throws if the layout resolves to a binding class that is not a subclass of this
        // type.
        return (SubscriptionItemBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.subscription_item_2, root, attachToRoot, bindingComp);
    }
    public static SubscriptionItemBinding2 inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }
    @Deprecated
    public static SubscriptionItemBinding2 inflate(android.view.LayoutInflater inflater, Object bindingComp) {
        // No parent and not attached, so the root view gets no parent layout params.
        return (SubscriptionItemBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.subscription_item_2, null, false, bindingComp);
    }
    public static SubscriptionItemBinding2 bind(android.view.View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }
    @Deprecated
    public static SubscriptionItemBinding2 bind(android.view.View view, Object bindingComp) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (SubscriptionItemBinding2)androidx.databinding.ViewDataBinding.bind(bindingComp, view, live.hatch.kids.R.layout.subscription_item_2);
    }
}
