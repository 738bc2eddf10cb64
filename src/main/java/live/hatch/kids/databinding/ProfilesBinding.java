/*
 * Applies the same color logic as the profile area binding, but to a smaller layout with four
 * slots: the root, the add button, the title and the profiles list. It has no variables.
 * invalidateAll (0x2) and changes of the ThemeService primary-color LiveData in slot 0 (0x1) are
 * the only triggers. Each pass re-registers that LiveData, tints the add button with its value or
 * with R.color.colorPrimary when it is null, and tints the bg_common_2 background of the root.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RoundIconButton;

public class ProfilesBinding extends FragmentChildProfilesBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the title (slot 2) and the profiles list (slot 3) have ids without expressions, and
     * mapBindings is told the layout holds four views in all.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.profiles, 3);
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
            // Every mask in executeBindings is 0x3, so this bit alone reruns the full pass.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is observed. A change of its value sets 0x1, and returning true
                // schedules a rebind.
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
        // Accepts any id, but stores nothing and sets no bit.
        return variableSet;
    }

    public ProfilesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                includes,
                viewsWithIds));
    }

    private ProfilesBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // This layout has no profiles area container and no top space, so null is passed for those
        // two views.
        super(bindingComponent,
                root,
                1,
                (RoundIconButton) bindings[1],
                (RecyclerView) bindings[3],
                null,
                (AppCompatTextView) bindings[2],
                null);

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
            // Clearing the bits under the lock keeps a change made during the pass as a fresh bit
            // for the next pass.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            svc = ThemeService.getInstance();
            primaryColorLiveData = svc != null ? svc.getPrimaryColor() : null;
            updateLiveDataRegistration(0, primaryColorLiveData);
            primaryColor = primaryColorLiveData != null ? primaryColorLiveData.getValue() : null;

            dynamicColor = primaryColor == null;
            if (dirtyFlags != 0) {
                // Sets 0x8 for the colorPrimary fallback or 0x4 for the ThemeService value.
                dirtyFlags |= dynamicColor ? 0x8L : 0x4L;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // primaryColor is non-null whenever dynamicColor is false, so unboxing it cannot
            // throw.
            color = dynamicColor ? ViewDataBinding.getColorFromResource(this.addButton, R.color.colorPrimary) : primaryColor;
        }

        // Button tinting needs API 21. The background tint always runs and receives the nullable
        // ThemeService value, not the fallback color.
        if ((dirtyFlags & 0x3L) != 0) {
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
