/*
 * Binds a trial dialog: a ConstraintLayout root with two round icon buttons, a buttons row that
 * includes a white and a yellow button layout, and a header container and text captured by id. The
 * colour work follows the theme's primary-colour LiveData in slot 1: when bit 0x2 or the
 * full-refresh bit 0x10 is set, executeBindings paints the root background and tints both icon
 * buttons with that colour, or with R.color.colorPrimary while there is none. The two included
 * bindings are invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this binding.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.widget.RoundIconButton;

public class TrialDialogBinding extends DailyTrialEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 3, the buttons row, hosts both includes; their bindings land at indices 4 and 5 of
        // the 8-slot array.
        sIncludes.setIncludes(3, 
            new String[] {"button_white_daily_trial", "button_yellow_daily_trial"},
            new int[] {4, 5},
            new int[] {R.layout.button_white_daily_trial,
                R.layout.button_yellow_daily_trial});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 6);
        // Captured by id alone; no binding step writes to them.
        sViewsWithIds.put(R.id.dialog_header_text, 7);
    }
    // views
    private final ConstraintLayout mboundView0;

    public TrialDialogBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TrialDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed slots, matching the ids 0, 1 and 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (ButtonYellowDailyTrialBinding) bindings[5]
            , (RoundIconButton) bindings[2]
            , (LinearLayout) bindings[3]
            , (RoundIconButton) bindings[1]
            , (ButtonWhiteDailyTrialBinding) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (LinearLayout) bindings[6]
            );
        // Each included binding is linked to this one as its container.
        setContainedBinding(this.header);
        this.primaryButton.setTag(null);
        this.buttonsLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setContainedBinding(this.switchView);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of the colour mask 0x12, so it alone repaints the dialog; the
                // included bindings are invalidated on their own.
                mDirtyFlags = 0x10L;
        }
        switchView.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either included binding with pending work makes this one pending.
        if (switchView.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        switchView.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner so their LiveData observers follow it.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the theme colour; its bit 0x2 is the one that triggers the colour step in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onWhiteButtonChanged((ButtonYellowDailyTrialBinding) object, fieldId);
            case 1 :
                return onDataChanged((LiveData<Integer>) object, fieldId);
            case 2 :
                return onYellowButtonChanged((ButtonWhiteDailyTrialBinding) object, fieldId);
        }
        return false;
    }
    private boolean onWhiteButtonChanged(ButtonYellowDailyTrialBinding WhiteButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDataChanged(LiveData<Integer> Data, int fieldId) {
        // Only fieldId 0, a value change, sets 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onYellowButtonChanged(ButtonWhiteDailyTrialBinding YellowButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Integer> data = null;
        boolean dataInt0 = false;
        Integer dataValue = null;
        int dataIntColorPrimaryBottom2Int = 0;
        int bottom2Int = 0;
        int dataIntColorPrimary = 0;

        if ((dirtyFlags & 0x12L) != 0) {
            // ThemeService is looked up afresh on each colour pass, and slot 1 is re-registered to
            // whatever LiveData it returns.
            ThemeService service = ThemeService.getInstance();
            data = (service != null) ? service.getPrimaryColor() : null;
            // Starts as no colour and becomes false only once a non-null value is read, so a
            // missing service, LiveData or value all pick the resource fallback.
            dataInt0 = true;
            updateLiveDataRegistration(1, data);
            if (data != null) {
                dataValue = data.getValue();
            }
            if (dataValue != null) {
                dataInt0 = false;
            }
            if ((dirtyFlags & 0x12L) != 0) {
                if (dataInt0) {
                    dirtyFlags |= 0x40L | 0x100L | 0x400L;
                }
                else {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // the theme colour, or the primary colour resource while the theme has none
            dataIntColorPrimaryBottom2Int = dataInt0 ? getColorFromResource(mboundView0, R.color.colorPrimary) : dataValue;
            // Each fallback resolves through its own view's context; with a theme value all three
            // are equal, e.g. an emitted 0xFF3366CC becomes the background and both tints.
            dataIntColorPrimary = dataInt0 ? getColorFromResource(primaryButton, R.color.colorPrimary) : dataValue;
            bottom2Int = dataInt0 ? getColorFromResource(secondaryButton, R.color.colorPrimary) : dataValue;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Tint lists need API 21, while the background below is set on every version.
            if (getBuildSdkInt() >= 21) {

                this.primaryButton.setImageTintList(ColorStateList.valueOf(dataIntColorPrimary));
                this.secondaryButton.setImageTintList(ColorStateList.valueOf(bottom2Int));
            }

            this.mboundView0.setBackground(new ColorDrawable(dataIntColorPrimaryBottom2Int));
        }
        // The includes run their own pending bindings after this binding's views are updated.
        executeBindingsOn(switchView);
        executeBindingsOn(header);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
