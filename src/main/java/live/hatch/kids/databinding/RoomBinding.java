/*
 * Declares the binding type for the fragment_room layout. It has public fields for a round button,
 * a RecyclerView and a LoadingSwitcher, plus a click-listener variable and an int position. The
 * static inflate and bind overloads pass R.layout.fragment_room to ViewDataBinding and cast the
 * result. setClickListener and setPosition are abstract, so a subclass decides how they reach the
 * views.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class RoomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final live.hatch.kids.widget.RoundIconButton button;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull
    public final live.hatch.kids.widget.LoadingSwitcher switcher;
    // variables
    public android.view.View.OnClickListener clickListener;
    /**
     * As an int field, position reads 0 until something assigns it.
     */
    public int position;

    /**
     * Stores the three views that a subclass found. localFieldCount is passed on to size the
     * observed-field table.
     */
    public RoomBinding(Object bindingComponent, View root, int localFieldCount, live.hatch.kids.widget.RoundIconButton button, androidx.recyclerview.widget.RecyclerView recycler, live.hatch.kids.widget.LoadingSwitcher switcher) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.recycler = recycler;
        this.switcher = switcher;
    }
    @NonNull
    public static RoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static RoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal chooses the binding from the layout id, and the cast expects this type.
        return (RoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_room, root, attachToRoot, component);
    }
    @Deprecated
    public static RoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_room, null, false, component);
    }
    @Deprecated
    public static RoomBinding bind(@NonNull View view, @Nullable Object component) {
        return (RoomBinding)ViewDataBinding.bind(component, view, R.layout.fragment_room);
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
    public abstract void setPosition(int Position);
    public int getPosition() {
        // Returns the stored position, or 0 if it was never set.
        return position;
    }
    @NonNull
    public static RoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root view is returned detached.
        return inflate(inflater, null);
    }
    public static RoomBinding bind(@NonNull View view) {
        // Wraps an existing fragment_room view without a component.
        return bind(view, null);
    }
}
