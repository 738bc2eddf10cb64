/*
 * Concrete binding for a room title row. It shows the item's title in a RoomHeaderView and paints
 * that view with the color held by a LiveData. The setters and the LiveData callback record change
 * bits under a lock and request a rebind, and executeBindings then updates only the text, the
 * background, or both. The background LiveData is observed through slot 0, so new values arrive as
 * the same 0x1 bit its setter raises.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.widget.RoomHeaderView;

public class RoomTitleBindingImpl extends RoomTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because both views are found by tag, at slots 0 and 1.
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 is the background LiveData (replaced or emitted), 0x2 is the item, and 0x4 is a
     * full rebind. The all-ones start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RoomHeaderView titleHeader;

    public RoomTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RoomTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, for the background LiveData.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleHeader = (RoomHeaderView) bindings[1];
        this.titleHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone selects both blocks, because 0x6 and 0x5 each
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 routes to setItem and id 28 to setBackgroundColor. Any other id returns false with
        // no state changed.
        if (16 == variableId) {
            setItem((ItemsAdapter.ListItem.TitleItem) variable);
        }
        else if (28 == variableId) {
            setBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ItemsAdapter.ListItem.TitleItem Item) {
        // The item is not observed. A later change inside the same item object is not seen until
        // setItem is called again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setBackgroundColor(@Nullable androidx.lifecycle.LiveData<java.lang.Integer> BackgroundColor) {
        // Registers the new LiveData in slot 0 before storing it, so its later emissions reach
        // onChangeBackgroundColor. A null argument leaves nothing to observe.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<java.lang.Integer>) BackgroundColor);
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        // Only fieldId 0 marks the background dirty. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change during the pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.hatch.kids.room.ItemsAdapter.ListItem.TitleItem item = mItem;
        androidx.lifecycle.LiveData<java.lang.Integer> backgroundColor = mBackgroundColor;
        java.lang.String itemTitle = null;
        int backgroundColorToDrawable = 0;
        java.lang.Integer backgroundColorLiveDataValue = null;
        android.graphics.drawable.ColorDrawable backgroundColorColor = null;

        // Example: a setItem call alone leaves dirtyFlags at 0x2, so only this block and the text
        // update run, and the background is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (item != null) {
                        // read item.getTitle()
                        itemTitle = item.getTitle();
                    }
        }
        // Runs when the LiveData is replaced or emits, or on a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {


                    if (backgroundColor != null) {
                        // read backgroundColor.getValue()
                        backgroundColorLiveDataValue = backgroundColor.getValue();
                    }


                    // read (backgroundColor.getValue()) == (null) ? (0) : (backgroundColor.getValue())
                    backgroundColorToDrawable = (backgroundColorLiveDataValue) == (null) ? 0 : backgroundColorLiveDataValue;


                    // read new ColorDrawable((backgroundColorLiveDataValue) == (null) ? (0) : (backgroundColorLiveDataValue))
                    backgroundColorColor = new android.graphics.drawable.ColorDrawable(backgroundColorToDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A new ColorDrawable is set on every background change rather than recoloring the old
            // one.
            this.titleHeader.setBackground(backgroundColorColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item sets a null title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleHeader, itemTitle);
        }
    }

}
