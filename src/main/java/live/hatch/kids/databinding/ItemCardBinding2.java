/*
 * Binds one card of an item list. Item details supply the grid image and the name used as content
 * description. Two LiveData Booleans decide whether a diagonal overlay and a colored view are
 * shown, a click listener is attached to the card, and the theme's spinner drawable and primary
 * color come from ThemeService.getInstance(). Four observed slots (0 spinner, 1 visibleData, 2
 * selectedData, 3 primary color) report through onFieldChange, which only sets dirty bits; the
 * setters do the same and request a rebind. executeBindings copies and clears mDirtyFlags, derives
 * extra bits for the selected and color branches, and updates only views whose mask matches. Bit
 * 0x40 from invalidateAll matches every mask.
 */
package live.hatch.kids.databinding;

public class ItemCardBinding2 extends ListElementItemBinding {

    /**
     * Null because this layout includes no other bound layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The guideline has no binding expression, so it is found by id and placed in slot 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.guide_lock_offset, 6);
    }

    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private final android.view.View mboundView5;
    /**
     * mboundView3 and mboundView5 share the overlay visibility. mboundView4 takes the theme
     * background color.
     */
    private final live.hatch.kids.widget.DiagonalClipView mboundView3;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    public ItemCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Seven slots, indices 0 to 6, matching the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 4 is the number of LiveData slots observed: spinner, visibleData, selectedData and
        // primary color.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // The bound views have their layout tags cleared, and setRootTag then ties this binding to
        // the root.
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView3 = (live.hatch.kids.widget.DiagonalClipView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40 so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask executeBindings tests (0x51, 0x59, 0x48, 0x46, 0x60,
                // 0x40), so assigning it alone is enough.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 16, 14, 15 and 17 are the data binding ids of this layout's variables. Any other id
            // returns false.
            if (16 == variableId) {
                setItemHandler((live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem) variable);
            }
            else if (14 == variableId) {
                setVisibleData((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
            }
            else if (15 == variableId) {
                setSelectedData((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
            }
            else if (17 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are those passed to updateLiveDataRegistration. Returning true asks the
        // base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDrawable((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeVisibleData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSelectedData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedData(androidx.lifecycle.LiveData<java.lang.Boolean> SelectedData, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleData(androidx.lifecycle.LiveData<java.lang.Boolean> VisibleData, int fieldId) {
        // Bit 0x2 is in the overlay mask 0x46, so a visibility change recomputes the overlay.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColor(androidx.lifecycle.LiveData<java.lang.Integer> Color, int fieldId) {
        // Bit 0x8 redoes the background color and the mboundView5 color.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawable(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> Drawable, int fieldId) {
        // Bit 0x1 reruns the image load with the new spinner drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVisibleData(androidx.lifecycle.LiveData<java.lang.Boolean> VisibleData) {
        // Registering first moves the slot 1 observer to the new LiveData, so the old one stops
        // triggering rebinds.
        updateLiveDataRegistration(1, VisibleData);
        this.visibleData = VisibleData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSelectedData(androidx.lifecycle.LiveData<java.lang.Boolean> SelectedData) {
        updateLiveDataRegistration(2, SelectedData);
        this.selectedData = SelectedData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setItemHandler(live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem ItemHandler) {
        // itemHandler is not observed. Bit 0x10 reloads the image and the content description.
        this.itemHandler = ItemHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Bit 0x20 only reattaches the click listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.hatch.kids.room.ItemsAdapter.ListItem.ItemDetailsItem itemHandler = this.itemHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> visibleData = this.visibleData;
        androidx.lifecycle.LiveData<java.lang.Boolean> selectedData = this.selectedData;
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x51 covers the spinner, itemHandler and invalidate-all bits, because the image load
        // uses both the grid image and the spinner.
        long imageDirty = dirtyFlags & 0x51L;
        java.lang.String itemName;
        live.hatch.data.ContentReference gridImage;
        if (imageDirty != 0) {
            live.hatch.data.item.ItemDetails itemDetails;
            if (itemHandler != null) {
                itemDetails = itemHandler.getItemDetails();
            } else {
                itemDetails = null;
            }
            if (itemDetails != null) {
                gridImage = itemDetails.getGridImage();
            } else {
                gridImage = null;
            }
            // The name depends only on bits 0x10 and 0x40. On a spinner-only change it stays null,
            // but it is also not applied, since the content description uses the same mask.
            if ((dirtyFlags & 0x50L) != 0 && itemDetails != null) {
                itemName = itemDetails.getName();
            } else {
                itemName = null;
            }
        } else {
            itemName = null;
            gridImage = null;
        }
        android.graphics.drawable.Drawable spinner;
        java.lang.Integer primaryColorValue;
        boolean primaryColorNull;
        // 0x59 covers every pass that needs the theme service, which is fetched once and used for
        // both LiveData reads.
        if ((dirtyFlags & 0x59L) != 0) {
            live.hatch.kids.ThemeService themeService = live.hatch.kids.ThemeService.getInstance();
            // On a color-only pass the spinner stays null, and it is not used because the image
            // load is skipped.
            if (imageDirty != 0) {
                androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> spinnerData;
                if (themeService != null) {
                    spinnerData = themeService.getSpinner();
                } else {
                    spinnerData = null;
                }
                // Registration is repeated on each image pass, so slot 0 follows whichever spinner
                // LiveData the service currently returns.
                updateLiveDataRegistration(0, spinnerData);
                if (spinnerData != null) {
                    spinner = spinnerData.getValue();
                } else {
                    spinner = null;
                }
            } else {
                spinner = null;
            }
            long primaryColorDirty = dirtyFlags & 0x48L;
            if (primaryColorDirty != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> primaryColor;
                if (themeService != null) {
                    primaryColor = themeService.getPrimaryColor();
                } else {
                    primaryColor = null;
                }
                // Slot 3 is registered again the same way, even when primaryColor is null.
                updateLiveDataRegistration(3, primaryColor);
                if (primaryColor != null) {
                    primaryColorValue = primaryColor.getValue();
                } else {
                    primaryColorValue = null;
                }
                primaryColorNull = primaryColorValue == null;
                if (primaryColorDirty != 0) {
                    // Records the null or non-null color branch as derived bit 0x400 or 0x200 in
                    // the local copy only.
                    dirtyFlags |= primaryColorNull ? 0x400L : 0x200L;
                }
            } else {
                primaryColorValue = null;
                primaryColorNull = false;
            }
        } else {
            primaryColorValue = null;
            primaryColorNull = false;
            spinner = null;
        }
        long selectionDirty = dirtyFlags & 0x46L;
        boolean isSelected;
        if (selectionDirty != 0) {
            // safeUnbox turns a null LiveData or a null value into false. For example, with
            // selectedData null, isSelected is false and bit 0x80 is set.
            isSelected = androidx.databinding.ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
            if (selectionDirty != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            isSelected = false;
        }
        long clickDirty = dirtyFlags & 0x60L;
        // Bit 0x100 was derived just above in this pass, so visibleData is read only when the item
        // is selected; otherwise notVisible stays false.
        boolean notVisible = (dirtyFlags & 0x100L) != 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null) : false;
        long colorDirty = dirtyFlags & 0x48L;
        // Falls back to the colorPrimary resource when the theme color is null. It stays 0 when
        // the color is not dirty, and it is unused in that case.
        int backgroundColor = colorDirty != 0 ? primaryColorNull ? getColorFromResource(this.mboundView4, live.hatch.kids.R.color.colorPrimary) : primaryColorValue.intValue() : 0;
        long overlayDirty = dirtyFlags & 0x46L;
        boolean showOverlay;
        if (overlayDirty != 0) {
            // The overlay shows only when the item is selected and visibleData's value is false or
            // null. For example, selected true and visible false shows it, while selected false
            // hides it whatever visible holds.
            showOverlay = isSelected ? notVisible : false;
        } else {
            showOverlay = false;
        }
        // Guards setContentDescription, which needs API 4 or later.
        if ((0x50L & dirtyFlags) != 0 && getBuildSdkInt() >= 4) {
            this.iconView.setContentDescription(itemName);
        }
        if ((0x51L & dirtyFlags) != 0) {
            // The six trailing nulls fill the adapter's remaining parameters.
            live.hatch.kids.util.BindingAdaptersKt.loadImage(this.iconView, gridImage, spinner, null, null, null, null, null, null);
        }
        if (clickDirty != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on full invalidation, because it depends on no variable.
            live.hatch.kids.util.BindingAdaptersKt.setMatchWidthWrapHeight(this.mboundView0, true);
            live.hatch.kids.util.BindingAdaptersKt.setMatchWidthWrapHeight(this.mboundView1, true);
        }
        if (overlayDirty != 0) {
            live.hatch.kids.util.BindingAdaptersKt.setVisibleOrGone(this.mboundView3, showOverlay);
            live.hatch.kids.util.BindingAdaptersKt.setVisibleOrGone(this.mboundView5, showOverlay);
        }
        if (colorDirty != 0) {
            // Installs a new ColorDrawable each time the color changes. viewColor gets the raw
            // primaryColorValue, which may be null.
            this.mboundView4.setBackground(new android.graphics.drawable.ColorDrawable(backgroundColor));
            live.hatch.kids.util.BindingAdaptersKt.viewColor(this.mboundView5, primaryColorValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeService.getInstance().getSpinner()
        flag 1 (0x2L): visibleData
        flag 2 (0x4L): selectedData
        flag 3 (0x8L): ThemeService.getInstance().getPrimaryColor()
        flag 4 (0x10L): itemHandler
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): selectedData value is false
        flag 8 (0x100L): selectedData value is true
        flag 9 (0x200L): primary color value != null
        flag 10 (0x400L): primary color value == null
    flag mapping end*/
}
