/*
 * Binds one room block row: its title view shows the block's title and gets a solid background
 * colour from an observed LiveData<Integer>. Bit 0x1 of mDirtyFlags marks the count LiveData or
 * its value. Bit 0x2 marks the item. Bit 0x4, set by invalidateAll, forces both. setItem and
 * setCount set their bit and request a rebind. executeBindings later takes the flags, clears them
 * under the lock, and updates only the parts whose bits are set.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.item.RoomBlock;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.widget.RoomTitleView;

public class RoomBlockItemBinding2 extends ListElementTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds the root and the title view by their binding tags,
        // which gives 2 slots.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final RoomTitleView titleView;

    public RoomBlockItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RoomBlockItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, which setCount uses for the colour LiveData.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.titleView = (live.hatch.kids.widget.RoomTitleView) bindings[1];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemsAdapter.ListItem.RoomBlockItem item = this.item;
        int countUnbox = 0;
        LiveData<Integer> countLiveData = this.count;
        // Mask 6 is the item bit 0x2 plus the refresh bit 0x4, so the title is rebuilt after
        // setItem or invalidateAll. A null item or a null block gives null text.
        long itemFlags = 6L & dirtyFlags;
        Integer count = null;
        String itemTitle;
        if (itemFlags != 0L) {
            RoomBlock itemRoomBlock;
            if (item != null) {
                itemRoomBlock = item.getRoomBlock();
            } else {
                itemRoomBlock = null;
            }
            if (itemRoomBlock != null) {
                itemTitle = itemRoomBlock.getTitle();
            } else {
                itemTitle = null;
            }
        } else {
            itemTitle = null;
        }
        // Mask 5 is the LiveData bit 0x1 plus 0x4. A missing LiveData or a null value leaves
        // countUnbox at 0. The ColorDrawable below shows 0 as fully transparent.
        long countFlags = dirtyFlags & 5L;
        if (countFlags != 0L) {
            if (countLiveData != null) {
                count = countLiveData.getValue();
            }
            if (count != null) {
                countUnbox = count;
            }
        }
        if (countFlags != 0L) {
            // For example, a value of 0xFF0000FF paints opaque blue behind the title, while a null
            // value paints nothing visible.
            this.titleView.setBackground(new ColorDrawable(countUnbox));
        }
        if (itemFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in setCount, and its value changes arrive
                // here.
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount, int fieldId) {
        // fieldId 0 means the observed value itself changed. The colour bit is set, and returning
        // true lets the library schedule executeBindings.
        if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, telling the caller this layout does not use that
        // variable.
        switch(variableId) {
            case 16 :
                setItem((live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem) variable);
                return true;
            case 28 :
                setCount((androidx.lifecycle.LiveData<java.lang.Integer>) variable);
                return true;
        }
        return false;
    }
    @Override
    public void setItem(live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCount(androidx.lifecycle.LiveData<java.lang.Integer> count) {
        // Registering slot 0 before the field is stored moves the observer from any earlier
        // LiveData to this one. Passing null drops the observer.
        this.updateLiveDataRegistration(0, count);
        this.count = count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }
}
