/*
 * Shows or hides the sign-up, login and guest views from two LiveData Booleans and attaches two
 * click listeners. Setters and LiveData changes set dirty bits and request a rebind.
 * executeBindings clears the bits and updates only the affected views. The guest view's visibility
 * is true only when both Booleans are true, so a change in either LiveData also updates the guest
 * view.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.util.BindingAdaptersKt;

public class LoginOptionsBindingImpl extends LoginOptionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    private final ConstraintLayout rootLayout;

    public LoginOptionsBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Four slots are mapped: 0 is the root and 1 to 3 are the text views passed to the
        // superclass; there are no includes or extra ids.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginOptionsBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 signUpEnabled and slot 1 loginEnabled.
        super(component, root, 2
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , null
            , null
            );
        this.signUpButton.setTag(null);
        this.loginButton.setTag(null);
        this.guestButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included layouts, pending work is just a nonzero bit.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 signUpEnabled, 0x2 loginEnabled, 0x4 sign-up listener, 0x8 login listener,
            // 0x10 full refresh; 0x20 and 0x40 are set inside executeBindings to record whether
            // loginEnabled was false or true.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6, 11, 7 and 22 select the four variables; any other id returns false and changes
        // nothing.
        if (6 == variableId) {
            setSignUpClickListener((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setSignUpEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (7 == variableId) {
            setLoginClickListener((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setLoginEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeSignUpEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpEnabled, int fieldId) {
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
    private boolean onChangeLoginEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> LoginEnabled, int fieldId) {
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignUpEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setSignUpClickListener(android.view.View.OnClickListener SignUpClickListener) {
        this.signUpClickListener = SignUpClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLoginClickListener(android.view.View.OnClickListener LoginClickListener) {
        this.loginClickListener = LoginClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSignUpEnabled(LiveData<Boolean> SignUpEnabled) {
        // Slot 0's observer moves to the new LiveData before the field changes, so its later value
        // changes set bit 0x1.
        updateLiveDataRegistration(0, SignUpEnabled);
        this.signUpEnabled = SignUpEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLoginEnabled(LiveData<Boolean> LoginEnabled) {
        updateLiveDataRegistration(1, LoginEnabled);
        this.loginEnabled = LoginEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock so setters that run during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener SignUpClickListener = this.signUpClickListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpEnabled = this.signUpEnabled;
        android.view.View.OnClickListener LoginClickListener = this.loginClickListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> loginEnabled = this.loginEnabled;

        // loginEnabled.getValue()
        java.lang.Boolean loginEnabledGetValue = null;
        // signUpEnabled.getValue()
        java.lang.Boolean signUpEnabledGetValue;
        // This read serves the sign-up view's own visibility, when the sign-up bit or full refresh
        // is set.
        if ((dirtyFlags & 0x11L) != 0 && signUpEnabled != null) {
            signUpEnabledGetValue = signUpEnabled.getValue();
        } else {
            signUpEnabledGetValue = null;
        }
        // loginEnabled.getValue() && signUpEnabled.getValue()
        boolean bothEnabled = false;
        boolean loginEnabledValue;
        // Mask 0x13 covers everything that affects the guest view. safeUnbox turns a null LiveData
        // or null value into false, and the outcome is recorded as 0x40 for true or 0x20 for
        // false.
        if ((dirtyFlags & 0x13L) != 0) {
            if (loginEnabled != null) {
                loginEnabledGetValue = loginEnabled.getValue();
            }
            loginEnabledValue = ViewDataBinding.safeUnbox(loginEnabledGetValue);
            if ((dirtyFlags & 0x13L) != 0) {
                if (loginEnabledValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            loginEnabledValue = false;
        }
        boolean signUpEnabledValue;
        // Sign-up is read again only when login is true, giving the short-circuit of loginEnabled
        // && signUpEnabled. Example: login true and sign-up null give signUpEnabledValue false, so
        // bothEnabled stays false and the guest view gets false.
        if ((dirtyFlags & 0x40L) != 0) {
            // signUpEnabled is only read when loginEnabled is true
            if (signUpEnabled != null) {
                signUpEnabledGetValue = signUpEnabled.getValue();
            }
            signUpEnabledValue = ViewDataBinding.safeUnbox(signUpEnabledGetValue);
        } else {
            signUpEnabledValue = false;
        }
        // Example: login false skips the read above and leaves bothEnabled false.
        if ((dirtyFlags & 0x13L) != 0 && loginEnabledValue) {
            bothEnabled = signUpEnabledValue;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.signUpButton.setOnClickListener(SignUpClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.signUpButton, signUpEnabledGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.loginButton.setOnClickListener(LoginClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.loginButton, loginEnabledGetValue);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs whenever either Boolean or full refresh is dirty, because the guest view
            // depends on both.
            BindingAdaptersKt.setVisibleOrGone(this.guestButton, bothEnabled);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
