/*
 * Binds a LiveData title string, a plain selected flag and the shared theme primary color onto the
 * avatar selection layout, using the view fields that AvatarRegistrationBinding holds. Setters and
 * LiveData change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later copies and clears those bits under the lock and pushes only the affected values into the
 * views. The primary color LiveData is not set from outside: it is fetched from
 * ThemeService.getInstance() during binding and observed on slot 1, so its changes come back
 * through onFieldChange. Bit 0x8 from invalidateAll makes every branch run once after
 * construction.
 */
package live.hatch.kids.databinding;

public class AvatarSelectBinding extends AvatarRegistrationBinding {

    /**
     * Null because this layout includes no other bound layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots in the bindings array, so
     * mapBindings can still find them by id; slots 5 to 8 are filled this way.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.select_avatar_title, 5);
        sViewsWithIds.put(live.hatch.kids.R.id.avatar, 6);
        sViewsWithIds.put(live.hatch.kids.R.id.avatar_select, 7);
        sViewsWithIds.put(live.hatch.kids.R.id.avatar_select_pager, 8);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 4 of the bindings array; its visibility follows selected.
     */
    private final android.widget.ProgressBar mboundView4;

    public AvatarSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks root and fills an array of 9 slots, indices 0 to 8, matching the
        // highest slot used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AvatarSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding can observe: 0 for text, 1 for the theme
        // primary color. Each cast must match the real view type at that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (live.hatch.kids.widget.RoundIconButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // The bound views have their layout tags cleared once captured, and setRootTag then ties
        // this binding to the root view.
        this.button.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.badge.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, which still matches every mask tested in
        // executeBindings (0x9, 0xa, 0xc), so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x8 alone already triggers every branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any setter or change callback and the next executeBindings, which
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 5 and 29 are the data binding ids for text and selected. Any other id returns false,
            // so the caller knows this layout has no such variable.
            if (5 == variableId) {
                setText((androidx.lifecycle.LiveData<java.lang.String>) variable);
            }
            else if (29 == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for text, 1 for the
        // primary color. Returning true tells the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePrimaryColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleData(androidx.lifecycle.LiveData<java.lang.String> TitleData, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimaryColor(androidx.lifecycle.LiveData<java.lang.Integer> PrimaryColor, int fieldId) {
        // Bit 0x2 reruns the button tint and the root background on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setText(androidx.lifecycle.LiveData<java.lang.String> Text) {
        // Registering before storing moves the slot 0 observer from the old LiveData to the new
        // one, so the old text source stops triggering rebinds.
        updateLiveDataRegistration(0, Text);
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        // selected is a plain boolean and is not observed, so only this setter sets bit 0x4.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> text = this.text;
        boolean selected = this.selected;
        java.lang.Integer primaryColorValue = null;
        // Mask 0x9 means the text changed or everything was invalidated. Otherwise titleText stays
        // null and the title is not touched.
        java.lang.String titleText = ((dirtyFlags & 0x9L) != 0 && text != null) ? text.getValue() : null;
        long primaryColorDirty = dirtyFlags & 0xaL;
        int tintColor = 0;
        boolean primaryColorNull;
        if (primaryColorDirty != 0) {
            // If getInstance returns null, primaryColor is null, slot 1 is registered with null,
            // and primaryColorNull stays true.
            live.hatch.kids.ThemeService themeService = live.hatch.kids.ThemeService.getInstance();
            androidx.lifecycle.LiveData<java.lang.Integer> primaryColor;
            if (themeService != null) {
                primaryColor = themeService.getPrimaryColor();
            } else {
                primaryColor = null;
            }
            primaryColorNull = true;
            // Registration is repeated on every color pass, so slot 1 always observes whichever
            // LiveData the theme service currently returns.
            updateLiveDataRegistration(1, primaryColor);
            if (primaryColor != null) {
                primaryColorValue = primaryColor.getValue();
            }
            if (primaryColorValue != null) {
                primaryColorNull = false;
            }
            if (primaryColorDirty != 0) {
                // Records which color branch applies as bit 0x20 or 0x10; these bits live only in
                // this local copy.
                dirtyFlags |= primaryColorNull ? 0x20L : 0x10L;
            }
        } else {
            primaryColorNull = false;
        }
        long selectedDirty = dirtyFlags & 0xcL;
        // Computed only when 0x4 or 0x8 is set, which is also the only time the badge is updated.
        boolean notSelected = selectedDirty != 0 ? !selected : false;
        long colorDirty = dirtyFlags & 0xaL;
        if (colorDirty != 0) {
            // When no theme color is available, for example with no ThemeService, the button uses
            // the colorPrimary resource instead.
            tintColor = primaryColorNull ? getColorFromResource(this.button, live.hatch.kids.R.color.colorPrimary) : primaryColorValue.intValue();
        }
        if (colorDirty != 0) {
            // setImageTintList exists only from API 21, so older devices keep the button's
            // existing tint.
            if (getBuildSdkInt() >= 21) {
                this.button.setImageTintList(android.content.res.ColorStateList.valueOf(tintColor));
            }
            android.view.ViewGroup rootLayout = this.mboundView0;
            // Passes the raw primaryColorValue, which may be null, to the adapter rather than the
            // resolved tintColor.
            live.hatch.kids.util.BindingAdaptersKt.setBackgroundTinted(rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), live.hatch.kids.R.drawable.bg_common_2), primaryColorValue);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
        if (selectedDirty != 0) {
            // The progress bar and the badge get opposite flags, so a selected change switches
            // which one is shown.
            live.hatch.kids.util.BindingAdaptersKt.setVisibleOrGone(this.mboundView4, selected);
            live.hatch.kids.util.BindingAdaptersKt.setVisibleOrGone(this.badge, notSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): ThemeService.getInstance().getPrimaryColor()
        flag 2 (0x4L): selected
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): primary color value != null
        flag 5 (0x20L): primary color value == null
    flag mapping end*/
}
