/*
 * Declares the binding contract for the button_white layout: three text views supplied by a
 * concrete subclass, three string variables with abstract setters, and static helpers that inflate
 * or bind that layout. Each helper without a component argument fetches DataBindingUtil's default
 * component and forwards to its overload that takes one. That overload casts the result of the
 * matching ViewDataBinding call, so every path ends on R.layout.button_white.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

abstract public class ButtonWhiteBinding extends ViewDataBinding {

    // data
    public String bodyText;
    public String footerText;
    public String headingText;

    // views
    public final androidx.appcompat.widget.AppCompatTextView bodyLabel;
    public final androidx.appcompat.widget.AppCompatTextView footerLabel;
    public final androidx.appcompat.widget.AppCompatTextView headingLabel;

    /**
     * Subclasses pass the three labels in body, footer, heading order. _localFieldCount goes to
     * ViewDataBinding as the number of observer slots the subclass may register.
     */
    public ButtonWhiteBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView bodyLabel
        , androidx.appcompat.widget.AppCompatTextView footerLabel
        , androidx.appcompat.widget.AppCompatTextView headingLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLabel = bodyLabel;
        this.footerLabel = footerLabel;
        this.headingLabel = headingLabel;
    }

    abstract public void setBody(String body);
    abstract public void setFooter(String footer);
    abstract public void setHeading(String heading);

    /**
     * The getters only read the public fields. Nothing in this class writes them, so they return
     * null until a setter implementation or a caller assigns them.
     */
    public String getBody() {
        return bodyText;
    }

    public String getFooter() {
        return footerText;
    }

    public String getHeading() {
        return headingText;
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static ButtonWhiteBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithoutParent(inflater, mapper);
    }

    @Deprecated
    public static ButtonWhiteBinding inflateWithoutParent(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent false gives a detached root, so no container layout
        // params apply until the caller attaches the view.
        return (ButtonWhiteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_white, null, false, bindingComponent);
    }

    public static ButtonWhiteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, mapper);
    }

    @Deprecated
    public static ButtonWhiteBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (ButtonWhiteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_white, parent, attachToParent, bindingComponent);
    }

    public static ButtonWhiteBinding bind(View view) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, mapper);
    }

    @Deprecated
    public static ButtonWhiteBinding bind(View view, Object bindingComponent) {
        // Binds a view that was already inflated. The cast expects that view to come from
        // button_white.
        return (ButtonWhiteBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.button_white);
    }
}
