/*
 * Declares the binding contract for the list_element_text layout: no view fields and two data
 * variables, a LiveData count and a room block item, with abstract setters. Static helpers inflate
 * or bind that layout. The component-less helpers fetch DataBindingUtil's default component and
 * forward to their overloads, which cast the ViewDataBinding result to this type.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.room.ItemsAdapter;

abstract public class ListElementTextBinding extends ViewDataBinding {

    // data
    public LiveData<Integer> count;
    public ItemsAdapter.ListItem.RoomBlockItem item;

    /**
     * Takes no views, so this type exposes none of the layout's views. _localFieldCount sizes the
     * observer slots.
     */
    public ListElementTextBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    abstract public void setCount(LiveData<Integer> count);
    abstract public void setItem(ItemsAdapter.ListItem.RoomBlockItem item);

    /**
     * Both getters only read the public fields. Nothing here writes them, so they stay null until
     * a setter implementation or a caller assigns them.
     */
    public LiveData<Integer> getCount() {
        return count;
    }

    public ItemsAdapter.ListItem.RoomBlockItem getItem() {
        return item;
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static ListElementTextBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithoutParent(inflater, mapper);
    }

    @Deprecated
    public static ListElementTextBinding inflateWithoutParent(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with false attach gives a detached root whose container layout params do
        // not apply.
        return (ListElementTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_element_text, null, false, bindingComponent);
    }

    public static ListElementTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, mapper);
    }

    @Deprecated
    public static ListElementTextBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (ListElementTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_element_text, parent, attachToParent, bindingComponent);
    }

    public static ListElementTextBinding bind(View view) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, mapper);
    }

    @Deprecated
    public static ListElementTextBinding bind(View view, Object bindingComponent) {
        // The cast expects a view inflated from list_element_text.
        return (ListElementTextBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.list_element_text);
    }
}
