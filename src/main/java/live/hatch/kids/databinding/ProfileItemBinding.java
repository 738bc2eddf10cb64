/*
 * Binds the profile-switcher edit item layout. Its icon and name views are found by id and handed
 * to the superclass, and the layout has no variables or observed fields. A single dirty bit lets
 * invalidateAll report pending work, and executeBindings only clears it.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public class ProfileItemBinding extends ItemProfileswitcherProfileEditBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // profile_icon and profile_name land in slots 1 and 2, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.profile_icon, 1);
        sViewsWithIds.put(R.id.profile_name, 2);
    }

    public ProfileItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, ProfileItemBinding.sIncludes, ProfileItemBinding.sViewsWithIds));
    }

    private ProfileItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // 0 local fields, so no LiveData is ever registered and onFieldChange never has a field to
        // handle.
        super(bindingComponent, view, 0, (AppCompatImageView) array[1], (AppCompatTextView) array[2]);
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (ConstraintLayout) array[0]).setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Reports every id as handled without storing any value.
        return true;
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
            // Bit 1 keeps hasPendingBindings true until the next executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
