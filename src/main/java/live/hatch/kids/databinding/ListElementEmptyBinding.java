/*
 * Creates bindings for the list_element_empty layout, either by inflating it or by attaching to a
 * view already inflated from it, and returns them as this type. Each overload ends in one of the
 * deprecated ones, which pass this layout id and a binding component to ViewDataBinding's helpers.
 * The overloads without a component first fetch DataBindingUtil's default one.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class ListElementEmptyBinding extends ViewDataBinding
{

    /**
     * Passes the component, the root view and the count of locally observed fields straight to
     * ViewDataBinding.
     */
    public ListElementEmptyBinding(Object obj, View view, int i)
    {
        super( obj, view, i );
    }

    /**
     * Binds with the default binding component, as do the other overloads that take none.
     */
    public static ListElementEmptyBinding bind(View view)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The component's static type is DataBindingComponent, but it can only match the Object
        // parameter, so this call goes to the deprecated bind below.
        return bind( view, bindingconfig);
    }

    @Deprecated
    public static ListElementEmptyBinding bind(View view, Object obj)
    {
        return (ListElementEmptyBinding)bind( obj, view, R.layout.list_element_empty );
    }

    public static ListElementEmptyBinding inflate(LayoutInflater layoutinflater)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate( layoutinflater, bindingconfig);
    }

    public static ListElementEmptyBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate( layoutinflater, viewgroup, flag, bindingconfig);
    }

    @Deprecated
    public static ListElementEmptyBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, Object obj)
    {
        return (ListElementEmptyBinding)inflateInternal( layoutinflater, R.layout.list_element_empty, viewgroup, flag, obj );
    }

    @Deprecated
    public static ListElementEmptyBinding inflate(LayoutInflater layoutinflater, Object obj)
    {
        // The null parent and attachToParent false mean the returned root is attached to nothing;
        // the caller must add it.
        return (ListElementEmptyBinding)inflateInternal( layoutinflater, R.layout.list_element_empty, null, false, obj );
    }
}
