/*
 * Binds the game screen layout. The title LiveData goes into the label, the back button is tinted
 * with the theme's primary color, and an overlay group is shown or hidden by the busy flag.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. Bit 1 is the title LiveData, bit 2 the theme color LiveData, bit 4 busy and
 * bit 8 a full rebind, so each mask such as 0x9 reads as "this input or everything".
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.util.KeyboardListeningEditText;
import live.hatch.kids.widget.DraggableView;
import live.hatch.kids.widget.RoundIconButton;

public class GameDetailsBinding extends FragmentGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions get fixed slots 4 to 9 in the array that
        // mapBindings fills. Slots 0 to 3 hold the root, the overlay group, the back button and
        // the label, as the private constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.game_details_view, 4);
        sViewsWithIds.put(live.hatch.kids.R.id.simple_text_input, 5);
        sViewsWithIds.put(live.hatch.kids.R.id.paused_overlay, 6);
        sViewsWithIds.put(live.hatch.kids.R.id.paused_resume_progress, 7);
        sViewsWithIds.put(live.hatch.kids.R.id.paused_resume_icon, 8);
        sViewsWithIds.put(live.hatch.kids.R.id.draggable_view, 9);
    }

    @NonNull
    private final Group overlayGroup;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
     * full-rebind bit 8. Any value other than zero makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1L;

    public GameDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 10-slot array. Its indexes must match
        // the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private GameDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable local fields are slot 0, the title LiveData, and slot 1, the theme
        // primary color. These slots match the cases in onFieldChange and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 2, (AppCompatTextView) bindings[3], (RoundIconButton) bindings[2], (DraggableView) bindings[9], (FrameLayout) bindings[4], (View) bindings[6], (ImageView) bindings[8], (ProgressBar) bindings[7], (KeyboardListeningEditText) bindings[5]);

        // The layout tags were needed only for mapBindings to find these views, so they are reset
        // once the views are held in fields.
        this.label.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayGroup = (Group) bindings[1];
        this.overlayGroup.setTag(null);

        this.setRootTag(root);
        // Marks every input dirty, so the first executeBindings writes each view even if no setter
        // is ever called.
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
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingComponentFieldId) {
        switch (localFieldId) {
            // The local field id is the registration slot, so slot 0 must hold a LiveData of
            // String and slot 1 a LiveData of Integer, or these casts fail.
            case 0:return onChangeTextData((LiveData<String>)data, bindingComponentFieldId);
            case 1:return onChangeIntegerData((LiveData<Integer>)data, bindingComponentFieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTextData(LiveData<String> data, int fieldId) {
        // Only property id 0, the LiveData value itself, counts as a change. Any other id returns
        // false so that no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeIntegerData(LiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variant) {
        // Variable id 20 is busy and 9 is title. Any other id returns false, which tells the
        // caller this layout has no such variable.
        if (20 == variableId) {
            this.setBusy((Boolean)variant);
            return true;
        } else if (9 == variableId) {
            this.setTitle((LiveData<String>)variant);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the bits and clears them in one locked step. A change that arrives during the
            // view updates then sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean busy = this.busy;
        LiveData<String> title = this.title;

        Integer primaryColor = null;
        // Reads the title only when bit 1 or bit 8 is set. A null LiveData gives null, which the
        // label receives under the same 0x9 mask.
        String value = (0x9L & dirtyFlags) != 0L && title != null ? title.getValue() : null;
        boolean primaryColor1;
        int integerData = 0;

        if ((0xaL & dirtyFlags) != 0L) {
            ThemeService themeService = ThemeService.getInstance();

            // Registers the theme color LiveData again in slot 1 on each color pass, so its later
            // changes come back through onFieldChange as bit 2. A null service passes null, which
            // clears the slot.
            LiveData<Integer> primaryColor2 = themeService != null ? themeService.getPrimaryColor() : null;
            updateLiveDataRegistration(1, primaryColor2);

            if (primaryColor2 != null) primaryColor = primaryColor2.getValue();
            if (primaryColor == null) primaryColor1 = true;
            else primaryColor1 = false;

            if ((0xaL & dirtyFlags) != 0L) dirtyFlags |= (primaryColor1 ? 0x20L : 0x10L);
        } else {
            primaryColor1 = false;
        }
        // If the theme has no color LiveData or its value is null, primaryColor1 is true and the
        // colorPrimary resource is used. Otherwise a theme value such as 0xFF2196F3 is used
        // directly.
        if ((0xaL & dirtyFlags) != 0L) {
            // falls back to the resource color when the theme has none
            integerData = primaryColor1
                    ? ViewDataBinding.getColorFromResource(this.backButton, live.hatch.kids.R.color.colorPrimary)
                    : primaryColor.intValue();
        }

        if ((0x9L & dirtyFlags) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, value);
        if ((0xaL & dirtyFlags) != 0L) {
            // setImageTintList exists only from API 21, so on older builds the button keeps its
            // existing tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) this.backButton.setImageTintList(ColorStateList.valueOf(integerData));
        }
        // Mask 0xc runs this on a change of busy or on a full rebind. The overlay group follows
        // the Boolean as it stands, which can be null.
        if ((0xcL & dirtyFlags) != 0L) BindingAdaptersKt.setVisibleOrGone(this.overlayGroup, busy);
    }

    @Override
    public void setTitle(LiveData<String> title) {
        // Moves the slot 0 observer to the new LiveData before storing it, so later title changes
        // arrive as bit 1 and the old LiveData no longer triggers rebinds.
        updateLiveDataRegistration(0, title);
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setBusy(@Nullable Boolean busy) {
        // busy is a plain Boolean and is not observed, so this setter is the only path that sets
        // bit 4.
        this.busy = busy;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }
}
