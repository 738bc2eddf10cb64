/*
 * Abstract binding for the name-entry registration layout, with four views and two variables: a
 * RegistrationViewModel and a click handler. The setters are abstract, so a concrete subclass
 * decides how setting either variable marks bindings dirty. The getters only return the protected
 * fields that subclass writes. The static factories inflate or bind
 * R.layout.fragment_registration_name, use the default component when none is given, and cast the
 * result.
 */
package live.hatch.kids.databinding;

public abstract class FragmentRegistrationNameBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final live.hatch.kids.widget.RoundIconButton nextButton;
    public final androidx.appcompat.widget.AppCompatEditText nameInput;
    public final androidx.appcompat.widget.AppCompatImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    // variables
    protected live.hatch.kids.login.RegistrationViewModel viewModel;
    protected android.view.View.OnClickListener clickHandler;

    /**
     * The parameter order (nextButton, titleText, nameInput, avatarImage) differs from the field
     * declaration order, and subclasses must pass views in this order.
     */
    public FragmentRegistrationNameBinding(Object bindingComp, android.view.View root, int localFieldCount
        , live.hatch.kids.widget.RoundIconButton nextButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatEditText nameInput
        , androidx.appcompat.widget.AppCompatImageView avatarImage
    ) {
        super(bindingComp, root, localFieldCount);
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.avatarImage = avatarImage;
    }
    public abstract void setViewModel(live.hatch.kids.login.RegistrationViewModel ViewModel);
    /**
     * Returns whatever the subclass setter last stored; null until setViewModel has run.
     */
    public live.hatch.kids.login.RegistrationViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setClickHandler(android.view.View.OnClickListener ClickHandler);
    /**
     * Null until setClickHandler has run.
     */
    public android.view.View.OnClickListener getClickHandler() {
        return clickHandler;
    }
    /**
     * Passes the default component. The deprecated overload takes one explicitly.
     */
    public static FragmentRegistrationNameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }
    @Deprecated
    public static FragmentRegistrationNameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComp) {
        // The cast throws if the layout resolves to a binding class outside this type's hierarchy.
        return (FragmentRegistrationNameBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_registration_name, root, attachToRoot, bindingComp);
    }
    public static FragmentRegistrationNameBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }
    @Deprecated
    public static FragmentRegistrationNameBinding inflate(android.view.LayoutInflater inflater, Object bindingComp) {
        // No parent, so the inflated root gets no parent layout params.
        return (FragmentRegistrationNameBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_registration_name, null, false, bindingComp);
    }
    public static FragmentRegistrationNameBinding bind(android.view.View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }
    @Deprecated
    public static FragmentRegistrationNameBinding bind(android.view.View view, Object bindingComp) {
        // Attaches to a view already inflated from this layout.
        return (FragmentRegistrationNameBinding)androidx.databinding.ViewDataBinding.bind(bindingComp, view, live.hatch.kids.R.layout.fragment_registration_name);
    }
}
