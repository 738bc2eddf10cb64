/*
 * Binds a control-center layout that has no variables and observes no LiveData. Five child views
 * are found by id and handed to FragmentControlCenterBinding, and the root ConstraintLayout is
 * kept here. Dirty tracking is a single bit that invalidateAll sets and executeBindings clears
 * without changing any view.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public class SettingsBinding extends FragmentControlCenterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives each view id its own slot from 1 to 5. Slot 0 holds the root, which makes six
        // slots in all for mapBindings.
        sViewsWithIds.put(R.id.bt_settings, 1);
        sViewsWithIds.put(R.id.bt_support, 2);
        sViewsWithIds.put(R.id.bt_subscription, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.button_close, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // runtime
    private long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. The slots are passed in the order 1,
        // 3, 2, 5, 4 to match the super constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (live.hatch.kids.widget.RoundIconButton) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this class uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every reported change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass, so the views keep the values they were inflated
        // with.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
