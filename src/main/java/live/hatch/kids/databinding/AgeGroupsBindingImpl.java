/*
 * Binds the age-group registration layout to the theme's primary color. The constructor maps the
 * inflated view tree into a bindings array, hands the child views to the superclass, then marks
 * everything dirty. executeBindings later takes and clears the dirty mask, reads ThemeService's
 * primary-color LiveData, registers for its changes, and applies the color to the continue
 * button's tint and the root background. When that LiveData emits, onFieldChange sets bit 0x1 and
 * a new binding pass is requested. Every read or change of mDirtyFlags happens under the instance
 * lock, so taking and resetting the mask is atomic.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RoundIconButton;

public class AgeGroupsBindingImpl extends RegistrationAgeGroupBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views without binding expressions to their slots in the bindings array. Slot
     * 0 is the root and slot 1 the RoundIconButton, so these views take slots 2 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.child_age_title, 2);
        sViewsWithIds.put(R.id.scroll_age_group_items, 3);
        sViewsWithIds.put(R.id.age_group_toddler, 4);
        sViewsWithIds.put(R.id.age_group_junior, 5);
        sViewsWithIds.put(R.id.age_group_champion, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AgeGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 7 must equal the number of slots used: the root, one tagged view and the five
        // IDs in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AgeGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single registration slot 0
        // used in executeBindings. The casts fix which slot becomes which superclass view, so a
        // layout change means changing this order.
        super(bindingComponent, root, 1, (LinearLayout) bindings[6], (LinearLayout) bindings[5],
                (LinearLayout) bindings[4], (RoundIconButton) bindings[1], (AppCompatTextView) bindings[2],
                (NestedScrollView) bindings[3]);
        // Clears the tag that mapBindings used to find this view.
        this.continueButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. Without it nothing would be applied until the theme
        // color changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x2 alone is enough because every block in
            // executeBindings tests mask 0x3, which includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called for the primary-color LiveData registered at slot 0. fieldId 0 means the whole value
     * changed, so it sets bit 0x1 and returns true to request a rebind.
     */
    private boolean onChangeThemeFontData(androidx.lifecycle.LiveData<java.lang.Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot registered, so any other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeFontData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }


    /**
     * Executes pending data binding updates.
     */
    @Override
    public void executeBindings() {
        // Copies and clears the mask under the lock. Changes that arrive during this pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ThemeService.primaryColor
        java.lang.Integer themeServicePrimaryColor1 = null;
        // ThemeService.primaryColor == null
        boolean themeServicePrimaryColorJavaLangObjectNull = false;
        // ThemeService.primaryColor == null ? color_colorPrimary : ThemeService.primaryColor
        int colorRes0Androidx = 0;

        // Runs on a theme change (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                ThemeService themeService = ThemeService.getInstance();
                androidx.lifecycle.LiveData<java.lang.Integer> themeServicePrimaryColorData = null;

                if (themeService != null) {
                    // read ThemeService.primaryColor
                    themeServicePrimaryColorData = themeService.getPrimaryColor();
                }
                // Registers slot 0 again on each pass. If getPrimaryColor returns a different
                // LiveData, the old one stops being observed, and null removes the observer.
                updateLiveDataRegistration(0, themeServicePrimaryColorData);


                if (themeServicePrimaryColorData != null) {
                    // read ThemeService.primaryColor.getValue()
                    themeServicePrimaryColor1 = themeServicePrimaryColorData.getValue();
                }


                // read ThemeService.primaryColor == null
                themeServicePrimaryColorJavaLangObjectNull = (themeServicePrimaryColor1) == (null);
            // Bit 0x8 or 0x4 records which side of the null test was taken, in this local copy
            // only.
            if((dirtyFlags & 0x3L) != 0) {
                if(themeServicePrimaryColorJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: before any value is emitted the color is null and the button uses the
            // colorPrimary resource. Once an integer is emitted, that integer is used directly.
            colorRes0Androidx = (themeServicePrimaryColorJavaLangObjectNull) ? ViewDataBinding.getColorFromResource(continueButton, R.color.colorPrimary) : themeServicePrimaryColor1.intValue();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // ImageView.setImageTintList exists only from API 21, so older devices keep the
            // untinted icon.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.continueButton.setImageTintList(ColorStateList.valueOf(colorRes0Androidx));
            }
            // The background gets the raw primary color, which may be null, not the colorPrimary
            // fallback used for the button.
            BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_common_2), themeServicePrimaryColor1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeService.primaryColor
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): ThemeService.primaryColor != null
        flag 3 (0x8L): ThemeService.primaryColor == null
    flag mapping end*/
}
