/*
 * Typed view holder for the dialog_end_of_life layout. It keeps fixed references to the title,
 * body and button text views and to two guidelines. Static factories either wrap an already
 * inflated view or inflate the layout. Each factory without an explicit component fetches the
 * default DataBindingComponent and forwards to a deprecated overload, which hands the layout id to
 * ViewDataBinding.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

/**
 * The class is abstract, so instances come only from the factories below, which resolve the
 * concrete class from the layout id.
 */
public abstract class DialogEndOfLifeBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final AppCompatTextView bodyText;
    @NonNull
    public final AppCompatTextView buttonText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final Guideline topGuideline;

    /**
     * Parameters arrive as body, button, title, top guideline, bottom guideline, which is not the
     * field declaration order, so callers passing views by position must follow this list.
     */
    public DialogEndOfLifeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView bodyText
        , AppCompatTextView buttonText
        , AppCompatTextView titleText
        , Guideline topGuideline
        , Guideline bottomGuideline
    ) {
        // The superclass records the component, root and local field count before any view field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.buttonText = buttonText;
        this.titleText = titleText;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
    }

    public static DialogEndOfLifeBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The default component may be null when none has been configured; the deprecated overload
        // accepts a nullable component.
        return bind(view, defaultComponent);
    }

    @Deprecated
    public static DialogEndOfLifeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from dialog_end_of_life, because the binding is
        // resolved from that layout id.
        return (DialogEndOfLifeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_end_of_life);
    }

    @NonNull
    public static DialogEndOfLifeBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }

    @NonNull
    public static DialogEndOfLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }

    @Deprecated
    @NonNull
    public static DialogEndOfLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_end_of_life,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogEndOfLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is detached and gets no
        // layout params from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_end_of_life,
                null, false, bindingComponent);
    }
}
