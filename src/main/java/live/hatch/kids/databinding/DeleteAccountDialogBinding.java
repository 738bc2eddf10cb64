/*
 * Concrete binding for the delete-account layout that tints the main button with ThemeService's
 * primary colour and, on a full rebind, gives the input field focus and soft input. The colour
 * LiveData sits in observer slot 0. Its changes return through onFieldChange, set bit 0x1 and
 * request a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the lock and runs only the blocks whose masks they meet.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class DeleteAccountDialogBinding extends DeleteAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the seven id-bearing views fixed slots 3 to 9 in the ten-entry array mapBindings
     * returns. Slots 0 to 2 hold the root and the two tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guide_content_start, 3);
        sViewsWithIds.put(R.id.guide_content_end, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.label_description, 6);
        sViewsWithIds.put(R.id.label_instructions, 7);
        sViewsWithIds.put(R.id.bt_confirm, 8);
        sViewsWithIds.put(R.id.bt_cancel, 9);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags;

    public DeleteAccountDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DeleteAccountDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views by position, so each index here must follow the order of
        // DeleteAccountBinding's constructor parameters.
        super(bindingComponent, root, 1, (live.hatch.kids.widget.RoundIconButton) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.constraintlayout.widget.Guideline) bindings[4], (androidx.constraintlayout.widget.Guideline) bindings[3], (live.hatch.kids.widget.DiagonalClipView) bindings[5], (androidx.appcompat.widget.AppCompatEditText) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.mainButton.setTag(null);
        this.inputField.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0 marks bit 0x1; other ids return false and trigger no rebind.
     */
    private boolean onChangeEnabled(LiveData<Integer> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing. No variable feeds executeBindings.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. The colour block still runs
            // because mask 0x3 covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled(((LiveData<Integer>) object), fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean enabledNull = false;
        Integer enabledInt = null;
        int enabled = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ThemeService themeInstance = ThemeService.getInstance();
            LiveData<Integer> enabledLiveData = null;
            if (themeInstance != null) {
                enabledLiveData = themeInstance.getPrimaryColor();
            }
            updateLiveDataRegistration(0, enabledLiveData);
            if (enabledLiveData != null) {
                enabledInt = enabledLiveData.getValue();
            }
            enabledNull = (enabledInt == null);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= ( enabledNull ? 0x8L : 0x4L );
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read themeService.getPrimaryColor()
            enabled = ( enabledNull ? ViewDataBinding.getColorFromResource(mainButton, R.color.colorPrimary) : enabledInt.intValue() );
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setImageTintList exists from API 21 onward, so on older builds the tint is skipped.
            if (ViewDataBinding.getBuildSdkInt() >= 21) { mainButton.setImageTintList(ColorStateList.valueOf(enabled)); }
        }
        // Example: a colour change leaves 0x1, which meets 0x3, so the tint updates. It does not
        // meet 0x2, so focus is requested only after construction or invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdaptersKt.setFocusAndSoftInput(this.inputField, null, Boolean.TRUE);
        }
    }
}
