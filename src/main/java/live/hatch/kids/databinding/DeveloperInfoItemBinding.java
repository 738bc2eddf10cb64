/*
 * Abstract binding that exposes the name and value text views of the list_item_develoer_info
 * layout and offers static ways to create it. Each inflate or bind overload either takes a binding
 * component or fetches the default one from DataBindingUtil. It then hands off to
 * ViewDataBinding's inflateInternal or bind with this layout id and casts the result to this type.
 * A concrete subclass supplies the two views through the constructor.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class DeveloperInfoItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView nameView;
    @NonNull
    public final AppCompatTextView valueView;

    /**
     * Keeps the two text views the subclass found in the inflated layout. localFieldCount goes up
     * to ViewDataBinding as the number of observable fields the subclass tracks.
     */
    public DeveloperInfoItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView nameView, AppCompatTextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.valueView = valueView;
    }

    /**
     * Passes the default binding component.
     */
    public static DeveloperInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithGroup(layoutInflater, viewGroup, attachToViewGroup, defaultComponent);
    }

    /**
     * Passes no parent and false for attaching, so the view comes back detached and no parent
     * layout params are applied while inflating.
     */
    public static DeveloperInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, defaultComponent);
    }

    @NonNull
    @Deprecated
    public static DeveloperInfoItemBinding inflateWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup, @Nullable Object bindingComponent) {
        // The cast holds only because inflateInternal builds the binding registered for
        // list_item_develoer_info. A layout bound to another binding class would fail here with a
        // ClassCastException.
        return (DeveloperInfoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.list_item_develoer_info, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static DeveloperInfoItemBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (DeveloperInfoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.list_item_develoer_info, null, false, bindingComponent);
    }

    /**
     * Binds to a root view that is already inflated rather than inflating a new one, using the
     * default component like the inflate overloads.
     */
    public static DeveloperInfoItemBinding bind(@NonNull View root) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(root, defaultComponent);
    }

    @Deprecated
    public static DeveloperInfoItemBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // The layout id lets ViewDataBinding pick the binding class and check that the root
        // belongs to this layout before the result is cast.
        return (DeveloperInfoItemBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.list_item_develoer_info);
    }
}
