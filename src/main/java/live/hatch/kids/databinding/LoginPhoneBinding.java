/*
 * Drives the phone login screen from a LoginPhoneViewModel, four bindable variables and two theme
 * colors taken from the ThemeService singleton. Each setter and each observed LiveData change ORs
 * its own bit into mDirtyFlags, and the setters also request a rebind. executeBindings then takes
 * and clears those bits under the lock and refreshes only the views whose inputs are flagged. The
 * login state decides which groups of views are visible or focused, and two text listeners push
 * edited text back into the view model's LiveData. Bit 0x800, set by invalidateAll, forces every
 * section to run.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.ThemeService;
import app.data.maps.NonNullLiveData;
import live.hatch.kids.login.LoginPhoneViewModel;
import live.hatch.kids.login.LoginState;
import live.hatch.kids.util.BindingAdaptersKt;

public class LoginPhoneBinding extends FragmentLoginPhoneBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have only an id take slots 17 to 19, after the root at 0 and the tagged views at
     * 1 to 16, for the 20 slots requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.title_margin, 17);
        sViewsWithIds.put(live.hatch.kids.R.id.divider, 18);
        sViewsWithIds.put(live.hatch.kids.R.id.scroll_phone_input, 19);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final ProgressBar progressBar;
    // Writes the text of phoneInput back to viewModel.verificationCode
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text through the shared adapter, then writes it only when both the
            // view model and its LiveData are non-null; if either is null, the edit is dropped.
            String callbackArg_0 = BindingAdaptersKt.getTextString(phoneInput);
            LoginPhoneViewModel viewModel = LoginPhoneBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelVerificationCode = viewModel.getVerificationCode();
                if (viewModelVerificationCode != null) {
                    viewModelVerificationCode.setValue(callbackArg_0);
                }
            }
        }
    };
    // Writes the text of codeInput2 back to viewModel.phoneNumber
    private InverseBindingListener codeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = BindingAdaptersKt.getTextString(codeInput2);
            LoginPhoneViewModel viewModel = LoginPhoneBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelPhoneNumber = viewModel.getPhoneNumber();
                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 to 0x40 are the seven observed LiveData in local-field order, 0x80 is
     * viewModel, 0x100 countryFormatter, 0x200 phoneNumber, 0x400 countryCode and 0x800 the full
     * refresh. The constructor's invalidateAll replaces the initial all-ones value with 0x800.
     */
    private long mDirtyFlags = -1L;
    private final androidx.appcompat.widget.AppCompatEditText codeInput2;
    public LoginPhoneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LoginPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observed fields, matching cases 0 to 6 in onFieldChange and
        // the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 7
                , null
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (live.hatch.kids.widget.RoundIconButton) bindings[15]
                , (live.hatch.kids.widget.RoundIconButton) bindings[16]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[12]
                , (com.hbb20.CountryCodePicker) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (live.hatch.kids.util.NoAutofillTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (live.hatch.kids.widget.AutoscalingTextView) bindings[2]
                , (live.hatch.kids.widget.AutoscalingTextView) bindings[4]
                , (live.hatch.kids.widget.NumpadView) bindings[14]
                , null
                , (android.widget.HorizontalScrollView) bindings[19]
                , (android.widget.Space) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                );
        // Clears the tags the layout carried for mapBindings, now that each view is held in a
        // field.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.dividerBottom.setTag(null);
        this.countryPicker.setTag(null);
        this.contentLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.prefixLabel.setTag(null);
        this.errorLabel.setTag(null);
        this.labelSecondary.setTag(null);
        this.labelPrimary.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.codeInput2 = (androidx.appcompat.widget.AppCompatEditText) bindings[9];
        this.codeInput2.setTag(null);
        this.numpad.setTag(null);
        this.flagImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x800 is set, yet every mask tested in executeBindings includes 0x800. A
                // full refresh therefore reruns every section, reregisters all seven LiveData and
                // reattaches both text listeners.
                mDirtyFlags = 0x800L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An id outside these four changes nothing and returns false, telling the caller this
        // binding has no such variable.
        if (37 == variableId) {
            setViewModel((LoginPhoneViewModel) variable);
        }
        else if (23 == variableId) {
            setCountryFormatter((kotlin.jvm.functions.Function1<String, String>) variable);
        }
        else if (10 == variableId) {
            setPhoneNumber((String) variable);
        }
        else if (32 == variableId) {
            setCountryCode((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LoginPhoneViewModel ViewModel) {
        // Flagging 0x80 makes the next pass fetch all five view-model LiveData again, because 0x80
        // is in each of their masks. That pass also moves the observer registrations to the new
        // objects.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setCountryFormatter(kotlin.jvm.functions.Function1<String, String> CountryFormatter) {
        // The formatter affects only the codeInput2 text, through mask 0x9c0.
        this.countryFormatter = CountryFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setPhoneNumber(String PhoneNumber) {
        // Shown as prefixLabel's text through mask 0xa00; this value is separate from the view
        // model's phone number LiveData.
        this.phoneNumber = PhoneNumber;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCountryCode(String CountryCode) {
        // Shown as labelSecondary's text through mask 0xc00.
        this.countryCode = CountryCode;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration, and fieldId 0 means
        // the LiveData value itself changed. Each handler returns true only in that case, which
        // tells the library a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPhone((NonNullLiveData<String>) object, fieldId);
            case 1 :
                return onChangeThemeColor((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeModelState((NonNullLiveData<LoginState>) object, fieldId);
            case 3 :
                return onChangeModelCode((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeThemeTint((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeModelPhoneLabel((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeModelSubmit((NonNullLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the verification code LiveData, so bit 0x1 reruns the section that writes it
     * into phoneInput.
     */
    private boolean onChangeModelPhone(NonNullLiveData<String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeColor(LiveData<Integer> ThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelState(NonNullLiveData<LoginState> ModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the phone country code LiveData registered in executeBindings, so bit 0x8
     * reruns the country picker section.
     */
    private boolean onChangeModelCode(androidx.lifecycle.MutableLiveData<String> ModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeTint(LiveData<Integer> ThemeTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhoneLabel(LiveData<String> ModelPhoneLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubmit(NonNullLiveData<String> ModelSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change flagged while the views are
        // being updated then sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals, so the whole pass works from the values present at
        // its start.
        LoginPhoneViewModel viewModel = this.viewModel;
        kotlin.jvm.functions.Function1<String, String> countryFormatter = this.countryFormatter;
        String phoneNumber = this.phoneNumber;
        String countryCode = this.countryCode;
        String viewModelVerificationCodeGetValue = null;
        boolean isVerified = false;
        boolean isLoading = false;
        boolean isInputNumberOrEmail = false;
        boolean isInputCode = false;
        String viewModelPhoneCountryCodeValue = null;
        String viewModelPhoneLabelGetValue = null;
        String viewModelPhoneNumberGetValue = null;

        // 0x9ed is the union of the five view-model masks below, so when none of those bits is
        // set, every LiveData lookup is skipped.
        if ((dirtyFlags & 0x9edL) != 0) {
            if ((dirtyFlags & 0x881L) != 0) {
                NonNullLiveData<String> viewModelVerificationCode = null;
                if (viewModel != null) {
                    viewModelVerificationCode = viewModel.getVerificationCode();
                }
                // Registering under slot 0 moves the observer to this LiveData, or drops it when
                // the view model is null. Its later changes then come back through onFieldChange
                // case 0.
                updateLiveDataRegistration(0, viewModelVerificationCode);
                if (viewModelVerificationCode != null) {
                    viewModelVerificationCodeGetValue = viewModelVerificationCode.getValue();
                }
            }
            if ((dirtyFlags & 0x884L) != 0) {
                NonNullLiveData<LoginState> viewModelState = null;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(2, viewModelState);
                LoginState viewModelStateGetValue = null;
                if (viewModelState != null) {
                    viewModelStateGetValue = viewModelState.getValue();
                }
                // A null view model or null state makes all four flags false, so every
                // state-driven view takes its hidden or unfocused setting.
                isVerified = viewModelStateGetValue == LoginState.VERIFIED;
                isLoading = viewModelStateGetValue == LoginState.LOADING;
                isInputNumberOrEmail = viewModelStateGetValue == LoginState.INPUT_NUMBER_OR_EMAIL;
                isInputCode = viewModelStateGetValue == LoginState.INPUT_CODE;
                if ((dirtyFlags & 0x884L) != 0) {
                    if (isInputNumberOrEmail) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x884L) != 0) {
                    if (isInputCode) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x888L) != 0) {
                LiveData<String> viewModelPhoneCountryCode = null;
                if (viewModel != null) {
                    viewModelPhoneCountryCode = viewModel.getPhoneCountryCode();
                }
                updateLiveDataRegistration(3, viewModelPhoneCountryCode);
                if (viewModelPhoneCountryCode != null) {
                    viewModelPhoneCountryCodeValue = viewModelPhoneCountryCode.getValue();
                }
            }
            if ((dirtyFlags & 0x8a0L) != 0) {
                LiveData<String> viewModelPhoneLabel = null;
                if (viewModel != null) {
                    viewModelPhoneLabel = viewModel.getFormattedPhone();
                }
                updateLiveDataRegistration(5, viewModelPhoneLabel);
                if (viewModelPhoneLabel != null) {
                    viewModelPhoneLabelGetValue = viewModelPhoneLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x9c0L) != 0) {
                NonNullLiveData<String> viewModelPhoneNumber = null;
                if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(6, viewModelPhoneNumber);
                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                }
            }
        }

        Integer themeServiceKtxGetPrimaryColorValue = null;
        boolean primaryColorIsNull = false;
        Integer themeServiceKtxGetDarkBlueColorValue = null;
        // 0x812 covers the two theme colors; ThemeService.getInstance is called only when one of
        // them or the full refresh is flagged.
        if ((dirtyFlags & 0x812L) != 0) {
            ThemeService themeServiceKtx = ThemeService.getInstance();
            if ((dirtyFlags & 0x802L) != 0) {
                LiveData<Integer> themeServiceKtxGetDarkBlueColor = null;
                if (themeServiceKtx != null) {
                    themeServiceKtxGetDarkBlueColor = themeServiceKtx.getDarkBlueColor();
                }
                updateLiveDataRegistration(1, themeServiceKtxGetDarkBlueColor);
                if (themeServiceKtxGetDarkBlueColor != null) {
                    themeServiceKtxGetDarkBlueColorValue = themeServiceKtxGetDarkBlueColor.getValue();
                }
            }
            if ((dirtyFlags & 0x810L) != 0) {
                LiveData<Integer> themeServiceKtxGetPrimaryColor = null;
                if (themeServiceKtx != null) {
                    themeServiceKtxGetPrimaryColor = themeServiceKtx.getPrimaryColor();
                }
                updateLiveDataRegistration(4, themeServiceKtxGetPrimaryColor);
                if (themeServiceKtxGetPrimaryColor != null) {
                    themeServiceKtxGetPrimaryColorValue = themeServiceKtxGetPrimaryColor.getValue();
                }
                // A missing primary color (no ThemeService, no LiveData or a null value) is
                // recorded here, so the buttons take colorPrimary below, while the background tint
                // receives the null value as it is.
                primaryColorIsNull = themeServiceKtxGetPrimaryColorValue == null;
                if ((dirtyFlags & 0x810L) != 0) {
                    if (primaryColorIsNull) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // Without a theme color the buttons fall back to colorPrimary
        int backButtonColor = 0;
        int nextButtonColor = 0;
        if ((dirtyFlags & 0x810L) != 0) {
            // getColorFromResource resolves colorPrimary against each button's own context; with a
            // theme color, both buttons get the same unboxed int.
            backButtonColor = primaryColorIsNull ? ViewDataBinding.getColorFromResource(this.backButton, live.hatch.kids.R.color.colorPrimary) : themeServiceKtxGetPrimaryColorValue.intValue();
            nextButtonColor = primaryColorIsNull ? ViewDataBinding.getColorFromResource(this.nextButton, live.hatch.kids.R.color.colorPrimary) : themeServiceKtxGetPrimaryColorValue.intValue();
        }
        boolean showNextButton = false;
        boolean showPrefixLabel = false;
        if ((dirtyFlags & 0x884L) != 0) {
            // Example: in state INPUT_CODE, isInputCode is true, so the next button shows and the
            // prefix label is visible; in state VERIFIED, both flags are false, so the next button
            // is gone and the prefix label is invisible.
            showNextButton = isInputNumberOrEmail ? true : isInputCode;
            showPrefixLabel = isInputCode ? true : isInputNumberOrEmail;
        }

        // For INPUT_NUMBER_OR_EMAIL, contentLayout shows and codeInput2 is asked to take focus,
        // while phoneInput is gone. LOADING leaves only the progress bar visible among these
        // views.
        if ((dirtyFlags & 0x884L) != 0) {
                BindingAdaptersKt.setVisibleOrInvisible(this.titleText, isInputCode);
                BindingAdaptersKt.setVisibleOrInvisible(this.subtitleText, isInputCode);
                BindingAdaptersKt.setVisibleOrGone(this.nextButton, showNextButton);
                BindingAdaptersKt.setVisibleOrGone(this.backButton, isVerified);
                BindingAdaptersKt.setVisibleOrInvisible(this.dividerBottom, isInputCode);
                BindingAdaptersKt.setVisibleOrGone(this.contentLayout, isInputNumberOrEmail);
                BindingAdaptersKt.setVisibleOrGone(this.phoneInput, isInputCode);
                BindingAdaptersKt.setFocusAndSoftInput(this.phoneInput, Boolean.FALSE, isInputCode);
                BindingAdaptersKt.setVisibleOrInvisible(this.prefixLabel, showPrefixLabel);
                BindingAdaptersKt.setVisibleOrGone(this.labelPrimary, isVerified);
                BindingAdaptersKt.setVisibleOrGone(this.progressBar, isLoading);
                BindingAdaptersKt.setFocusAndSoftInput(this.codeInput2, Boolean.FALSE, isInputNumberOrEmail);
                BindingAdaptersKt.setVisibleOrGone(this.flagImage, isVerified);
        }
        if ((dirtyFlags & 0x810L) != 0) {
                // setImageTintList exists only from API level 21, so on older devices the buttons
                // stay untinted while the background is still tinted.
                if (ViewDataBinding.getBuildSdkInt() >= 21) {
                    this.nextButton.setImageTintList(ColorStateList.valueOf(nextButtonColor));
                    this.backButton.setImageTintList(ColorStateList.valueOf(backButtonColor));
                }
                BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), live.hatch.kids.R.drawable.bg_common_1), themeServiceKtxGetPrimaryColorValue);
        }
        if ((dirtyFlags & 0x888L) != 0) {
                BindingAdaptersKt.setPhoneCountryCode(this.countryPicker, viewModelPhoneCountryCodeValue);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // The listeners never change, so they are attached only on a full refresh, and
                // again on any later invalidateAll.
                BindingAdaptersKt.onTextChanged(this.phoneInput, phoneTextListener);
                BindingAdaptersKt.onTextChanged(this.codeInput2, codeTextListener);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                // Trace of an edit: phoneTextListener writes the text to the view model's
                // LiveData, its observer calls onFieldChange case 0, bit 0x1 is set, and this
                // section passes that same string back to phoneInput through setTextIfChanged.
                BindingAdaptersKt.setTextIfChanged(this.phoneInput, viewModelVerificationCodeGetValue, null);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prefixLabel, phoneNumber);
        }
        if ((dirtyFlags & 0x8a0L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, viewModelPhoneLabelGetValue);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSecondary, countryCode);
        }
        if ((dirtyFlags & 0x9c0L) != 0) {
                // Reruns when the phone number LiveData, the formatter or the view model changes
                // (0x9c0) and passes the formatter along with the value; phoneInput above gets
                // null in its place.
                BindingAdaptersKt.setTextIfChanged(this.codeInput2, viewModelPhoneNumberGetValue, countryFormatter);
        }
        if ((dirtyFlags & 0x802L) != 0) {
                // The dark blue theme color, which may be null, goes to the numpad whenever slot 1
                // or a full refresh is flagged.
                BindingAdaptersKt.setNumpadColor(this.numpad, themeServiceKtxGetDarkBlueColorValue);
        }
    }
}
