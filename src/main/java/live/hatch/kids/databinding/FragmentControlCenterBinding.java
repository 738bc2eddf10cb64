/*
 * Abstract binding that holds the five views of the control center fragment layout, plus static
 * factories that inflate or bind that layout. It declares no variables, so a concrete subclass
 * supplies whatever binding logic the layout needs. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_control_center
 * and casts the result. The overloads that take no component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package live.hatch.kids.databinding;

public abstract class FragmentControlCenterBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatTextView firstLabel;
    public final androidx.appcompat.widget.AppCompatTextView secondLabel;
    public final androidx.appcompat.widget.AppCompatTextView thirdLabel;
    public final live.hatch.kids.widget.RoundIconButton actionButton;
    public final android.widget.LinearLayout buttonRow;

    /**
     * localFieldCount is the number of observable slots the concrete subclass watches. The views
     * come from that subclass's mapped bindings array, in this parameter order.
     */
    public FragmentControlCenterBinding(Object bindingComp, android.view.View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView firstLabel
        , androidx.appcompat.widget.AppCompatTextView secondLabel
        , androidx.appcompat.widget.AppCompatTextView thirdLabel
        , live.hatch.kids.widget.RoundIconButton actionButton
        , android.widget.LinearLayout buttonRow
    ) {
        super(bindingComp, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionButton = actionButton;
        this.buttonRow = buttonRow;
    }
    /**
     * Passes the default component. When attachToRoot is false, root only supplies layout params.
     */
    public static FragmentControlCenterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }
    @Deprecated
    public static FragmentControlCenterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComp) {
        // The cast throws if the layout resolves to a binding class that is not a subclass of this
        // type.
        return (FragmentControlCenterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_control_center, root, attachToRoot, bindingComp);
    }
    public static FragmentControlCenterBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }
    @Deprecated
    public static FragmentControlCenterBinding inflate(android.view.LayoutInflater inflater, Object bindingComp) {
        // Inflates with no parent and without attaching, so the root view gets no parent layout
        // params.
        return (FragmentControlCenterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_control_center, null, false, bindingComp);
    }
    public static FragmentControlCenterBinding bind(android.view.View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }
    @Deprecated
    public static FragmentControlCenterBinding bind(android.view.View view, Object bindingComp) {
        // Binds a view that has already been inflated from this layout instead of inflating a new
        // one.
        return (FragmentControlCenterBinding)androidx.databinding.ViewDataBinding.bind(bindingComp, view, live.hatch.kids.R.layout.fragment_control_center);
    }
}
