/*
 * Keeps the login main layout in step with its four variables and the theme's primary color. Each
 * setter stores its value, sets a dirty bit and requests a rebind, and LiveData changes reach
 * onFieldChange, which sets the matching bit. executeBindings then takes and clears the bits under
 * the lock and updates only the views whose bits are set. The click listeners and both LiveData
 * variables are passed into the included login options binding, whose bindings run at the end of
 * the same pass.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RoundIconButton;

public class LoginMainBindingImpl extends LoginMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots are mapped from the layout: 0 is the root, 1 and 2 are the icon button and
        // footer, 3 holds the included login_options binding, and 4 to 7 come from the id table
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"login_options"}, 
            new int[] {3}, 
            new int[] {live.hatch.kids.R.layout.login_options});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.guide_content_start, 4);
        sViewsWithIds.put(live.hatch.kids.R.id.guide_content_end, 5);
        sViewsWithIds.put(live.hatch.kids.R.id.label_title, 6);
        sViewsWithIds.put(live.hatch.kids.R.id.label_description, 7);
    }
    
    // views
    private final ConstraintLayout rootLayout;

    public LoginMainBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // mapBindings walks the inflated tree once and fills the eight-slot array that the private
        // constructor casts into fields.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginMainBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Four local fields are observed: 0 firstData, 1 loginOptions, 2 the theme color LiveData,
        // 3 secondData; onFieldChange uses the same numbering.
        super(component, root, 4
            , (RoundIconButton) bindings[1]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (LoginOptionsBinding) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.iconButton.setTag(null);
        // Makes this binding the container of loginOptions, so rebind requests from the child are
        // routed through this binding.
        setContainedBinding(this.loginOptions);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerLabel.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit 0x40 set, so the first executeBindings updates every
        // view.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included options counts too, because its values are set here but
        // only executed at the end of this binding's pass.
        if (loginOptions.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-refresh bit, and every mask in executeBindings includes it; the
            // included binding is invalidated as well so it redraws in the same pass.
            mDirtyFlags = 0x40L;
        }
        loginOptions.invalidateAll();
        requestRebind();
    }

    /**
     * Bits: 0x1 firstData, 0x2 loginOptions, 0x4 theme color, 0x8 secondData, 0x10 first listener,
     * 0x20 second listener, 0x40 everything. Only fieldId 0 marks the bit; any other id returns
     * false.
     */
    private boolean onChangeSecondData(androidx.lifecycle.LiveData<java.lang.Boolean> SecondData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginOptions(live.hatch.kids.databinding.LoginOptionsBinding LoginOptions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFirstData(androidx.lifecycle.LiveData<java.lang.Boolean> FirstData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeThemeColorData(androidx.lifecycle.LiveData<java.lang.Integer> themeColorData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observed object was registered under, so it picks which
        // dirty bit to set; an unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginOptions((live.hatch.kids.databinding.LoginOptionsBinding) object, fieldId);
            case 2 :
                return onChangeThemeColorData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeSecondData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner and) {
        super.setLifecycleOwner( and );
        // The included binding gets the same owner so its LiveData observers follow the same
        // lifecycle.
        this.loginOptions.setLifecycleOwner( and );
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6, 7, 11 and 22 match LoginOptionsBindingImpl, where they name the sign-up listener,
        // login listener, sign-up enabled and login enabled variables; an unknown id returns false
        // so the caller can tell it was not accepted.
        if (6 == variableId) {
            setFirstClickListener((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setFirstData((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (11 == variableId) {
            setSecondData((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (7 == variableId) {
            setSecondClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirstClickListener(android.view.View.OnClickListener FirstClickListener) {
        this.firstClickListener = FirstClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSecondClickListener(android.view.View.OnClickListener SecondClickListener) {
        this.secondClickListener = SecondClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and reset under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener SignUpClickListener = this.firstClickListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> contiueVisible = this.firstData;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewDrawable = this.secondData;
        android.view.View.OnClickListener LoginClickListener = this.secondClickListener;
        // themeColorData.getValue()
        java.lang.Integer themeColorDataGetValue = null;
        // themeColorData.getValue() == null ? @color/colorPrimary : themeColorData.getValue()
        int colorPrimary = 0;
        // themeColorData.getValue() == null
        boolean themeColorDataGetValueNull;

        // Runs when the theme color changed (0x4) or on full refresh; for example, after
        // invalidateAll the flags are 0x40 and 0x40 & 0x44 is nonzero. Re-registering slot 2 each
        // time keeps the observer on whatever LiveData ThemeService returns now; a null service or
        // LiveData leaves the value null.
        if ((dirtyFlags & 0x44L) != 0) {
            live.hatch.kids.ThemeService themeService = ThemeService.getInstance();
            androidx.lifecycle.LiveData<java.lang.Integer> themeColorData;
            if (themeService != null) {
                themeColorData = themeService.getPrimaryColor();
            } else {
                themeColorData = null;
            }
            updateLiveDataRegistration(2, themeColorData);
            if (themeColorData != null) {
                themeColorDataGetValue = themeColorData.getValue();
            }
            themeColorDataGetValueNull = themeColorDataGetValue == null;
            if((dirtyFlags & 0x44L) != 0) {
                if(themeColorDataGetValueNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        } else {
            themeColorDataGetValueNull = false;
        }
        if ((dirtyFlags & 0x41L) != 0 && contiueVisible != null) {
            // read contiueVisible.getValue()
            java.lang.Boolean contiueVisibleGetValue = contiueVisible.getValue();
        }
        if ((dirtyFlags & 0x48L) != 0 && viewDrawable != null) {
            // read viewDrawable.getValue()
            java.lang.Boolean viewDrawableGetValue = viewDrawable.getValue();
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // A null theme value falls back to the colorPrimary resource resolved against the icon
            // button; otherwise the Integer's int value is used.
            colorPrimary = themeColorDataGetValueNull ? ViewDataBinding.getColorFromResource(this.iconButton, live.hatch.kids.R.color.colorPrimary) : themeColorDataGetValue.intValue();
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Image tint lists need API 21; below that the icon keeps its drawable colors while
            // the background is still tinted.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconButton.setImageTintList(ColorStateList.valueOf(colorPrimary));
            }
            // The raw Integer, possibly null, is passed here rather than the resolved
            // colorPrimary.
            BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), live.hatch.kids.R.drawable.bg_common_1), themeColorDataGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // firstClickListener becomes the included sign-up listener and secondClickListener the
            // login listener; masks 0x50 and 0x60 pair each listener bit with full refresh.
            this.loginOptions.setSignUpClickListener(SignUpClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.loginOptions.setLoginClickListener(LoginClickListener);
        }
        // firstData drives login visibility and secondData sign-up visibility in the included
        // layout; the LiveData objects themselves are passed, not their values.
        if ((dirtyFlags & 0x41L) != 0) {
            this.loginOptions.setLoginEnabled(contiueVisible);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.loginOptions.setSignUpEnabled(viewDrawable);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The footer link color depends on no variable, so it is set only on full refresh.
            BindingAdaptersKt.setLinkColor(this.footerLabel, ViewDataBinding.getColorFromResource(this.footerLabel, live.hatch.kids.R.color.white));
        }
        // Runs the included binding's pending bindings now, so the values pushed above take effect
        // in this pass.
        ViewDataBinding.executeBindingsOn(loginOptions);
    }

    @Override
    public void setSecondData(LiveData<Boolean> SecondData) {
        // Moves the slot 3 observer from the previous LiveData to this one before storing it;
        // passing null only unregisters.
        updateLiveDataRegistration(3, SecondData);
        this.secondData = SecondData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setFirstData(LiveData<Boolean> FirstData) {
        updateLiveDataRegistration(0, FirstData);
        this.firstData = FirstData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
