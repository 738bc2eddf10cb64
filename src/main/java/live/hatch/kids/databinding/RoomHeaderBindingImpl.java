/*
 * Shows a TitleItem's title and a LiveData background colour on a RoomHeaderView inside a
 * ConstraintLayout root. The item and the colour arrive through setItem and setBackgroundColor,
 * each setting its own dirty bit. The colour LiveData is observed in local slot 0, so later
 * changes to its value also mark it dirty. executeBindings applies only the parts whose bits are
 * set.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.widget.RoomHeaderView;

public class RoomHeaderBindingImpl extends RoomTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private final RoomHeaderView roomHeader;

    private long dirtyFlags = -1L;

    public RoomHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With no id-only views, the two slots hold the root and the header, both found through
        // their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RoomHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roomHeader = (RoomHeaderView) bindings[1];
        this.roomHeader.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both mask 0x6 and mask 0x5, so the first pass sets both the title and
            // the background.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 28 are the same ones the two setters notify with.
        if (16 == variableId) {
            setItem((live.hatch.kids.room.ItemsAdapter.ListItem.TitleItem) variable);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(LiveData<Integer> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setItem(live.hatch.kids.room.ItemsAdapter.ListItem.TitleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> BackgroundColor) {
        // Registration happens here rather than in executeBindings, so observing starts as soon as
        // the LiveData is set, and a new LiveData replaces the old one in slot 0.
        updateLiveDataRegistration(0, BackgroundColor);
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works on one consistent snapshot.
        live.hatch.kids.room.ItemsAdapter.ListItem.TitleItem item = this.mItem;
        androidx.lifecycle.LiveData<java.lang.Integer> backgroundColor = this.mBackgroundColor;
        java.lang.String itemTitle = null;
        java.lang.Integer dataGetValue = null;
        int dataBackgroundColorNullDataGetValue0 = 0;
        // Mask 0x6 matches the item bit or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {

            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {



            // Example: a null LiveData or a null value leaves dataGetValue null, which becomes 0,
            // a fully transparent colour.
            if (backgroundColor != null) {
                // read backgroundColor.getValue()
                dataGetValue = backgroundColor.getValue();
            }


            // read backgroundColor.getValue() ?: 0
            dataBackgroundColorNullDataGetValue0 = (dataGetValue) != null ? dataGetValue : 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A new drawable is created on every colour change rather than recolouring the old
            // one.
            this.roomHeader.setBackground(new ColorDrawable(dataBackgroundColorNullDataGetValue0));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null item leaves itemTitle null, and that null is passed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomHeader, itemTitle);
        }
    }
    /* flag mapping
            flag 0 (0x1L): backgroundColor
            flag 1 (0x2L): item
            flag 2 (0x4L): null
        flag mapping end*/
}
