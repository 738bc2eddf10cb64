/*
 * Declares the typed binding for the auth_view layout: it exposes the layout's container and
 * progress bar and the bound AuthViewModel. Every static inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.auth_view, and AuthViewBindingImpl supplies setViewModel,
 * storing the model in mViewModel for getViewModel to read.
 */
package app.auth.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import live.hatch.auth.viewmodel.AuthViewModel;

import app.auth.R;

public abstract class AuthViewBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final ProgressBar progressBar;

    /**
     * Written only by the subclass's setViewModel; null until a model is set.
     */
    public AuthViewModel mViewModel;

    public AuthViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(AuthViewModel viewModel);

    public AuthViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates without a parent: inflate(inflater, null) resolves to the Object-component
     * overload, so root is null and attachToRoot is false.
     */
    public static AuthViewBinding inflate(LayoutInflater inflater) {
        // Static read kept for its class initialization.
        DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; the component passed on is
     * always null.
     */
    public static AuthViewBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static AuthViewBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.auth_view, root, attachToRoot, component);
    }

    @Deprecated
    public static AuthViewBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.auth_view, null, false, component);
    }

    /**
     * Binds an already inflated auth_view hierarchy, passing a null component.
     */
    public static AuthViewBinding bind(View view) {
        DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AuthViewBinding bind(View view, Object component) {
        return (AuthViewBinding)ViewDataBinding.bind(component, view, R.layout.auth_view);
    }
}
