package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

/**
 * Abstract base for the button_white_single_text layout. A subclass such as DarkBlueTextBinding
 * keeps the dirty flags and decides when a new text reaches the views.
 */
public abstract class ButtonWhiteSingleTextBinding extends ViewDataBinding {

    /**
     * Holds the last value given to setText. It is null until a subclass setter stores one, so
     * getText returns null before the first call.
     */
    public String mText;

    public final AppCompatTextView button;

    public final LinearLayout container;

    public ButtonWhiteSingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView button, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
    }

    /**
     * DarkBlueTextBinding stores the value in mText and requests a rebind, so the views change on
     * the next binding pass rather than at once.
     */
    public abstract void setText(String text);

    public String getText() {
        return mText;
    }

    /**
     * Inflates the layout into the given parent without a binding component.
     *
     * @param inflater      The LayoutInflater used to instantiate the View.
     * @param viewGroup     The parent of the inflated View.
     * @param applyBindings Whether the inflated View is attached to the parent.
     * @return The binding of the inflated layout.
     */
    public static ButtonWhiteSingleTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup viewGroup, boolean applyBindings) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // A null default component means no custom DataBindingComponent is used for this layout.
        return inflateWithParentAndComponent(inflater, viewGroup, applyBindings, config);
    }

    /**
     * Inflates the layout without a parent and without a binding component.
     *
     * @param inflater The LayoutInflater used to instantiate the View.
     * @return The binding of the inflated layout.
     */
    public static ButtonWhiteSingleTextBinding inflate(
            LayoutInflater inflater) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, config);
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     *
     * @param inflater         The LayoutInflater used to instantiate the View.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the inflated layout.
     */
    @Deprecated
    public static ButtonWhiteSingleTextBinding inflateWithComponent(
            LayoutInflater inflater,
            Object bindingComponent) {
        // No parent is given, so the root is never attached and no parent layout params are
        // applied to it.
        return (ButtonWhiteSingleTextBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.button_white_single_text, null, false, bindingComponent);
    }

    /**
     * Inflates the layout into the given parent, using the given binding component.
     *
     * @param inflater         The LayoutInflater used to instantiate the View.
     * @param viewGroup        The parent of the inflated View.
     * @param bbToParent       Whether the inflated View is attached to the parent.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the inflated layout.
     */
    @Deprecated
    public static ButtonWhiteSingleTextBinding inflateWithParentAndComponent(
            LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean bbToParent, Object bindingComponent) {
        return (ButtonWhiteSingleTextBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.button_white_single_text, viewGroup, bbToParent, bindingComponent);
    }

    /**
     * Binds an already inflated root view, using the given binding component.
     *
     * @param root             The root view of the inflated layout.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the given view.
     */
    @Deprecated
    public static ButtonWhiteSingleTextBinding bindWithComponent(View root,
                                                                        Object bindingComponent) {
        // root must come from button_white_single_text, because the binding is looked up with that
        // layout id.
        return (ButtonWhiteSingleTextBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.button_white_single_text);
    }

    /**
     * Binds an already inflated root view without a binding component.
     *
     * @param root The root view of the inflated layout.
     * @return The binding of the given view.
     */
    public static ButtonWhiteSingleTextBinding bind(View root) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(root, config);
    }
}
