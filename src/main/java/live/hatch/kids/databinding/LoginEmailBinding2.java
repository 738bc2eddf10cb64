/*
 * Binds the email verification-code screen to a LoginEmailViewModel and to the shared ThemeService
 * colours. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and clears them, re-reads only the
 * dirty LiveData, re-registers observers under field ids 0 to 5, and then applies text,
 * visibility, click listeners and tints to the views. An inverse listener on the code input writes
 * typed text back into the view model's code LiveData, so the code value flows in both directions.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import app.data.maps.NonNullLiveData;
import live.hatch.kids.login.LoginEmailViewModel;
import live.hatch.kids.login.LoginState;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.util.NoAutofillTextView;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public class LoginEmailBinding2 extends FragmentLoginEmailCodeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no expressions, with their slot in the mapped array;
     * title_margin lands in slot 14, which is the Space handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Attached to codeInput only during a bind that includes the 0x200 bit, so it is installed on
     * the first full bind and again on each later invalidateAll.
     */
    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged;
    /**
     * Pending-work bits: 0x1 to 0x20 mark LiveData fields 0 to 5, 0x40 the view model, 0x80 the
     * next listener, 0x100 the back listener and 0x200 a full invalidation; bits 0x400 and up are
     * only added to the local copy inside executeBindings. Every access is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * The progress bar, shown only while the state is LOADING.
     */
    private final ProgressBar mboundView2;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_margin, 14);
    }

    public LoginEmailBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // Maps all 15 views of the inflated layout into one array and hands it to the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, LoginEmailBinding2.sIncludes, LoginEmailBinding2.sViewsWithIds));
    }

    private LoginEmailBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 6 tells the base class how many observable fields to track, matching ids 0 to 5 in
        // onFieldChange; each array slot is cast to the type the superclass expects, so the slot
        // order must match the layout mapping.
        super(bindingComponent, view, 6, (AppCompatTextView) array[10], (AppCompatTextView) array[8], (RoundIconButton) array[12], (RoundIconButton) array[13], (View) array[9], (NoAutofillTextView) array[7], (AppCompatTextView) array[5], (AppCompatTextView) array[6], (View) array[2], (View) array[4], (NumpadView) array[11], (Space) array[14], (AppCompatImageView) array[3]);
        // Writes the typed code back into the view model
        this.emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs on each text change of codeInput; nothing is stored when the view model or
                // its code LiveData is null.
                final String textString = BindingAdaptersKt.getTextString(LoginEmailBinding2.this.codeInput);
                final LoginEmailViewModel viewModel = LoginEmailBinding2.this.viewModel;
                // b starts true and becomes false only for a non-null view model, so b^true lets
                // the block run exactly when viewModel is non-null.
                boolean b = true;
                if (viewModel != null) {
                    b = false;
                }
                if (b^true) {
                    final androidx.lifecycle.MutableLiveData code = viewModel.getCode();
                    if ((b = (code == null)) ^ true) {
                        // LiveData.setValue must be called on the main thread, which is where view
                        // text changes are delivered.
                        code.setValue((Object)textString);
                    }
                }
            }
        };
        // invalidateAll below replaces this -1 with 0x200 before any bind runs.
        this.mDirtyFlags = -1L;
        // mapBindings has already located these views, so the tags they carried in the layout are
        // cleared.
        this.titleText.setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        this.backButton.setTag((Object) null);
        this.nextButton.setTag((Object) null);
        this.spacerView.setTag((Object) null);
        this.codeInput.setTag((Object) null);
        this.errorText.setTag((Object) null);
        this.resendText.setTag((Object) null);
        this.topDivider.setTag((Object) null);
        this.bottomDivider.setTag((Object) null);
        (this.mboundView0 = (ConstraintLayout) array[0]).setTag((Object) null);
        (this.mboundView2 = (ProgressBar) array[1]).setTag((Object) null);
        this.numpad.setTag((Object) null);
        this.logoImage.setTag((Object) null);
        // Tags the root view with this binding so it can be found again from the view.
        this.setRootTag(view);
        // Schedules the first bind, with every section marked dirty.
        this.invalidateAll();
    }

    /**
     * Callback for field 1, which holds the ThemeService dark blue colour LiveData. Only change id
     * 0, a plain value change, marks bit 0x2; any other id is ignored and returns false.
     */
    private boolean onChangeAttemptCount(LiveData<Integer> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Callback for field 4, the ThemeService primary colour LiveData; bit 0x10 drives the button
     * tints and the root background.
     */
    private boolean onChangeCountdown(LiveData<Integer> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
            return true;
        }
    }

    /**
     * Callback for field 5, the email LiveData; bit 0x20 refreshes the text of resendText.
     */
    private boolean onChangeEmail(final NonNullLiveData<String> nonNullLiveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
            return true;
        }
    }

    /**
     * Callback for field 3, the loading LiveData; bit 0x8 refreshes the error and header strings
     * and also the resend visibility.
     */
    private boolean onChangeLoading(final NonNullLiveData<Boolean> nonNullLiveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Callback for field 2, the login state LiveData; bit 0x4 refreshes view visibility.
     */
    private boolean onChangeState(final NonNullLiveData<LoginState> nonNullLiveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Callback for field 0, the code LiveData; bit 0x1 pushes the code back into the input view.
     */
    private boolean onChangeViewModelCode(final NonNullLiveData<String> nonNullLiveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Accepts id 37 for the view model, 26 for the next listener and 4 for the back listener.
        // Any other id returns false so the caller knows the value was not taken, and a value of
        // the wrong type fails the cast with ClassCastException.
        if (37 == n) {
            this.setViewModel((LoginEmailViewModel) o);
        }
        else if (26 == n) {
            this.setNextClickListener((View.OnClickListener) o);
        }
        else {
            if (4 != n) {
                return false;
            }
            this.setBackClickListener((View.OnClickListener) o);
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true right after construction, because invalidateAll leaves 0x200 set until the
            // first bind.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask that tests incoming changes, so the next bind refreshes
            // every view and re-registers every LiveData.
            this.mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the same field id that is passed to updateLiveDataRegistration. An unknown id
        // returns false, and then no rebind is requested.
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeEmail((NonNullLiveData<String>) o, n2);
            }
            case 4: {
                return this.onChangeCountdown((LiveData<Integer>) o, n2);
            }
            case 3: {
                return this.onChangeLoading((NonNullLiveData<Boolean>) o, n2);
            }
            case 2: {
                return this.onChangeState((NonNullLiveData<LoginState>) o, n2);
            }
            case 1: {
                return this.onChangeAttemptCount((LiveData<Integer>) o, n2);
            }
            case 0: {
                return this.onChangeViewModelCode((NonNullLiveData<String>) o, n2);
            }
        }
    }

    @Override
    public void setBackClickListener(final View.OnClickListener backClickListener) {
        // Stores the listener before marking 0x100, so the rebind it requests sees the new value
        // on descriptionText and backButton.
        this.backClickListener = backClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setNextClickListener(final View.OnClickListener nextClickListener) {
        // Bit 0x80 makes the next bind apply this listener to titleText.
        this.nextClickListener = nextClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final LoginEmailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in the code, state, loading and email masks, so a new view model has all its
            // LiveData re-read and observed, and the old ones are dropped.
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a change that arrives during this bind sets fresh
            // bits and schedules another bind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Local copies keep the values steady for the whole bind, even if a setter runs meanwhile.
        final LoginEmailViewModel viewModel = this.viewModel;
        final View.OnClickListener nextClickListener = this.nextClickListener;
        final View.OnClickListener backClickListener = this.backClickListener;
        String code;
        boolean verified;
        boolean stateLoading;
        boolean inputCode;
        String description;
        String title;
        Boolean loadingValue;
        String email;
        NonNullLiveData<Boolean> loading;
        // Only the parts whose dirty bits are set are recomputed
        if ((0x26dL & dirtyFlags) != 0L) {
            // Mask 0x241 covers the code field, the view model and full invalidation.
            // updateLiveDataRegistration swaps the observer on field 0, and passing null only
            // removes the old one.
            if ((dirtyFlags & 0x241L) != 0L) {
                NonNullLiveData<String> codeData;
                if (viewModel != null) {
                    codeData = viewModel.getCode();
                }
                else {
                    codeData = null;
                }
                this.updateLiveDataRegistration(0, codeData);
                if (codeData != null) {
                    code = codeData.getValue();
                }
                else {
                    code = null;
                }
            }
            else {
                code = null;
            }
            // State is also re-read when only loading (0x8) changed, because the resend visibility
            // below depends on both values.
            final long stateDirty = dirtyFlags & 0x24cL;
            if (stateDirty != 0L) {
                NonNullLiveData<LoginState> stateData;
                if (viewModel != null) {
                    stateData = viewModel.getState();
                }
                else {
                    stateData = null;
                }
                this.updateLiveDataRegistration(2, stateData);
                LoginState loginState;
                if (stateData != null) {
                    loginState = stateData.getValue();
                }
                else {
                    loginState = null;
                }
                // verified and stateLoading feed only the visibility block, which uses the
                // narrower 0x244 mask.
                if ((dirtyFlags & 0x244L) != 0L) {
                    verified = loginState == LoginState.VERIFIED;
                    stateLoading = loginState == LoginState.LOADING;
                }
                else {
                    stateLoading = false;
                    verified = false;
                }
                // For example, state INPUT_CODE adds 0x80000, and that bit makes the resend step
                // read the loading value even when the loading block is skipped.
                inputCode = loginState == LoginState.INPUT_CODE;
                if (stateDirty != 0L) {
                    if (inputCode) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            else {
                stateLoading = false;
                inputCode = false;
                verified = false;
            }
            // Mask 0x248 covers loading, the view model and full invalidation.
            final long loadingDirty = dirtyFlags & 0x248L;
            if (loadingDirty != 0L) {
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                }
                else {
                    loading = null;
                }
                this.updateLiveDataRegistration(3, loading);
                if (loading != null) {
                    loadingValue = loading.getValue();
                }
                else {
                    loadingValue = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing loading value counts as
                // not loading.
                final boolean loadingFlag = ViewDataBinding.safeUnbox(loadingValue);
                if (loadingDirty != 0L) {
                    if (loadingFlag) {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x8000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                    }
                }
                // Example: with loading true, errorText gets login_verification_code_fail and
                // topDivider gets verification_error; with loading false they get the description
                // and title strings.
                description = loadingFlag ? this.errorText.getResources().getString(R.string.login_verification_code_fail)
                        : this.errorText.getResources().getString(R.string.login_email_verification_description);
                title = this.topDivider.getResources()
                        .getString(loadingFlag ? R.string.verification_error
                        : R.string.login_email_verification_title);
            }
            else {
                loading = null;
                loadingValue = null;
                description = null;
                title = null;
            }
            // Mask 0x260 covers email, the view model and full invalidation.
            if ((dirtyFlags & 0x260L) != 0L) {
                NonNullLiveData<String> emailData;
                if (viewModel != null) {
                    emailData = viewModel.getEmail();
                }
                else {
                    emailData = null;
                }
                this.updateLiveDataRegistration(5, emailData);
                if (emailData != null) {
                    email = emailData.getValue();
                }
                else {
                    email = null;
                }
            }
            else {
                email = null;
            }
        }
        else {
            loading = null;
            loadingValue = null;
            code = null;
            stateLoading = false;
            inputCode = false;
            description = null;
            title = null;
            email = null;
            verified = false;
        }
        Integer primaryColor;
        boolean useDefaultPrimary;
        Integer darkBlueColor;
        if ((dirtyFlags & 0x212L) != 0L) {
            // Theme colours come from the ThemeService singleton; a null instance gives null
            // LiveData, which unregisters fields 1 and 4.
            final ThemeService instance = ThemeService.getInstance();
            if ((dirtyFlags & 0x202L) != 0L) {
                LiveData<Integer> darkBlueData;
                if (instance != null) {
                    darkBlueData = instance.getDarkBlueColor();
                }
                else {
                    darkBlueData = null;
                }
                this.updateLiveDataRegistration(1, darkBlueData);
                if (darkBlueData != null) {
                    darkBlueColor = darkBlueData.getValue();
                }
                else {
                    darkBlueColor = null;
                }
            }
            else {
                darkBlueColor = null;
            }
            final long primaryDirty = dirtyFlags & 0x210L;
            if (primaryDirty != 0L) {
                LiveData<Integer> primaryData;
                if (instance != null) {
                    primaryData = instance.getPrimaryColor();
                }
                else {
                    primaryData = null;
                }
                this.updateLiveDataRegistration(4, primaryData);
                if (primaryData != null) {
                    primaryColor = primaryData.getValue();
                }
                else {
                    primaryColor = null;
                }
                // A null primary colour selects the colorPrimary resource for both button tints.
                useDefaultPrimary = primaryColor == null;
                if (primaryDirty != 0L) {
                    if (useDefaultPrimary) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
                    }
                }
            }
            else {
                primaryColor = null;
                useDefaultPrimary = false;
            }
        }
        else {
            primaryColor = null;
            darkBlueColor = null;
            useDefaultPrimary = false;
        }
        int nextTint;
        int backTint;
        if ((dirtyFlags & 0x210L) != 0L) {
            // primaryColor is unboxed only when it is non-null; e.g. a null value tints both
            // buttons with R.color.colorPrimary.
            nextTint = useDefaultPrimary ? ViewDataBinding.getColorFromResource(this.nextButton, R.color.colorPrimary) : primaryColor.intValue();
            backTint = useDefaultPrimary ? ViewDataBinding.getColorFromResource(this.backButton, R.color.colorPrimary) : primaryColor.intValue();
        }
        else {
            backTint = 0;
            nextTint = 0;
        }
        boolean showEmail;
        // Reached only when the state is INPUT_CODE. Example: a change in state alone (0x4) skips
        // the loading block, so loading is still null here and is fetched again, giving showEmail
        // = !loading.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }
            // Re-registers field 3 in case the view model was fetched again just above.
            this.updateLiveDataRegistration(3, loading);
            final boolean loadingFlag = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : loadingValue);
            if ((dirtyFlags & 0x248L) != 0L) {
                if (loadingFlag) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                }
            }
            showEmail = !loadingFlag;
        }
        else {
            showEmail = false;
        }
        final long stateDirtyFlags = dirtyFlags & 0x24cL;
        // resendText is visible only when this bind re-read the state and it is INPUT_CODE with
        // loading false; state VERIFIED, for example, hides it.
        if (stateDirtyFlags == 0L || !inputCode) {
            showEmail = false;
        }
        if ((dirtyFlags & 0x280L) != 0L) {
            this.titleText.setOnClickListener(nextClickListener);
        }
        // Example: state LOADING makes inputCode and verified false and stateLoading true, so only
        // the progress bar shows; the inputCode views become invisible and the verified views are
        // gone.
        if ((dirtyFlags & 0x244L) != 0L) {
            BindingAdaptersKt.setVisibleOrInvisible(this.titleText, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible(this.descriptionText, inputCode);
            BindingAdaptersKt.setVisibleOrGone(this.backButton, inputCode);
            BindingAdaptersKt.setVisibleOrGone(this.nextButton, verified);
            BindingAdaptersKt.setVisibleOrInvisible(this.spacerView, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible(this.errorText, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible((AppCompatTextView) this.topDivider, inputCode);
            BindingAdaptersKt.setVisibleOrGone((AppCompatTextView) this.bottomDivider, verified);
            BindingAdaptersKt.setVisibleOrGone(this.mboundView2, stateLoading);
            BindingAdaptersKt.setVisibleOrGone(this.logoImage, verified);
        }
        // Mask 0x300 covers the back listener and full invalidation.
        if ((0x300L & dirtyFlags) != 0L) {
            this.descriptionText.setOnClickListener(backClickListener);
            this.backButton.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x210L) != 0L) {
            // setImageTintList exists only from API 21, so older devices keep the default button
            // tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.backButton.setImageTintList(ColorStateList.valueOf(backTint));
                this.nextButton.setImageTintList(ColorStateList.valueOf(nextTint));
            }
            final ViewGroup group = this.mboundView0;
            // The root background takes the raw primary colour, which may be null.
            BindingAdaptersKt.setBackgroundTinted(group, androidx.appcompat.content.res.AppCompatResources.getDrawable(group.getContext(), R.drawable.bg_common_1), primaryColor);
        }
        // Only on full invalidation, so the text listener and the focus setup are not repeated on
        // every bind.
        if ((0x200L & dirtyFlags) != 0L) {
            BindingAdaptersKt.onTextChanged(this.codeInput, this.emailandroidTextAttrChanged);
            BindingAdaptersKt.setFocusAndSoftInput(this.codeInput, Boolean.FALSE, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x241L) != 0L) {
            // Shows the view model's code in the input; edits made there return through the
            // inverse listener set up in the constructor.
            BindingAdaptersKt.setTextIfChanged(this.codeInput, code, null);
        }
        if ((dirtyFlags & 0x248L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((AppCompatTextView) this.topDivider, title);
        }
        if ((dirtyFlags & 0x260L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendText, email);
        }
        // The resend visibility is applied whenever the state section ran, and that also happens
        // when loading changed.
        if (stateDirtyFlags != 0L) {
            BindingAdaptersKt.setVisibleOrInvisible(this.resendText, showEmail);
        }
        if ((dirtyFlags & 0x202L) != 0L) {
            // Applies the dark blue theme colour to the numpad, even when it is null.
            BindingAdaptersKt.setNumpadColor(this.numpad, darkBlueColor);
        }
    }
}
