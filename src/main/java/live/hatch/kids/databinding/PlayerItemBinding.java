/*
 * Binds a wide list card for a room block. It loads the first item's wide image with the theme
 * spinner, uses the item's name as the image's content description, and binds video content into a
 * TextureView. It also colors the root and the overlay with the theme's primary color. LiveData in
 * slots 0 to 3 (spinner, visible, enabled, primary color) set bits 1, 2, 4 and 8. Plain setters
 * set 0x10 (item), 0x20 (view model), 0x40 (click listener) and 0x80 (content), and 0x100 is the
 * full-rebind bit. executeBindings takes the bits, computes only the values whose masks are dirty,
 * and writes only the matching views.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import live.hatch.data.ContentReference;
import live.hatch.data.item.ItemDetails;
import live.hatch.data.item.RoomBlock;
import live.hatch.kids.ThemeService;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.DiagonalClipView;

public class PlayerItemBinding extends ListElementWideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the lock-offset guideline has an id without a binding expression. It takes slot 7,
        // after the seven tagged views in slots 0 to 6.
        sViewsWithIds.put(live.hatch.kids.R.id.guide_lock_offset, 7);
    }

    @NonNull
    private final CardView cardView;
    @NonNull
    private final DiagonalClipView clipView;
    @NonNull
    private final ConstraintLayout detailsLayout;
    @NonNull
    private final View overlayView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextureView videoView;

    private long mDirtyFlags = -1L;

    public PlayerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an 8-slot array whose indexes must match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PlayerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable local fields follow, in slots 0 to 3 as onFieldChange lists them. The
        // guideline from slot 7 and the image from slot 3 go to the superclass.
        super(bindingComponent, root, 4, (Guideline) bindings[7], (ImageView) bindings[3]);

        this.image.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.detailsLayout = (ConstraintLayout) bindings[1];
        this.detailsLayout.setTag(null);
        this.videoView = (TextureView) bindings[2];
        this.videoView.setTag(null);
        this.clipView = (DiagonalClipView) bindings[4];
        this.clipView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[5];
        this.rootLayout.setTag(null);
        this.overlayView = (View) bindings[6];
        this.overlayView.setTag(null);

        this.setRootTag(root);
        // Sets the full-rebind bit, so the first pass also runs the one-time layout adapters that
        // only 0x100 triggers.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the full-rebind bit that every mask in executeBindings includes.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingComponentFieldId) {
        switch (localFieldId) {
            // Each slot's change sets its own bit: the spinner gives 1, visible 2, enabled 4 and
            // primary color 8.
            case 0:return onChangeDrawableData1((LiveData<Drawable>)data, bindingComponentFieldId);
            case 1:return onChangeBooleanData2((LiveData<Boolean>)data, bindingComponentFieldId);
            case 2:return onChangeBooleanData4((LiveData<Boolean>)data, bindingComponentFieldId);
            case 3:return onChangeIntegerData8((LiveData<Integer>)data, bindingComponentFieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDrawableData1(LiveData<Drawable> data, int fieldId) {
        // Only property id 0, the LiveData's value, counts as a change. The same check repeats in
        // each handler below.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeBooleanData2(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeBooleanData4(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeIntegerData8(LiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variant) {
        // Maps variable ids 16, 14, 15, 36, 17 and 35 to their setters. An unknown id returns
        // false.
        if (16 == variableId) {
            this.setItemCallback((ItemsAdapter.ListItem.RoomBlockItem) variant);
            return true;
        } else if (14 == variableId) {
            this.setVisible((LiveData<Boolean>)variant);
            return true;
        } else if (15 == variableId) {
            this.setEnabled((LiveData<Boolean>)variant);
            return true;
        } else if (36 == variableId) {
            this.setViewModel((LifecycleOwner)variant);
            return true;
        } else if (17 == variableId) {
            this.setClickListener((View.OnClickListener)variant);
            return true;
        } else if (35 == variableId) {
            this.setContent((ContentReference)variant);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes made while the views update are
            // kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemsAdapter.ListItem.RoomBlockItem itemCallback = this.itemCallback;
        LiveData<Boolean> visible = this.visible;
        LiveData<Boolean> enabled = this.enabled;
        LifecycleOwner viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;
        ContentReference content = this.content;

        boolean premium;
        String value;
        ContentReference wideImage;
        // Mask 0x113 includes bit 2 (visible) because the premium flag must be computed again
        // whenever visible changes, and the overlay needs both.
        if ((0x113L & dirtyFlags) != 0L) {
            RoomBlock roomBlock = itemCallback != null ? itemCallback.getRoomBlock() : null;
            List<ItemDetails> items = roomBlock != null ? roomBlock.getItems() : null;
            // Only the block's first item is used. getFromList gives null for a missing index, so
            // an empty item list leaves the image, name and premium values at null or false.
            ItemDetails itemDetails = items != null ? ViewDataBinding.getFromList(items, 0) : null;

            wideImage = (0x111L & dirtyFlags) != 0L && itemDetails != null ? itemDetails.getWideImage() : null;

            if ((0x112L & dirtyFlags) != 0L) {
                premium = itemDetails != null && itemDetails.isPremium();
                // Bit 1024 marks premium as true, and it later lets hidden be computed for the
                // overlay.
                dirtyFlags |= premium ? 1024L : 512L;
            } else {
                premium = false;
            }

            value = (0x110L & dirtyFlags) != 0L && itemDetails != null ? itemDetails.getName() : null;
        } else {
            premium = false;
            value = null;
            wideImage = null;
        }

        Drawable spinner;
        Integer primaryColor;
        boolean primaryColorMissing;
        if ((0x119L & dirtyFlags) != 0L) {
            ThemeService themeService = ThemeService.getInstance();

            if ((0x111L & dirtyFlags) != 0L) {
                LiveData<Drawable> spinner1 = themeService != null ? themeService.getSpinner() : null;
                // Registers the theme spinner LiveData again in slot 0, so a new spinner drawable
                // triggers a reload of the image as bit 1.
                updateLiveDataRegistration(0, spinner1);
                spinner = spinner1 != null ? spinner1.getValue() : null;
            } else {
                spinner = null;
            }

            if ((0x108L & dirtyFlags) != 0L) {
                LiveData<Integer> primaryColor3 = themeService != null ? themeService.getPrimaryColor() : null;
                // Registers the theme color LiveData again in slot 3, so its changes return as bit
                // 8.
                updateLiveDataRegistration(3, primaryColor3);
                primaryColor = primaryColor3 != null ? primaryColor3.getValue() : null;
                primaryColorMissing = primaryColor == null;
                dirtyFlags |= primaryColorMissing ? 0x4000L : 0x2000L;
            } else {
                primaryColor = null;
                primaryColorMissing = false;
            }
        } else {
            spinner = null;
            primaryColor = null;
            primaryColorMissing = false;
        }

        boolean enabledValue;
        if ((0x106L & dirtyFlags) != 0L) {
            // safeUnbox turns a null LiveData or a null value into false. Bit 4096 marks enabled
            // as true and lets hidden be computed for the clip.
            enabledValue = ViewDataBinding.safeUnbox(enabled != null ? enabled.getValue() : null);
            dirtyFlags |= enabledValue ? 4096L : 2048L;
        } else {
            enabledValue = false;
        }

        // Reads visible only when premium or enabled came out true. For example, with premium true
        // and visible null, safeUnbox gives false, so hidden becomes true.
        boolean hidden = (0x1400L & dirtyFlags) != 0L && !ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
        int backgroundColor = 0;
        // When the theme gives no color, the colorPrimary resource fills the background, while
        // overlayView still receives the null primaryColor.
        if ((0x108L & dirtyFlags) != 0L) {
            // falls back to the resource color when the theme has none
            backgroundColor = primaryColorMissing
                    ? ViewDataBinding.getColorFromResource(this.rootLayout, live.hatch.kids.R.color.colorPrimary)
                    : primaryColor.intValue();
        }
        // The overlay shows only for a premium item while visible is false. For example, premium
        // with visible true gives false and the overlay is set invisible.
        boolean showOverlay = (0x112L & dirtyFlags) != 0L && premium && hidden;
        // The diagonal clip shows only when enabled is true and visible is false. Both depend on
        // bits 2 and 4, hence mask 0x106.
        boolean showClip = (0x106L & dirtyFlags) != 0L && enabledValue && hidden;

        // The version check only guards setContentDescription and passes on any current device.
        if ((0x110L & dirtyFlags) != 0L)
            if (ViewDataBinding.getBuildSdkInt() >= 4) this.image.setContentDescription(value);
        // These layout adapters run only on a full rebind, since no setter or LiveData sets 0x100.
        if ((0x100L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setMatchWidthMatchConstraint(this.image, true);
            BindingAdaptersKt.setMatchWidthWrapHeight(this.cardView, true);
            BindingAdaptersKt.setMatchWidthWrapHeight(this.detailsLayout, true);
        }

        // Reloads the image when the item or the spinner changes, using the spinner as the image
        // shown while the wide image loads.
        if ((0x111L & dirtyFlags) != 0L)
            BindingAdaptersKt.loadImage(this.image, wideImage, spinner, null, null, null, null, null, null);
        if ((0x140L & dirtyFlags) != 0L) this.cardView.setOnClickListener(clickListener);
        // Runs when the content or the lifecycle owner changes, passing the image view so video
        // and still image are bound together.
        if ((0x1a0L & dirtyFlags) != 0L)
            BindingAdaptersKt.bindVideoContent(videoView, content, this.image, Boolean.FALSE, Boolean.FALSE, viewModel, null);
        // Uses invisible rather than gone, so the clip keeps its space in the layout when hidden.
        if ((0x106L & dirtyFlags) != 0L) BindingAdaptersKt.setVisibleOrInvisible(this.clipView, showClip);

        if ((0x108L & dirtyFlags) != 0L) {
            // Creates a new ColorDrawable on each color change instead of tinting the current
            // background.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            BindingAdaptersKt.viewColor(this.overlayView, primaryColor);
        }
        if ((0x112L & dirtyFlags) != 0L) BindingAdaptersKt.setVisibleOrInvisible(this.overlayView, showOverlay);
    }

    @Override
    public void setVisible(LiveData<Boolean> visible) {
        // Moves the slot 1 observer to the new LiveData before storing it, so later changes arrive
        // as bit 2 and the previous one stops triggering rebinds.
        updateLiveDataRegistration(1, visible);
        this.visible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setEnabled(LiveData<Boolean> enabled) {
        // Moves the slot 2 observer in the same way, so enabled changes arrive as bit 4.
        updateLiveDataRegistration(2, enabled);
        this.enabled = enabled;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setItemCallback(@Nullable ItemsAdapter.ListItem.RoomBlockItem itemCallback) {
        // The item is a plain object and is not observed, so changes inside it show only after
        // this setter runs again or another rebind happens.
        this.itemCallback = itemCallback;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable ContentReference content) {
        this.content = content;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LifecycleOwner viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }
}
