/*
 * Typed binding for room_grid_element. It exposes the layout's RecyclerView and a RoomBlock value.
 * Static factories attach to an existing view or inflate the layout, fill in the default binding
 * component, and forward to deprecated overloads that call into ViewDataBinding.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.data.item.RoomBlock;
import live.hatch.kids.R;

public abstract class RoomGridElementBinding extends ViewDataBinding {
    /**
     * Public, so it can be written without setRoom. getRoom returns whatever was last written
     * either way, and null by default.
     */
    public RoomBlock room;
    @NonNull
    public final RecyclerView recyclerView;

    public RoomGridElementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The RecyclerView reference is fixed for the binding's lifetime.
        this.recyclerView = recyclerView;
    }

    public static RoomGridElementBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }

    @Deprecated
    public static RoomGridElementBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view came from room_grid_element, since the binding is resolved
        // from that layout id.
        return (RoomGridElementBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.room_grid_element);
    }

    @NonNull
    public static RoomGridElementBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, defaultComponent);
    }

    @NonNull
    public static RoomGridElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }

    @Deprecated
    @NonNull
    public static RoomGridElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the element is added to root at once; otherwise root only
        // supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.room_grid_element,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RoomGridElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false leave it to the caller to add the returned root to
        // a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.room_grid_element,
                null, false, bindingComponent);
    }

    @Nullable
    public RoomBlock getRoom() {
        return room;
    }

    /**
     * Implemented by the layout-specific subclass, which is the path by which a new room reaches
     * the views.
     */
    public abstract void setRoom(@Nullable RoomBlock room);
}
