/*
 * Abstract binding for the single-text yellow button layout. It holds the layout's LinearLayout
 * container and text view and offers static factories that inflate
 * R.layout.button_yellow_single_text or bind an existing view. Each factory without a component
 * argument fetches DataBindingUtil's default component and hands it to its deprecated counterpart,
 * which calls ViewDataBinding and casts the result to this type.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class YellowButtonBinding2 extends ViewDataBinding {
    public final AppCompatTextView button;
    public final LinearLayout container;
    /**
     * Read by getText; setText is left to the concrete subclass.
     */
    public String mText;

    /**
     * Receives views already looked up by the subclass; _localFieldCount is the number of observed
     * fields that subclass tracks.
     */
    public YellowButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, AppCompatTextView button
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.button = button;
    }
    public abstract void setText(String Text);

    public String getText() {
        return mText;
    }

    public static YellowButtonBinding2 inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with the default binding component. The view is inflated with no parent and is not
        // attached.
        return inflateWithComponent(inflater, component);
    }

    @Deprecated
    public static YellowButtonBinding2 inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and no attaching; the cast relies on this layout producing a
        // YellowButtonBinding2.
        return (YellowButtonBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow_single_text, null, false, bindingComponent);
    }

    public static YellowButtonBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The binding component passed on is the default one. root and attachToRoot go to the inflater
        // unchanged.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, component);
    }

    @Deprecated
    public static YellowButtonBinding2 inflateAttachedWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot are passed to inflateInternal as given.
        return (YellowButtonBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.button_yellow_single_text, root, attachToRoot, bindingComponent);
    }

    public static YellowButtonBinding2 bind(View view) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, component);
    }

    @Deprecated
    public static YellowButtonBinding2 bindWithComponent(View view, Object bindingComponent) {
        // Returns the binding for a view already inflated from this layout.
        return (YellowButtonBinding2)ViewDataBinding.bind(bindingComponent, view, R.layout.button_yellow_single_text);
    }
}
