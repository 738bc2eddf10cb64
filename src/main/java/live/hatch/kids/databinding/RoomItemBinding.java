/*
 * Binds a room block list item. The first ItemDetails of the item's RoomBlock supplies the image,
 * its content description and a premium flag. LiveData for the featured and selected states and
 * ThemeService values drive a lock overlay, a selection border and a background color. The setters
 * and four LiveData slots (0 spinner placeholder, 1 featured state, 2 selected state, 3 primary
 * color) each set one dirty bit, and invalidateAll sets 0x100, which every mask includes.
 * executeBindings snapshots the bits and derives values in order: item chain, ThemeService values,
 * selection, then featured state. It adds branch bits that later tests read and updates only the
 * affected views.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import live.hatch.data.ContentReference;
import live.hatch.data.item.ItemDetails;
import live.hatch.data.item.RoomBlock;
import live.hatch.kids.ThemeService;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.DiagonalClipView;

/**
 * A binding class for a {@link ItemsAdapter.ListItem.RoomBlockItem}.
 */
public class RoomItemBinding extends ListElementFeaturedBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the lock-offset guideline has an id without a binding expression, and it takes slot
        // 7 of the eight slots that mapBindings fills.
        viewsWithIds.put(live.hatch.kids.R.id.guide_lock_offset, 7);
    }

    // views
    private final androidx.cardview.widget.CardView card;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    private final android.view.TextureView videoView;
    private final live.hatch.kids.widget.DiagonalClipView clipView;

    /**
     * The bits are 0x1 placeholder, 0x2 featured, 0x4 selected, 0x8 primary color, 0x10 item, 0x20
     * lifecycle owner, 0x40 click listener, 0x80 content reference and 0x100 full refresh. Bits
     * 0x200 to 0x4000 are added during a pass to record branches.
     */
    private long dirtyFlags = -1;

    private final View lockView;

    private final ConstraintLayout backgroundLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Slot numbers match the updateLiveDataRegistration calls. Slots 0 and 3 are registered in
        // executeBindings and slots 1 and 2 by the featured and selected setters, and each handler
        // sets that slot's bit.
        switch (localFieldId) {
            case 3 :
                return onTimeChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onSelectedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                // Slot 1 holds the featured-state LiveData, so this sets the same bit 0x2 that
                // setFeaturedState sets.
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 0 :
                return onImageChanged((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }

    private boolean onTimeChanged(androidx.lifecycle.LiveData<java.lang.Integer> TimeLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SelectedLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {

        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onImageChanged(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ImageLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // The ids must match the ones each setter passes to notifyPropertyChanged, and an unknown
        // id returns false. The LiveData casts are unchecked, so a wrong element type only
        // surfaces when the value is read.
        if (16 == variableId) {
            setItem((live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem) variable);
        } else if (14 == variableId) {
            setFeaturedState((LiveData<Boolean>) variable);
        } else if (15 == variableId) {
            setSelectedState((LiveData<Boolean>) variable);
        } else if (36 == variableId) {
            setViewModel((androidx.lifecycle.LifecycleOwner) variable);
        } else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (35 == variableId) {
            setContentReference((ContentReference) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public RoomItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                8,
                includes,
                viewsWithIds));
    }

    private RoomItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // Four LiveData slots are reserved, and the parent receives the guideline from slot 7 and
        // the image from slot 3.
        super(bindingComponent,
                root,
                4,
                (Guideline) bindings[7],
                (ImageView) bindings[3]);

        this.image.setTag(null);

        this.card = (CardView) bindings[0];
        this.card.setTag(null);

        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.videoView = (TextureView) bindings[2];
        this.videoView.setTag(null);

        this.clipView = (DiagonalClipView) bindings[4];
        this.clipView.setTag(null);

        this.backgroundLayout = (ConstraintLayout) bindings[5];
        this.backgroundLayout.setTag(null);

        this.lockView = (View) bindings[6];
        this.lockView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFeaturedState(androidx.lifecycle.LiveData<Boolean> featuredState) {
        // Registering first replaces the observer held in slot 1. Value changes of the new
        // LiveData then set 0x2, and changes of the previous one no longer do.
        updateLiveDataRegistration(1, featuredState);
        this.mFeaturedState = featuredState;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSelectedState(androidx.lifecycle.LiveData<Boolean> selectedState) {
        // Works the same way for slot 2: only the new selected-state LiveData sets 0x4 from now
        // on.
        updateLiveDataRegistration(2, selectedState);
        this.mSelectedState = selectedState;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setItem(live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setContentReference(ContentReference contentReference) {
        this.mContentReference = contentReference;
        synchronized (this) {
            dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(androidx.lifecycle.LifecycleOwner viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        ItemsAdapter.ListItem.RoomBlockItem item;
        RoomBlock itemBlock = null;
        List<ItemDetails> items = null;
        ItemDetails itemDetails = null;
        ContentReference imageUrl = null;
        boolean isPremium = false;
        String description = null;

        ThemeService svc;
        Drawable placeholder = null;
        Integer primaryColor = null;

        LiveData<Boolean> featuredState;
        LiveData<Boolean> selectedState;

        boolean isSelected = false;

        boolean hide = false;
        int intColor = 0;
        boolean showLock = false;
        boolean showBorder = false;
        boolean dynamicColor = false;

        androidx.lifecycle.LifecycleOwner lifecycleOwner;
        View.OnClickListener clickListener;
        ContentReference contentReference;

        synchronized (this) {
            // Snapshotting and clearing under the lock lets changes during the pass queue a new
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        item = this.mItem;

        featuredState = this.mFeaturedState;
        selectedState = this.mSelectedState;

        lifecycleOwner = this.mViewModel;
        clickListener = this.mClickListener;
        contentReference = this.mContentReference;

        // Runs when the item, the featured state, the placeholder or a full refresh is pending. A
        // null item, block or list, or an empty list, leaves itemDetails null, so the image URL
        // and name become null and isPremium stays false.
        if ((dirtyFlags & 0x113L) != 0) {
            // A chain: item -> itemBlock -> items -> itemDetails[0]
            itemBlock = (item != null) ? item.getRoomBlock() : null;
            items = (itemBlock != null) ? itemBlock.getItems() : null;
            itemDetails = (items != null) ? ViewDataBinding.getFromList(items, 0) : null;

            if ((dirtyFlags & 0x111L) != 0) {
                imageUrl = itemDetails != null ? itemDetails.getFeaturedImage() : null;
            }

            if ((dirtyFlags & 0x112L) != 0) {
                if (itemDetails != null) {
                    isPremium = itemDetails.isPremium();
                }

                if ((dirtyFlags & 0x112L) != 0) {
                    if (isPremium) {
                        // Example: a premium item sets 0x400, which later makes the pass read the
                        // featured state for the lock.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }

            if ((dirtyFlags & 0x110L) != 0) {
                description = itemDetails != null ? itemDetails.getName() : null;
            }
        }

        if ((dirtyFlags & 0x119L) != 0) {
            svc = ThemeService.getInstance();

            if ((dirtyFlags & 0x111L) != 0) {
                // The spinner LiveData is re-registered in slot 0, so a new placeholder value
                // triggers another image load.
                LiveData<Drawable> placeholderLiveData = svc != null ? svc.getSpinner() : null;
                updateLiveDataRegistration(0, placeholderLiveData);
                placeholder = placeholderLiveData != null ? placeholderLiveData.getValue() : null;
            }

            if ((dirtyFlags & 0x108L) != 0) {
                LiveData<Integer> primaryColorLiveData = svc != null ? svc.getPrimaryColor() : null;
                updateLiveDataRegistration(3, primaryColorLiveData);
                primaryColor = primaryColorLiveData != null ? primaryColorLiveData.getValue() : null;

                // A missing service or a null value selects the colorPrimary resource instead of
                // the ThemeService value.
                dynamicColor = primaryColor == null;

                if ((dirtyFlags & 0x108L) != 0) {
                    if (dynamicColor) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x106L) != 0) {
            // safeUnbox turns a null LiveData or a null value into false.
            isSelected = ViewDataBinding.safeUnbox(selectedState != null ? selectedState.getValue() : null);

            if ((dirtyFlags & 0x106L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }

        // 0x1400 is set only when the item is premium or the card is selected in this pass. The
        // featured state is read only when one of them can use it, and otherwise hide stays false.
        if ((dirtyFlags & 0x1400L) != 0) {
            hide = !ViewDataBinding.safeUnbox(featuredState != null ? featuredState.getValue() : null);
        }

        // At this point showBorder only tracks whether the background color needs resolving; it is
        // reassigned below to mean border visibility.
        showBorder = (dirtyFlags & 0x108L) != 0;
        if (showBorder) {
            intColor = dynamicColor ? ViewDataBinding.getColorFromResource(this.backgroundLayout, live.hatch.kids.R.color.colorPrimary) : primaryColor;
        }

        // The lock shows only for a premium item whose featured state is not true. For example, a
        // premium item with a null featured value gives hide true, so showLock is true.
        showLock = ((dirtyFlags & 0x112L) != 0) ? isPremium ? hide : false : false;

        // The border likewise shows only when the card is selected and its featured state is not
        // true.
        showBorder = ((dirtyFlags & 0x106L) != 0) ? isSelected ? hide : false : false;

        // Apply properties and bindings

        if ((dirtyFlags & 0x110L) != 0) {
            // setContentDescription exists from API 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // Image description
                this.image.setContentDescription(description);
            }
        }

        // The size adapters run only on a full refresh, because no setter or listener sets 0x100.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdaptersKt.setMatchWidthMatchConstraint(this.image,true);
            BindingAdaptersKt.setMatchWidthWrapHeight(this.card, true);
            BindingAdaptersKt.setMatchWidthWrapHeight(this.contentLayout, true);
        }

        // The image reloads when the item, the placeholder or a full refresh is pending, and it
        // passes the current spinner drawable as the placeholder.
        if ((dirtyFlags & 0x111L) != 0) {
            // Image
            BindingAdaptersKt.loadImage(
                    this.image,
                    imageUrl,
                    placeholder,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
        }

        // Passing a null listener removes the card's listener.
        if ((dirtyFlags & 0x140L) != 0) {
            this.card.setOnClickListener(clickListener);
        }

        // 0x1a0 covers the content reference, the lifecycle owner and a full refresh. The image
        // view is passed along with the texture view.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Video
            BindingAdaptersKt.bindVideoContent(
                    this.videoView,
                    contentReference,
                    image,
                    false,
                    false,
                    lifecycleOwner,
                    null
            );
        }

        // The border follows the reassigned showBorder, so it can only be visible after the
        // selected state is read in this pass.
        if ((dirtyFlags & 0x106L) != 0) {
            // Selection border
            BindingAdaptersKt.setVisibleOrInvisible(clipView, showBorder);
        }

        // The background uses the resolved intColor, while the lock view receives the raw
        // ThemeService value, which may be null.
        if ((dirtyFlags & 0x108L) != 0) {
            // Background color
            this.backgroundLayout.setBackground(new ColorDrawable(intColor));

            BindingAdaptersKt.viewColor(
                    this.lockView,
                    primaryColor
            );
        }

        // Lock visibility is refreshed with the same mask that guarded isPremium, so showLock here
        // always reflects this pass's values.
        if ((dirtyFlags & 0x112L) != 0) {
            BindingAdaptersKt.setVisibleOrInvisible(this.lockView, showLock);
        }
    }

}
