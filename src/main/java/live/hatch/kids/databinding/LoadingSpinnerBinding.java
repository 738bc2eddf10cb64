/*
 * Typed binding for layout_loading_spinner. It exposes the root ConstraintLayout and an integer
 * progress value. Static factories attach to an existing view or inflate the layout, fill in the
 * default binding component, and forward to deprecated overloads that call into ViewDataBinding.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class LoadingSpinnerBinding extends ViewDataBinding {
    /**
     * Public and 0 until setProgress or a direct write changes it. getProgress returns it
     * unchanged.
     */
    public int progress;
    @NonNull
    public final ConstraintLayout rootLayout;

    public LoadingSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The root layout is kept for the binding's lifetime and is never reassigned.
        this.rootLayout = rootLayout;
    }

    /**
     * Binds with the default binding component through the deprecated two-argument overload.
     */
    public static LoadingSpinnerBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }

    @Deprecated
    public static LoadingSpinnerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view came from layout_loading_spinner, since the binding is
        // resolved from that layout id.
        return (LoadingSpinnerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_loading_spinner);
    }

    @NonNull
    public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }

    @NonNull
    public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }

    @Deprecated
    @NonNull
    public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passes root and attachToRoot straight to inflation; with attachToRoot false, the spinner
        // tree is returned unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_loading_spinner,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false leave it to the caller to add the returned root
        // somewhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_loading_spinner,
                null, false, bindingComponent);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Implemented by the layout-specific subclass, which is where a new progress value reaches the
     * views.
     */
    public abstract void setProgress(int progress);
}
