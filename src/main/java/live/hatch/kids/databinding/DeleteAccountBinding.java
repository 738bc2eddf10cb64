/*
 * Declares the binding contract for the fragment_delete_account layout: nine views supplied by a
 * concrete subclass, no data variables, and static helpers that inflate or bind that layout. Each
 * component-less helper fetches DataBindingUtil's default component, which is null unless one was
 * set, and forwards to the overload that takes it. That overload casts the ViewDataBinding result
 * to this type.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

abstract public class DeleteAccountBinding extends ViewDataBinding {

    // views
    public final live.hatch.kids.widget.RoundIconButton mainButton;
    public final androidx.appcompat.widget.AppCompatTextView cancelButton;
    public final androidx.appcompat.widget.AppCompatTextView confirmButton;
    public final androidx.constraintlayout.widget.Guideline contentEndGuide;
    public final androidx.constraintlayout.widget.Guideline contentStartGuide;
    public final live.hatch.kids.widget.DiagonalClipView headerClipView;
    public final androidx.appcompat.widget.AppCompatEditText inputField;
    public final androidx.appcompat.widget.AppCompatTextView descriptionLabel;
    public final androidx.appcompat.widget.AppCompatTextView instructionsLabel;

    /**
     * Arguments are matched by position, not by name. A subclass passes views from its mapBindings
     * array in exactly this order, so inserting or reordering a parameter shifts every later view
     * into the wrong field.
     */
    public DeleteAccountBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , live.hatch.kids.widget.RoundIconButton mainButton
        , androidx.appcompat.widget.AppCompatTextView cancelButton
        , androidx.appcompat.widget.AppCompatTextView confirmButton
        , androidx.constraintlayout.widget.Guideline contentEndGuide
        , androidx.constraintlayout.widget.Guideline contentStartGuide
        , live.hatch.kids.widget.DiagonalClipView headerClipView
        , androidx.appcompat.widget.AppCompatEditText inputField
        , androidx.appcompat.widget.AppCompatTextView descriptionLabel
        , androidx.appcompat.widget.AppCompatTextView instructionsLabel
    ) {
        // _localFieldCount sizes the observer slots the subclass may register with
        // updateLiveDataRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainButton = mainButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentEndGuide = contentEndGuide;
        this.contentStartGuide = contentStartGuide;
        this.headerClipView = headerClipView;
        this.inputField = inputField;
        this.descriptionLabel = descriptionLabel;
        this.instructionsLabel = instructionsLabel;
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static DeleteAccountBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithoutParent(inflater, mapper);
    }

    @Deprecated
    public static DeleteAccountBinding inflateWithoutParent(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent false gives a detached root, and no container layout
        // params apply until the caller attaches it.
        return (DeleteAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delete_account, null, false, bindingComponent);
    }

    public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, mapper);
    }

    @Deprecated
    public static DeleteAccountBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // When attachToParent is true, the inflated root is added to parent.
        return (DeleteAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delete_account, parent, attachToParent, bindingComponent);
    }

    public static DeleteAccountBinding bind(View view) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, mapper);
    }

    @Deprecated
    public static DeleteAccountBinding bind(View view, Object bindingComponent) {
        // Binds a view that was already inflated. The cast expects a view from
        // fragment_delete_account.
        return (DeleteAccountBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_delete_account);
    }
}
