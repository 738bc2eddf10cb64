/*
 * Shows the theme's spinner drawable in an icon and colors the root from the progress variable.
 * The spinner LiveData comes from the ThemeService singleton and is observed as local field 0 (bit
 * 0x1). setProgress sets bit 0x2 and invalidateAll sets bit 0x4. executeBindings takes and clears
 * the flags, then refreshes the icon when mask 0x5 matches and the background when mask 0x6
 * matches.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.ThemeService;

public class ThemeIconBinding extends LoadingSpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final AppCompatImageView iconView;
    private long mDirtyFlags = -1L;
    public ThemeIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ThemeIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field: the spinner LiveData in slot 0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                );
        this.rootLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            // The value is cast to Integer and unboxed for setProgress, so a null variable throws
            // NullPointerException instead of returning false.
            setProgress((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(int Progress) {
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIconDrawable((LiveData<Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconDrawable(LiveData<Drawable> IconDrawable, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = this.progress;
        Drawable themeServiceKtxSpinner = null;

        if ((dirtyFlags & 0x5L) != 0) {
                ThemeService themeServiceKtx = ThemeService.getInstance();
                LiveData<Drawable> themeServiceKtxGetSpinner = null;
                if (themeServiceKtx != null) {
                    themeServiceKtxGetSpinner = themeServiceKtx.getSpinner();
                }
                // Registering in slot 0, or clearing the slot when there is no ThemeService or
                // LiveData, lets a new spinner value come back through onFieldChange and set bit
                // 0x1.
                updateLiveDataRegistration(0, themeServiceKtxGetSpinner);

                if (themeServiceKtxGetSpinner != null) {
                    themeServiceKtxSpinner = themeServiceKtxGetSpinner.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The progress int is used directly as the ARGB color of a new ColorDrawable; a
                // value of 0 gives a fully transparent background.
                this.rootLayout.setBackground(new ColorDrawable(progress));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // With no spinner available the drawable is null, which clears the image.
                this.iconView.setImageDrawable(themeServiceKtxSpinner);
        }
    }
}
