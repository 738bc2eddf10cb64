/*
 * Binds the profile area layout, which has no variables of its own. setVariable stores nothing, so
 * only invalidateAll (bit 0x2) and changes of the ThemeService primary-color LiveData in slot 0
 * (bit 0x1) lead to work in executeBindings. Each pass re-registers that LiveData and tints the
 * add button with its value, or with R.color.colorPrimary when the value is null. It also tints
 * the bg_common_2 drawable behind the root layout.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RoundIconButton;

/**
 * A binding class for the view of the profile area (incl. add button).
 */
public class ProfileAreaBinding extends FragmentChildProfilesBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views with an id but no binding expression go to slots 2 to 5. Slot 0 holds the root layout
     * and slot 1 the add button.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(live.hatch.kids.R.id.title, 2);
        viewsWithIds.put(live.hatch.kids.R.id.top_space, 3);
        viewsWithIds.put(live.hatch.kids.R.id.profiles_area, 4);
        viewsWithIds.put(live.hatch.kids.R.id.profiles, 5);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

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
            // Only invalidateAll sets 0x2, and every mask in executeBindings is 0x3, so any
            // pending bit reruns the whole pass.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the LiveData registered in executeBindings, and a true result from the
                // handler makes the base class schedule a rebind.
                return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onCountChanged(androidx.lifecycle.LiveData<java.lang.Integer> CountLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Every id returns true, yet nothing is stored and no bit is set, so setting a variable
        // leaves the views unchanged.
        return variableSet;
    }

    public ProfileAreaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                6,
                includes,
                viewsWithIds));
    }

    private ProfileAreaBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The parent receives the add button, the profiles list, the profiles_area container, the
        // title and the top space in that order, along with one LiveData slot.
        super(bindingComponent,
                root,
                1,
                (RoundIconButton) bindings[1],
                (RecyclerView) bindings[5],
                (LinearLayout) bindings[4],
                (AppCompatTextView) bindings[2],
                (Space) bindings[3]);

        this.addButton.setTag(null);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        ThemeService svc;
        LiveData<Integer> primaryColorLiveData;
        Integer primaryColor = null;
        boolean dynamicColor = false;
        int color = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bits under the lock lets a color change during the pass set a new bit
            // and schedule another pass.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            svc = ThemeService.getInstance();
            primaryColorLiveData = svc != null ? svc.getPrimaryColor() : null;
            updateLiveDataRegistration(0, primaryColorLiveData);
            primaryColor = primaryColorLiveData != null ? primaryColorLiveData.getValue() : null;

            dynamicColor = primaryColor == null;
            if (dirtyFlags != 0) {
                // Marks which branch was taken: 0x8 for the resource fallback, 0x4 for the
                // ThemeService value.
                dirtyFlags |= dynamicColor ? 0x8L : 0x4L;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with no ThemeService instance, primaryColor is null, so the button gets the
            // colorPrimary resource color.
            color = dynamicColor ? ViewDataBinding.getColorFromResource(this.addButton, R.color.colorPrimary) : primaryColor;
        }

        // The background tint receives the raw, possibly null ThemeService value rather than the
        // resolved fallback, so setBackgroundTinted decides how a null is handled.
        if ((dirtyFlags & 0x3L) != 0) {
            // setImageTintList exists only from API 21; on older versions the button keeps its
            // untinted image.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // Add button
                this.addButton.setImageTintList(ColorStateList.valueOf(color));
            }

            // Area
            BindingAdaptersKt.setBackgroundTinted(
                    this.rootLayout,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.bg_common_2),
                    primaryColor);
        }
    }

}
