/*
 * Abstract binding for list_element_item that declares its two views and four variables: two
 * LiveData Booleans, an item details handler and a click listener. The setters are abstract, so a
 * concrete subclass decides which dirty bits and observer registrations each variable triggers.
 * The getters just return the fields. The static factories inflate or bind
 * R.layout.list_element_item, use the default component when none is given, and cast the result to
 * this type.
 */
package live.hatch.kids.databinding;

public abstract class ListElementItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    // variables
    public androidx.lifecycle.LiveData<java.lang.Boolean> visibleData;
    public androidx.lifecycle.LiveData<java.lang.Boolean> selectedData;
    public live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem itemHandler;
    public android.view.View.OnClickListener clickListener;

    /**
     * localFieldCount is the number of LiveData slots the concrete subclass observes. The two
     * views come from its bindings array in this parameter order.
     */
    public ListElementItemBinding(Object bindingComp, android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.appcompat.widget.AppCompatImageView iconView
    ) {
        super(bindingComp, root, localFieldCount);
        this.guideline = guideline;
        this.iconView = iconView;
    }
    public abstract void setVisibleData(androidx.lifecycle.LiveData<java.lang.Boolean> VisibleData);
    /**
     * Returns the LiveData last stored by setVisibleData, or null before it has run.
     */
    public androidx.lifecycle.LiveData<java.lang.Boolean> getVisibleData() {
        return visibleData;
    }
    public abstract void setSelectedData(androidx.lifecycle.LiveData<java.lang.Boolean> SelectedData);
    public androidx.lifecycle.LiveData<java.lang.Boolean> getSelectedData() {
        return selectedData;
    }
    public abstract void setItemHandler(live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem ItemHandler);
    public live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem getItemHandler() {
        return itemHandler;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
    public static ListElementItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes the default component. The deprecated overload takes one explicitly.
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }
    @Deprecated
    public static ListElementItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComp) {
        // The cast throws if the layout resolves to a binding class outside this type's hierarchy.
        return (ListElementItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.list_element_item, root, attachToRoot, bindingComp);
    }
    public static ListElementItemBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }
    @Deprecated
    public static ListElementItemBinding inflate(android.view.LayoutInflater inflater, Object bindingComp) {
        // No parent, so the inflated root gets no parent layout params.
        return (ListElementItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.list_element_item, null, false, bindingComp);
    }
    public static ListElementItemBinding bind(android.view.View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }
    @Deprecated
    public static ListElementItemBinding bind(android.view.View view, Object bindingComp) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (ListElementItemBinding)androidx.databinding.ViewDataBinding.bind(bindingComp, view, live.hatch.kids.R.layout.list_element_item);
    }
}
