/*
 * Holds typed references to the views of the fragment_registration_avatar layout plus two bound
 * values, and offers static factories that build such a binding. The overloads without a component
 * look up DataBindingUtil's default component and pass it on. The overloads that take a component
 * hand the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. A concrete
 * subclass supplies setText, setSelected and the rebinding logic.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class AvatarRegistrationBinding extends ViewDataBinding {

    public final AppCompatImageView avatarImage;
    public final LinearLayout profilesContainer;
    public final RecyclerView list;
    public final RoundIconButton button;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final AppCompatImageView badge;

    /**
     * getText returns this field directly; whether setText writes it is decided by the subclass
     * that implements the abstract setter.
     */
    public androidx.lifecycle.LiveData<java.lang.String> text;

    public boolean selected;

    /**
     * Each view reference is fixed at construction, and localFieldCount tells ViewDataBinding how
     * many observable slots to reserve for this layout.
     */
    public AvatarRegistrationBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView avatarImage, LinearLayout profilesContainer, RecyclerView list, RoundIconButton button, AppCompatTextView title, AppCompatTextView subtitle, AppCompatImageView badge) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.profilesContainer = profilesContainer;
        this.list = list;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
    }

    public androidx.lifecycle.LiveData<java.lang.String> getText() {
        return text;
    }

    public abstract void setText(androidx.lifecycle.LiveData<java.lang.String> text);

    public boolean isSelected() {
        return selected;
    }

    public abstract void setSelected(boolean selected);

    /**
     * Delegates with the default binding component.
     */
    public static AvatarRegistrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Only a static read; its value is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }

    @Deprecated
    public static AvatarRegistrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // returned unattached; with true the view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_avatar, root, attachToRoot, bindingComponent);
    }

    public static AvatarRegistrationBinding inflate(LayoutInflater inflater) {
        // Only a static read; its value is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }

    @Deprecated
    public static AvatarRegistrationBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with false means the view gets no parent layout parameters, so the caller
        // must attach it later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_avatar, null, false, bindingComponent);
    }

    public static AvatarRegistrationBinding bind(View root) {
        // Only a static read; its value is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(root, defaultComponent);
    }

    @Deprecated
    public static AvatarRegistrationBinding bind(View root, Object bindingComponent) {
        // The cast holds only when root was inflated from fragment_registration_avatar, because
        // ViewDataBinding.bind picks the binding class by that layout id.
        return (AvatarRegistrationBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_registration_avatar);
    }

}
