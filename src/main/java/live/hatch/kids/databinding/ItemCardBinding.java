/*
 * Binds a card item: a CardView root, an image view and the inherited textView, driven by four
 * variables (item, click listener, count, reference) and two observed LiveData slots. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind, and LiveData changes reach
 * onFieldChange, which ORs that slot's bit. executeBindings takes and clears the flags under the
 * lock, then recomputes and applies only the view properties whose bits are set. Bit 0x20, set by
 * invalidateAll, is part of every mask, so a full invalidation refreshes all views.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.data.item.RoomBlock;
import live.hatch.kids.ThemeService;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.util.BindingAdaptersKt;

public class ItemCardBinding extends LinkElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;

    public ItemCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-element array: index 0 the card, 1 the text view handed to the
        // superclass, 2 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots observed: slot 0 for the theme spinner drawable, slot
        // 1 for count.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Tags are cleared after mapping so the binding markers are not left on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending; bits are cleared only at the start of executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed returns false and changes nothing.
        boolean variableSet = true;
        if (16 == variableId) {
            setItem((ItemsAdapter.ListItem.RoomBlockItem) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (28 == variableId) {
            setCount((LiveData<Integer>) variable);
        }
        else if (18 == variableId) {
            setReference((ContentReference) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.listener = ClickListener;
        synchronized(this) {
            // 0x8 drives only the click-listener step (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true makes the
        // caller schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onIcon((LiveData<Drawable>) object, fieldId);
            case 1 :
                return onColor((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onIcon(LiveData<Drawable> Icon, int fieldId) {
        // Only fieldId 0 sets 0x1, which feeds the image step under mask 0x31.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onColor(LiveData<Integer> Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ItemsAdapter.ListItem.RoomBlockItem Item) {
        this.item = Item;
        synchronized(this) {
            // 0x4 feeds the title lookup and text step (mask 0x24).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable LiveData<Integer> Count) {
        // Registers Count in slot 1 first, replacing whatever that slot held, so its later value
        // changes arrive through onFieldChange case 1.
        updateLiveDataRegistration(1, Count);
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setReference(@Nullable ContentReference Reference) {
        this.reference = Reference;
        synchronized(this) {
            // 0x10 affects both the visibility step (mask 0x30) and the image step (mask 0x31).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter call made during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemsAdapter.ListItem.RoomBlockItem item = this.item;
        View.OnClickListener listener = this.listener;
        LiveData<Integer> color = this.count;
        ContentReference reference = this.reference;
        LiveData<Drawable> iconData = null;
        Drawable icon = null;
        boolean referenceInt11 = false;
        boolean referenceInt01Int20 = false;
        RoomBlock block = null;
        String blockTitle = null;
        int colorValue = 0;

        // A null item or a null room block leaves blockTitle null, and the text step then sets
        // null text.
        if ((dirtyFlags & 0x24L) != 0) {
                    // read item.roomBlock
                    block = (item != null) ? item.getRoomBlock() : null;

                    // read item.roomBlock.title
                    blockTitle = (block != null) ? block.getTitle() : null;
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The spinner LiveData is fetched afresh and re-registered in slot 0 each time 0x1,
            // 0x10 or 0x20 is set, so its later changes keep arriving.
            ThemeService themeService = ThemeService.getInstance();
            iconData = (themeService != null) ? themeService.getSpinner() : null;

            updateLiveDataRegistration(0, iconData);

                    icon = (iconData != null) ? iconData.getValue() : null;

            if ((dirtyFlags & 0x30L) != 0) {
                    // the image shows while there is a reference, the text otherwise
                    referenceInt11 = (reference) != (null);
                    referenceInt01Int20 = !(referenceInt11);
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                    // safeUnbox turns a missing LiveData or missing value into 0, so the card
                    // background becomes colour 0, transparent.
                    colorValue = ViewDataBinding.safeUnbox((color != null) ? color.getValue() : null);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView0.setCardBackgroundColor(colorValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            BindingAdaptersKt.setVisibleOrGone(this.mboundView1, referenceInt11);
            BindingAdaptersKt.setVisibleOrGone(this.textView, referenceInt01Int20);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Both views get the same listener, so a tap works whichever of the two is visible.
            this.mboundView1.setOnClickListener(listener);
            this.textView.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, blockTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Because the mask includes 0x1, a new spinner drawable reloads the image even when
            // reference is unchanged.
            BindingAdaptersKt.loadImage(this.mboundView1, reference, icon, null, null, null, null, null, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
