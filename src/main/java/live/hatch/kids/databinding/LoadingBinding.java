/*
 * Binding for the loading layout with no views or variables of its own: the static methods inflate
 * or bind that layout, filling in DataBindingUtil's default component when the caller gives none.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class LoadingBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no fields to assign.
   */
  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates layout_loading with the default component and no parent.
   */
  public static LoadingBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @Deprecated
  public static LoadingBinding inflate(LayoutInflater inflater,
      java.lang.Object component) {
    // Inflates detached, with no parent and attachToRoot false; the cast requires the generated
    // class for layout_loading to extend LoadingBinding.
    return (LoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_loading, null, false, component);
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @Deprecated
  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, java.lang.Object component) {
    // With attachToRoot true the layout is added to root, otherwise root only supplies layout
    // parameters.
    return (LoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_loading, root, attachToRoot, component);
  }

  public static LoadingBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }

  @Deprecated
  public static LoadingBinding bind(View view, java.lang.Object component) {
    // Attaches a binding to an already inflated view, which must come from layout_loading.
    return (LoadingBinding)bind(component, view, R.layout.layout_loading);
  }
}
