/*
 * Concrete binding for a small layout with one text label inside a ConstraintLayout, driven by a
 * single badge text value. setBadgeText, or setVariable with id 3, stores the text, sets a dirty
 * bit and requests a rebind. executeBindings then copies the text into the label. It observes no
 * LiveData or child bindings, so onFieldChange never reports a change.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class TitleTextBinding extends OfferBadgeBinding {

    // All bits set so that the first executeBindings() binds everything
    private long mDirtyFlags = -1;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout container;

    public TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed local fields. Slot 1 is the label passed to the superclass, and
        // slot 0 is the container.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.badgeLabel.setTag(null);
        // Tags the root with this binding, so a later bind on the same view reuses this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the label update, because the 0x3 mask in executeBindings includes
                // it.
                mDirtyFlags = 0x2L;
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
            // Id 3 is the only accepted variable, and any other id returns false.
            if (3 == variableId) {
                setBadgeText((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setBadgeText(@Nullable java.lang.String BadgeText) {
        // Stored in the superclass field before the bit is set, so the pending rebind reads the
        // new text.
        super.badgeText = BadgeText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a set arriving mid-pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String badgeText = super.badgeText;

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either the text bit or invalidate-all; a null text leaves the label empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeLabel, badgeText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): badgeText
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
