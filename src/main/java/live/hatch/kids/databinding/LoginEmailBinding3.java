/*
 * Binds the email verification code screen to a LoginEmailViewModel and to ThemeService colours.
 * Setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates just the views
 * whose inputs changed. Six LiveData sources are tracked as local fields 0 to 5, and the view
 * model and two click listeners as bits 0x40, 0x80 and 0x100; bit 0x200 from invalidateAll forces
 * every update. Typing in codeInput flows back through inverseTextListener into the view model's
 * code LiveData, which marks the code bit and refreshes the input.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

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
import live.hatch.kids.widget.AutoscalingTextView;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public class LoginEmailBinding3 extends FragmentLoginEmailCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no expressions, keyed to their slot in the bindings array that
     * mapBindings fills; title_margin lands at slot 13, the Space handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_margin, 13);
    }
    /**
     * Root layout from slot 0; it receives the theme-tinted background.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Slot 1; shown only while the state is LOADING.
     */
    private final ProgressBar progressBar;
    // Writes the typed code back into viewModel.getCode().
    private androidx.databinding.InverseBindingListener inverseTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = BindingAdaptersKt.getTextString(codeInput);
            LoginEmailViewModel viewModel = LoginEmailBinding3.this.viewModel;
            // Without a view model or code LiveData the edit is dropped. A successful setValue
            // notifies the observer registered as local field 0, which schedules a rebind that
            // feeds the value back into codeInput.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.setValue(callbackArg_0);
                }
            }
        }
    };

    public LoginEmailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, covering slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoginEmailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, matching the registration indices 0 to 5 used in
        // executeBindings.
        super(bindingComponent, root, 6
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[7]
            , (RoundIconButton) bindings[11]
            , (RoundIconButton) bindings[12]
            , (View) bindings[8]
            , (NoAutofillTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[3]
            , (NumpadView) bindings[10]
            , (Space) bindings[13]
            , null
            );
        // Clears the binding tags left on bound views before the root receives its own tag.
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.spacerView.setTag(null);
        this.codeInput.setTag(null);
        this.errorText.setTag(null);
        this.resendText.setTag(null);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.numpad.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x200 alone passes every view-model, theme,
                // listener and one-time mask tested in executeBindings.
                mDirtyFlags = 0x200L;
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
        // An unlisted id leaves the binding untouched and returns false, so the caller knows the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((LoginEmailViewModel) variable);
        }
        else if (26 == variableId) {
            setNextClickListener((View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration; a true return makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEmail((NonNullLiveData<String>) object, fieldId);
            case 1 :
                return onChangeThemeColor((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeState((NonNullLiveData<LoginState>) object, fieldId);
            case 3 :
                return onChangeCodeValid((NonNullLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeThemeTint((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeSubtitle((NonNullLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole value changed. It sets bit 0x1, which executeBindings treats as
     * the code LiveData registered at index 0 and uses to refresh codeInput.
     */
    private boolean onChangeEmail(NonNullLiveData<String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the numpad colour.
     */
    private boolean onChangeThemeColor(LiveData<Integer> ThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is the state; masks 0x244 and 0x24c make it drive visibility and the resendText
     * visibility.
     */
    private boolean onChangeState(NonNullLiveData<LoginState> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is loading, tested through masks 0x248 and 0x24c.
     */
    private boolean onChangeCodeValid(NonNullLiveData<Boolean> CodeValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 recomputes both button tints and the background.
     */
    private boolean onChangeThemeTint(LiveData<Integer> ThemeTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes resendText with the email value.
     */
    private boolean onChangeSubtitle(NonNullLiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginEmailViewModel ViewModel) {
        // Stored before bit 0x40 is set, so the pending bind reads the new view model. Every
        // view-model mask contains 0x40, so all its LiveData are fetched and registered again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setNextClickListener(View.OnClickListener NextClickListener) {
        this.nextClickListener = NextClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setBackClickListener(View.OnClickListener BackClickListener) {
        this.backClickListener = BackClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving mid-bind sets fresh bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginEmailViewModel viewModel = this.viewModel;
        View.OnClickListener nextClickListener = this.nextClickListener;
        View.OnClickListener backClickListener = this.backClickListener;
        String codeValue;
        boolean verified;
        boolean stateLoading;
        boolean inputCode;
        String errorTextValue;
        String titleTextValue;
        Boolean loadingValue;
        String emailValue;
        NonNullLiveData<Boolean> loadingLiveData;
        // 0x26d gathers every view-model bit (0x1, 0x4, 0x8, 0x20, 0x40, 0x200); if none is set,
        // all derived values take the defaults in the else branch.
        if ((dirtyFlags & 0x26dL) != 0L) {
            if ((dirtyFlags & 0x241L) != 0L) {
                NonNullLiveData<String> codeLiveData;
                if (viewModel != null) {
                    codeLiveData = viewModel.getCode();
                } else {
                    codeLiveData = null;
                }
                // Registering under index 0 moves the observer onto the current code LiveData, or
                // drops it when null, so later changes mark bit 0x1.
                updateLiveDataRegistration(0, codeLiveData);
                if (codeLiveData != null) {
                    codeValue = codeLiveData.getValue();
                } else {
                    codeValue = null;
                }
            } else {
                codeValue = null;
            }
            // 0x24c includes the loading bit 0x8, so a loading change also recomputes inputCode,
            // which resendText visibility needs.
            long stateDirty = dirtyFlags & 0x24cL;
            if (stateDirty != 0L) {
                NonNullLiveData<LoginState> stateLiveData;
                if (viewModel != null) {
                    stateLiveData = viewModel.getState();
                } else {
                    stateLiveData = null;
                }
                updateLiveDataRegistration(2, stateLiveData);
                LoginState state;
                if (stateLiveData != null) {
                    state = stateLiveData.getValue();
                } else {
                    state = null;
                }
                if ((dirtyFlags & 0x244L) != 0L) {
                    verified = state == LoginState.VERIFIED;
                    stateLoading = state == LoginState.LOADING;
                } else {
                    stateLoading = false;
                    verified = false;
                }
                // Computed on any state or loading change, while verified and stateLoading need a
                // state bit.
                inputCode = state == LoginState.INPUT_CODE;
                if (stateDirty != 0L) {
                    // Bit 0x80000 tells the later emailVisible step to read loading.
                    if (inputCode) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                stateLoading = false;
                inputCode = false;
                verified = false;
            }
            long loadingDirty = dirtyFlags & 0x248L;
            if (loadingDirty != 0L) {
                if (viewModel != null) {
                    loadingLiveData = viewModel.getLoading();
                } else {
                    loadingLiveData = null;
                }
                updateLiveDataRegistration(3, loadingLiveData);
                if (loadingLiveData != null) {
                    loadingValue = loadingLiveData.getValue();
                } else {
                    loadingValue = null;
                }
                // safeUnbox turns a null loading value into false.
                boolean loading = ViewDataBinding.safeUnbox(loadingValue);
                if (loadingDirty != 0L) {
                    if (loading) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Example: loading true picks the failure message for errorText and the
                // verification_error title that is later set on topDivider; false picks the
                // description and the normal title.
                errorTextValue = loading ? errorText.getResources().getString(R.string.login_verification_code_fail)
                        : errorText.getResources().getString(R.string.login_email_verification_description);
                titleTextValue = topDivider.getResources()
                        .getString(loading ? R.string.verification_error
                        : R.string.login_email_verification_title);
            } else {
                loadingLiveData = null;
                loadingValue = null;
                errorTextValue = null;
                titleTextValue = null;
            }
            if ((dirtyFlags & 0x260L) != 0L) {
                NonNullLiveData<String> emailLiveData;
                if (viewModel != null) {
                    emailLiveData = viewModel.getEmail();
                } else {
                    emailLiveData = null;
                }
                // Email is registered as local field 5, so its changes mark bit 0x20.
                updateLiveDataRegistration(5, emailLiveData);
                if (emailLiveData != null) {
                    emailValue = emailLiveData.getValue();
                } else {
                    emailValue = null;
                }
            } else {
                emailValue = null;
            }
        } else {
            loadingLiveData = null;
            loadingValue = null;
            codeValue = null;
            stateLoading = false;
            inputCode = false;
            errorTextValue = null;
            titleTextValue = null;
            emailValue = null;
            verified = false;
        }
        Integer primaryColor;
        boolean primaryColorMissing;
        Integer darkBlueColor;
        // Theme colours come from the ThemeService singleton rather than the view model, so they
        // are read again only on bits 0x2, 0x10 or a full invalidate.
        if ((dirtyFlags & 0x212L) != 0L) {
            ThemeService themeService = ThemeService.getInstance();
            if ((dirtyFlags & 0x202L) != 0L) {
                LiveData<Integer> darkBlueLiveData;
                if (themeService != null) {
                    darkBlueLiveData = themeService.getDarkBlueColor();
                } else {
                    darkBlueLiveData = null;
                }
                updateLiveDataRegistration(1, darkBlueLiveData);
                if (darkBlueLiveData != null) {
                    darkBlueColor = darkBlueLiveData.getValue();
                } else {
                    darkBlueColor = null;
                }
            } else {
                darkBlueColor = null;
            }
            long themeTintDirty = dirtyFlags & 0x210L;
            if (themeTintDirty != 0L) {
                LiveData<Integer> primaryLiveData;
                if (themeService != null) {
                    primaryLiveData = themeService.getPrimaryColor();
                } else {
                    primaryLiveData = null;
                }
                updateLiveDataRegistration(4, primaryLiveData);
                if (primaryLiveData != null) {
                    primaryColor = primaryLiveData.getValue();
                } else {
                    primaryColor = null;
                }
                // A null primary colour selects the colorPrimary resource fallback for both
                // buttons.
                primaryColorMissing = primaryColor == null;
                if (themeTintDirty != 0L) {
                    if (primaryColorMissing) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                primaryColor = null;
                primaryColorMissing = false;
            }
        } else {
            primaryColor = null;
            darkBlueColor = null;
            primaryColorMissing = false;
        }
        int nextButtonTint;
        int backButtonTint;
        if ((dirtyFlags & 0x210L) != 0L) {
            // Falls back to colorPrimary while the theme has no primary colour.
            nextButtonTint = primaryColorMissing ? ViewDataBinding.getColorFromResource(nextButton, R.color.colorPrimary) : primaryColor.intValue();
            backButtonTint = primaryColorMissing ? ViewDataBinding.getColorFromResource(backButton, R.color.colorPrimary) : primaryColor.intValue();
        } else {
            backButtonTint = 0;
            nextButtonTint = 0;
        }
        boolean emailVisible;
        // Runs only when the state is INPUT_CODE. Loading is fetched again because its block above
        // does not run when only the state bit changed; a missing LiveData falls back to the
        // earlier value.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (viewModel != null) {
                loadingLiveData = viewModel.getLoading();
            }
            updateLiveDataRegistration(3, loadingLiveData);
            boolean loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : loadingValue);
            if ((dirtyFlags & 0x248L) != 0L) {
                if (loading) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            emailVisible = !loading;
        } else {
            emailVisible = false;
        }
        long stateFlags = dirtyFlags & 0x24cL;
        // Example: state INPUT_CODE with loading false leaves emailVisible true; loading true, or
        // any other state, hides resendText.
        if (stateFlags == 0L || !inputCode) {
            emailVisible = false;
        }
        if ((dirtyFlags & 0x280L) != 0L) {
            this.titleText.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0x244L) != 0L) {
            // The code-entry views are visible only in INPUT_CODE, nextButton and bottomDivider
            // only in VERIFIED, and progressBar only in LOADING.
            BindingAdaptersKt.setVisibleOrInvisible(this.titleText, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible(this.descriptionText, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible(this.backButton, inputCode);
            BindingAdaptersKt.setVisibleOrGone(this.nextButton, verified);
            BindingAdaptersKt.setVisibleOrInvisible(this.spacerView, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible(this.errorText, inputCode);
            BindingAdaptersKt.setVisibleOrInvisible((AutoscalingTextView) this.topDivider, inputCode);
            BindingAdaptersKt.setVisibleOrGone((AutoscalingTextView) this.bottomDivider, verified);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, stateLoading);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // The same back listener goes to both descriptionText and backButton.
            this.descriptionText.setOnClickListener(backClickListener);
            this.backButton.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x210L) != 0L) {
            // setImageTintList needs API 21; below that, the icons stay untinted while the
            // background is still tinted.
            if (getBuildSdkInt() >= 21) {
                this.backButton.setImageTintList(ColorStateList.valueOf(backButtonTint));
                this.nextButton.setImageTintList(ColorStateList.valueOf(nextButtonTint));
            }
            ViewGroup group = this.mboundView0;
            BindingAdaptersKt.setBackgroundTinted(group, androidx.appcompat.content.res.AppCompatResources.getDrawable(group.getContext(), R.drawable.bg_common_1), primaryColor);
        }
        // Bit 0x200 is set only by invalidateAll, so the text listener and the focus request are
        // applied once per full rebind, not on every change.
        if ((dirtyFlags & 0x200L) != 0L) {
            BindingAdaptersKt.onTextChanged(this.codeInput, inverseTextListener);
            BindingAdaptersKt.setFocusAndSoftInput(this.codeInput, Boolean.FALSE, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x241L) != 0L) {
            BindingAdaptersKt.setTextIfChanged(this.codeInput, codeValue, null);
        }
        if ((dirtyFlags & 0x248L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, errorTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((AutoscalingTextView) this.topDivider, titleTextValue);
        }
        if ((dirtyFlags & 0x260L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendText, emailValue);
        }
        if (stateFlags != 0L) {
            BindingAdaptersKt.setVisibleOrInvisible(this.resendText, emailVisible);
        }
        if ((dirtyFlags & 0x202L) != 0L) {
            BindingAdaptersKt.setNumpadColor(this.numpad, darkBlueColor);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
