package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class LinkElementBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;
    // variables
    public live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem item;
    /**
     * Holds the LiveData object itself, not a number. Reading the count means calling getValue on
     * it, which may return null.
     */
    public androidx.lifecycle.LiveData<java.lang.Integer> count;
    public android.view.View.OnClickListener listener;
    public live.hatch.data.ContentReference reference;

    /**
     * Keeps the one text view located in the layout. localFieldCount sizes ViewDataBinding's table
     * of observed fields.
     */
    public LinkElementBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
    @NonNull
    public static LinkElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static LinkElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result of inflateInternal is cast to this type, chosen from the layout id.
        return (LinkElementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_element_link, root, attachToRoot, component);
    }
    @Deprecated
    public static LinkElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LinkElementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_element_link, null, false, component);
    }
    @Deprecated
    public static LinkElementBinding bind(@NonNull View view, @Nullable Object component) {
        return (LinkElementBinding)ViewDataBinding.bind(component, view, R.layout.list_element_link);
    }
    public abstract void setItem(@Nullable live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem Item);
    @Nullable
    public live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem getItem() {
        return item;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Although it pairs with setClickListener, this getter reads the field named listener.
        return listener;
    }
    public abstract void setReference(@Nullable live.hatch.data.ContentReference Reference);
    @Nullable
    public live.hatch.data.ContentReference getReference() {
        return reference;
    }
    public abstract void setCount(@Nullable androidx.lifecycle.LiveData<java.lang.Integer> Count);
    @Nullable
    public androidx.lifecycle.LiveData<java.lang.Integer> getCount() {
        // Returns the LiveData holder, or null if none was stored.
        return count;
    }
    @NonNull
    public static LinkElementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no component, so the caller attaches the returned view.
        return inflate(inflater, null);
    }
    public static LinkElementBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, with a null component.
        return bind(view, null);
    }
}
