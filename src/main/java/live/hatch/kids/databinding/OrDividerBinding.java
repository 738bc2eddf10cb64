/*
 * Binds a row holding loginButton, signUpButton and a middle LinearLayout to two LiveData<Boolean>
 * flags and two click listeners. Setters store the value, register LiveData as local fields 0 and
 * 1, and set a dirty bit. executeBindings takes and clears the bits and updates only the affected
 * views. The middle layout depends on both flags, so a change to either one evaluates it again.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.util.BindingAdaptersKt;

public class OrDividerBinding extends LoginOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no expressions, placed by mapBindings at slots 4 to 6 and handed to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_or_left, 4);
        sViewsWithIds.put(R.id.divider_or, 5);
        sViewsWithIds.put(R.id.line_or_right, 6);
    }
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView2;

    public OrDividerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: tagged views 0 to 3 plus the id-only views 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrDividerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[4]
            , (View) bindings[6]
            );
        this.loginButton.setTag(null);
        this.signUpButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone passes every input mask in executeBindings (0x11, 0x12, 0x13,
                // 0x14, 0x18), forcing a full update.
                mDirtyFlags = 0x10L;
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
        // An unlisted id returns false, so the caller knows the variable belongs elsewhere.
        boolean variableSet = true;
        if (6 == variableId) {
            setSignUpClickListener((View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setSignUpEnabled((LiveData) variable);
        }
        else if (7 == variableId) {
            setLoginClickListener((View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setLoginEnabled((LiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the LiveData held in loginEnabled and index 1 the one held in signUpEnabled;
        // a true return schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLeftEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeRightEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeftEnabled(LiveData<Boolean> LeftEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightEnabled(LiveData<Boolean> RightEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSignUpClickListener(View.OnClickListener SignUpClickListener) {
        this.loginClickListener = SignUpClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSignUpEnabled(LiveData<Boolean> SignUpEnabled) {
        // Registering as field 0 moves the observer off any earlier LiveData; bit 0x1 then drives
        // loginButton visibility and the middle row.
        updateLiveDataRegistration(0, SignUpEnabled);
        this.loginEnabled = SignUpEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setLoginClickListener(View.OnClickListener LoginClickListener) {
        this.signUpClickListener = LoginClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setLoginEnabled(LiveData<Boolean> LoginEnabled) {
        // Field 1 and bit 0x2 drive signUpButton visibility and the middle row.
        updateLiveDataRegistration(1, LoginEnabled);
        this.signUpEnabled = LoginEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during the bind schedule another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener loginClickListener = this.loginClickListener;
        LiveData<Boolean> loginEnabled = this.loginEnabled;
        View.OnClickListener signUpClickListener = this.signUpClickListener;
        LiveData<Boolean> signUpEnabled = this.signUpEnabled;
        Boolean signUpEnabledGetValue = null;
        Boolean loginEnabledGetValue;
        if ((dirtyFlags & 0x11L) != 0L && loginEnabled != null) {
            loginEnabledGetValue = loginEnabled.getValue();
        } else {
            loginEnabledGetValue = null;
        }
        // 0x13 includes the loginEnabled bit because the middle row needs both values.
        long signUpDirty = dirtyFlags & 0x13L;
        boolean signUpEnabledMboundView2Visible = false;
        boolean signUpEnabledUnboxed;
        if (signUpDirty != 0L) {
            if (signUpEnabled != null) {
                signUpEnabledGetValue = signUpEnabled.getValue();
            }
            signUpEnabledUnboxed = ViewDataBinding.safeUnbox(signUpEnabledGetValue);
            if (signUpDirty != 0L) {
                // Bit 0x40 marks that loginEnabled must be read for the middle row; when sign-up
                // is off, the row is hidden without reading it.
                if (signUpEnabledUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            signUpEnabledUnboxed = false;
        }
        boolean loginEnabledMboundView0Visible;
        if ((dirtyFlags & 0x40L) != 0L) {
            if (loginEnabled != null) {
                loginEnabledGetValue = loginEnabled.getValue();
            }
            // Example: signUpEnabled true and loginEnabled holding null gives false here, so the
            // middle row is gone while signUpButton still shows.
            loginEnabledMboundView0Visible = ViewDataBinding.safeUnbox(loginEnabledGetValue);
        } else {
            loginEnabledMboundView0Visible = false;
        }
        long dividerDirty = 0x13L & dirtyFlags;
        // The middle row is shown only when both sign up and login are enabled.
        if (dividerDirty != 0L && signUpEnabledUnboxed) {
            signUpEnabledMboundView2Visible = loginEnabledMboundView0Visible;
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            // Passes the raw Boolean, which may be null before loginEnabled holds a value.
            BindingAdaptersKt.setVisibleOrGone(this.loginButton, loginEnabledGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            this.loginButton.setOnClickListener(loginClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            this.signUpButton.setOnClickListener(signUpClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.signUpButton, signUpEnabledGetValue);
        }
        if (dividerDirty != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView2, signUpEnabledMboundView2Visible);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
