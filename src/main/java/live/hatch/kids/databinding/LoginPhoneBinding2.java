/*
 * Keeps the phone login screen's views in step with a LoginPhoneViewModel, the ThemeService
 * colours and three plain variables. Setters and LiveData callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits under the lock,
 * re-reads just the sources whose bits are set, and writes only the views that depend on them.
 * onFieldChange maps each observer slot 0 to 6 to its own bit, using the same slot numbers that
 * executeBindings passes to updateLiveDataRegistration. Two inverse listeners, attached on a full
 * invalidation, copy text typed into phoneInput and codeInput back into the view model's LiveData.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import com.hbb20.CountryCodePicker;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import app.data.maps.NonNullLiveData;
import live.hatch.kids.login.LoginPhoneViewModel;
import live.hatch.kids.login.LoginState;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.util.NoAutofillTextView;
import live.hatch.kids.widget.AutoscalingTextView;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public class LoginPhoneBinding2 extends FragmentLoginPhoneBinding
{

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener phoneInputListener;
    private InverseBindingListener countryCodeListener;
    // Bits 0x1..0x40: observed LiveData, 0x80..0x400: variables, 0x800: invalidate all.
    private long dirtyFlags;
    /**
     * bindings[0] and bindings[1] are not passed to the superclass, so the root layout and the
     * progress bar are kept in these fields instead.
     */
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;

    public LoginPhoneBinding2(DataBindingComponent bindingComponent,
                              View viewRoot)
    {
        // mapBindings returns 19 views. Slots 16 to 18 are filled from the ids registered in
        // sViewsWithIds in the static block.
        this(
          bindingComponent,
          viewRoot,
          mapBindings( bindingComponent, viewRoot, 19, sIncludes, sViewsWithIds )
        );
    }

    private LoginPhoneBinding2( DataBindingComponent bindingComponent,
                               View viewRoot,
                               Object[] bindings )
    {
        // The 7 is the number of LiveData observer slots, matching cases 0 to 6 in onFieldChange.
        super(
          bindingComponent,
          viewRoot,
          7,
          (Barrier)bindings[18],
          (AppCompatTextView)bindings[12],
          (AppCompatTextView)bindings[10],
          (RoundIconButton)bindings[14],
          (RoundIconButton)bindings[15],
          (View)bindings[16],
          (View)bindings[11],
          (CountryCodePicker)bindings[7],
          (ConstraintLayout)bindings[6],
          (NoAutofillTextView)bindings[9],
          (AppCompatTextView)bindings[4],
          (AppCompatTextView)bindings[5],
          (AutoscalingTextView)bindings[2],
          (AutoscalingTextView)bindings[3],
          (NumpadView)bindings[13],
          (NoAutofillTextView)bindings[8],
          (HorizontalScrollView)bindings[17],
          null,
          null );
        // Pushes phoneInput's text into the view model's getPhoneNumber() LiveData.
        // executeBindings reads that same LiveData back into phoneInput, which makes the pair a
        // two-way binding.
        phoneInputListener = new InverseBindingListener()
        {

            @Override
            public void onChange()
            {
                String s = BindingAdaptersKt.getTextString( phoneInput );
                LoginPhoneViewModel viewmodel = viewModel;
                // If no view model is bound yet, or it returns a null LiveData, the typed text is
                // dropped.
                if( viewmodel != null )
                {
                    androidx.lifecycle.MutableLiveData mutablelivedata = viewmodel.getPhoneNumber();
                    if( mutablelivedata != null )
                    {
                        mutablelivedata.setValue( s );
                    }
                }
            }

        };
        // Copies codeInput's text into the view model's getVerificationCode() LiveData, which
        // executeBindings also reads back into codeInput through countryFormatter.
        countryCodeListener = new InverseBindingListener()
        {

            @Override
            public void onChange()
            {
                String s = BindingAdaptersKt.getTextString( codeInput );
                LoginPhoneViewModel viewmodel = viewModel;
                if( viewmodel != null )
                {
                    androidx.lifecycle.MutableLiveData mutablelivedata = viewmodel.getVerificationCode();
                    if( mutablelivedata != null )
                    {
                        mutablelivedata.setValue( s );
                    }
                }
            }

        };
        dirtyFlags = -1L;
        // mapBindings located these views by their tags; the tags are cleared now that each view
        // is held in a field.
        titleText.setTag( null );
        subtitleText.setTag( null );
        nextButton.setTag( null );
        backButton.setTag( null );
        dividerBottom.setTag( null );
        countryPicker.setTag( null );
        contentLayout.setTag( null );
        phoneInput.setTag( null );
        prefixLabel.setTag( null );
        errorLabel.setTag( null );
        labelPrimary.setTag( null );
        labelSecondary.setTag( null );
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag( null );
        progressBar = (ProgressBar)bindings[1];
        progressBar.setTag( null );
        numpad.setTag( null );
        codeInput.setTag( null );
        setRootTag( viewRoot );
        // invalidateAll sets only bit 0x800, and every mask in executeBindings contains it. The
        // first pass therefore reads all sources, registers every observer and attaches both text
        // listeners.
        invalidateAll();
    }

    /**
     * Observer slot 1 is the dark-blue theme colour (bit 0x2). LiveData reports changes with
     * fieldId 0, and only then is the bit set and true returned, so that a rebind follows.
     */
    private boolean onChangeThemeColor( LiveData<Integer> themeColor, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is the primary theme colour. Its bit 0x10 drives both button tints and the root
     * background.
     */
    private boolean onChangeStatusColor( LiveData<Integer> statusColor, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is the view model's phone country code. Its bit 0x8 makes the next pass refresh
     * countryPicker.
     */
    private boolean onChangeCountryCode( androidx.lifecycle.MutableLiveData<String> countryCodeData, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 is the view model's verification code. Its bit 0x40 re-reads that code into
     * codeInput.
     */
    private boolean onChangeContinueText( NonNullLiveData<String> continueText, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is the formatted phone. Its bit 0x20 refreshes errorLabel.
     */
    private boolean onChangeHint( LiveData<String> hint, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is the login state. Its bit 0x4 recomputes every visibility and soft-input flag.
     */
    private boolean onChangeLoginState( NonNullLiveData<LoginState> loginState, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is the view model's phone number. Its bit 0x1 re-reads that number into phoneInput.
     */
    private boolean onChangePhoneNumber( NonNullLiveData<String> phoneNumberData, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        // Each accepted id goes to the setter that reports the same id through
        // notifyPropertyChanged. Unknown ids return false so the caller can tell the variable was
        // not taken here, and a value of the wrong type throws ClassCastException.
        if( 37 == variableId )
        {
            setViewModel( (LoginPhoneViewModel)value );
        } else
        if( 23 == variableId )
        {
            setCountryFormatter( (kotlin.jvm.functions.Function1)value );
        } else
        if( 10 == variableId )
        {
            setPhoneNumber( (String)value );
        } else
        if( 32 == variableId )
        {
            setCountryCode( (String)value );
        } else
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized( this )
        {
            if( dirtyFlags != 0L )
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized( this )
        {
            // Assigning rather than OR-ing discards any partial bits, which are redundant once
            // 0x800 already selects every branch.
            dirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange( int index, Object obj, int fieldId)
    {
        // index is the slot number given to updateLiveDataRegistration. An index outside 0 to 6
        // returns false and schedules nothing.
        switch( index )
        {
        case 0:
            return onChangePhoneNumber( (NonNullLiveData)obj, fieldId );

        case 1:
            return onChangeThemeColor( (LiveData)obj, fieldId );

        case 2:
            return onChangeLoginState( (NonNullLiveData)obj, fieldId );

        case 3:
            return onChangeCountryCode( (androidx.lifecycle.MutableLiveData)obj, fieldId );

        case 4:
            return onChangeStatusColor( (LiveData)obj, fieldId );

        case 5:
            return onChangeHint( (LiveData)obj, fieldId );

        case 6:
            return onChangeContinueText( (NonNullLiveData)obj, fieldId );
        }
        return false;
    }

    @Override
    public void setPhoneNumber(String value)
    {
        phoneNumber = value;
        synchronized( this )
        {
            // Bit 0x200 only reaches the phoneNumberDirty mask 0xa00, so this refreshes
            // prefixLabel and nothing else.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged( 10 );
        super.requestRebind();
    }

    @Override
    public void setCountryFormatter(kotlin.jvm.functions.Function1<String, String> value)
    {
        countryFormatter = value;
        synchronized( this )
        {
            // Bit 0x100 lies only inside masks 0x9ed and 0x9c0. A new formatter therefore re-reads
            // the verification code and re-applies it to codeInput without touching the other
            // views.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged( 23 );
        super.requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long dirty;
        synchronized( this )
        {
            // Taking and clearing the bits under the lock means a change landing during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The fields are copied to locals so the whole pass works from one set of values, even if
        // a setter runs meanwhile.
        LoginPhoneViewModel viewmodel = viewModel;
        kotlin.jvm.functions.Function1<String, String> formatter = countryFormatter;
        String phoneNumberValue = phoneNumber;
        String countryCodeValue = countryCode;
        String phoneNumberText;
        boolean verified;
        boolean loading;
        boolean inputNumberOrEmail;
        boolean inputCode;
        String pickerCountryCode;
        String hintText;
        String continueText;
        // 0x9ed is the union of the five view-model masks below. A change that touches none of
        // them, such as 0x200 alone, skips the block, and the defaults in each else branch are
        // never written, because every write below re-checks the same mask.
        if( (0x9edL & dirty) != 0L )
        {
            // Example: setViewModel leaves dirty = 0x80. That bit is in 0x881, 0x884, 0x888, 0x8a0
            // and 0x9c0, so all five view-model sources are re-read and re-registered. It is not
            // in 0x812 or 0xa00, so the theme colours and prefixLabel are left alone.
            if( (dirty & 0x881L) != 0L )
            {
                NonNullLiveData<String> phoneNumberData;
                if( viewmodel != null )
                    phoneNumberData = viewmodel.getPhoneNumber();
                else
                    phoneNumberData = null;
                // Re-registering on every pass moves slot 0's observer onto the current view
                // model's LiveData. With no view model the LiveData is null, and phoneInput is
                // then given null text.
                updateLiveDataRegistration( 0, phoneNumberData );
                if( phoneNumberData != null )
                    phoneNumberText = phoneNumberData.getValue();
                else
                    phoneNumberText = null;
            } else
            {
                phoneNumberText = null;
            }
            long stateDirty = dirty & 0x884L;
            if( stateDirty != 0L )
            {
                NonNullLiveData<LoginState> stateData;
                if( viewmodel != null )
                    stateData = viewmodel.getState();
                else
                    stateData = null;
                updateLiveDataRegistration( 2, stateData );
                LoginState state;
                if( stateData != null )
                    state = stateData.getValue();
                else
                    state = null;
                // Each flag is true for exactly one state, so at most one of the four is set. A
                // null state, from no view model or no value, leaves all four false, and every
                // visibility adapter below then receives false.
                verified = state == LoginState.VERIFIED;
                loading = state == LoginState.LOADING;
                inputNumberOrEmail = state == LoginState.INPUT_NUMBER_OR_EMAIL;
                inputCode = state == LoginState.INPUT_CODE;
                if( stateDirty != 0L )
                    dirty |= inputNumberOrEmail ? 32768L : 16384L;
                if( (dirty & 0x884L) != 0L )
                    dirty |= inputCode ? 524288L : 262144L;
            } else
            {
                inputCode = false;
                verified = false;
                loading = false;
                inputNumberOrEmail = false;
            }
            if( (dirty & 0x888L) != 0L )
            {
                LiveData livedata;
                if( viewmodel != null )
                    livedata = viewmodel.getPhoneCountryCode();
                else
                    livedata = null;
                updateLiveDataRegistration( 3, livedata );
                if( livedata != null )
                    pickerCountryCode = (String)livedata.getValue();
                else
                    pickerCountryCode = null;
            } else
            {
                pickerCountryCode = null;
            }
            if( (dirty & 0x8a0L) != 0L )
            {
                LiveData<String> hintData;
                if( viewmodel != null )
                    hintData = viewmodel.getFormattedPhone();
                else
                    hintData = null;
                updateLiveDataRegistration( 5, hintData );
                if( hintData != null )
                    hintText = hintData.getValue();
                else
                    hintText = null;
            } else
            {
                hintText = null;
            }
            // Mask 0x9c0 includes the formatter bit 0x100 because codeInput's text depends on both
            // this LiveData and countryFormatter.
            if( (dirty & 0x9c0L) != 0L )
            {
                NonNullLiveData<String> continueTextData;
                if( viewmodel != null )
                    continueTextData = viewmodel.getVerificationCode();
                else
                    continueTextData = null;
                updateLiveDataRegistration( 6, continueTextData );
                if( continueTextData != null )
                    continueText = continueTextData.getValue();
                else
                    continueText = null;
            } else
            {
                continueText = null;
            }
        } else
        {
            continueText = null;
            hintText = null;
            phoneNumberText = null;
            inputCode = false;
            verified = false;
            loading = false;
            inputNumberOrEmail = false;
            pickerCountryCode = null;
        }
        Integer primaryColor;
        boolean primaryColorMissing;
        Integer darkBlueColor;
        if( (dirty & 0x812L) != 0L )
        {
            // The theme colours come from the ThemeService singleton, not from the view model.
            // This block therefore ignores bit 0x80, and swapping view models never re-reads them.
            ThemeService themeService = ThemeService.getInstance();
            if( (dirty & 0x802L) != 0L )
            {
                LiveData<Integer> darkBlueData;
                if( themeService != null )
                    darkBlueData = themeService.getDarkBlueColor();
                else
                    darkBlueData = null;
                updateLiveDataRegistration( 1, darkBlueData );
                if( darkBlueData != null )
                    darkBlueColor = darkBlueData.getValue();
                else
                    darkBlueColor = null;
            } else
            {
                darkBlueColor = null;
            }
            long primaryDirty = dirty & 0x810L;
            if( primaryDirty != 0L )
            {
                LiveData<Integer> primaryData;
                if( themeService != null )
                    primaryData = themeService.getPrimaryColor();
                else
                    primaryData = null;
                updateLiveDataRegistration( 4, primaryData );
                if( primaryData != null )
                    primaryColor = primaryData.getValue();
                else
                    primaryColor = null;
                // A missing primary colour switches both button tints to R.color.colorPrimary
                // below, but the root background still receives the null.
                primaryColorMissing = primaryColor == null;
                if( primaryDirty != 0L )
                {
                    if( primaryColorMissing )
                        dirty = dirty | 0x2000L | 131072L;
                    else
                        dirty = dirty | 0x1000L | 65536L;
                }
            } else
            {
                primaryColor = null;
                primaryColorMissing = false;
            }
        } else
        {
            primaryColor = null;
            primaryColorMissing = false;
            darkBlueColor = null;
        }
        // These are the masks for the two plain variables: 0xa00 is phoneNumber (0x200) plus
        // invalidation, and 0xc00 is countryCode (0x400) plus invalidation.
        long phoneNumberDirty = dirty & 0xa00L;
        long countryCodeDirty = dirty & 0xc00L;
        long colorDirty = dirty & 0x810L;
        int backButtonTint;
        int nextButtonTint;
        if( colorDirty != 0L )
        {
            // Example: if getPrimaryColor() holds null, primaryColorMissing is true and each tint
            // is resolved from R.color.colorPrimary through that button's context. If it holds a
            // value, both tints use it unchanged.
            backButtonTint = primaryColorMissing ? getColorFromResource( backButton, R.color.colorPrimary ) : primaryColor.intValue();
            nextButtonTint = primaryColorMissing ? getColorFromResource( nextButton, R.color.colorPrimary ) : primaryColor.intValue();
        } else
        {
            nextButtonTint = 0;
            backButtonTint = 0;
        }
        long stateDirty = dirty & 0x884L;
        boolean nextButtonShown;
        boolean prefixShown;
        if( stateDirty != 0L )
        {
            // Both flags use the same test: true in INPUT_NUMBER_OR_EMAIL or INPUT_CODE, and false
            // in any other state or with no state.
            nextButtonShown = inputNumberOrEmail || inputCode;
            prefixShown = inputCode || inputNumberOrEmail;
        } else
        {
            nextButtonShown = false;
            prefixShown = false;
        }
        // Only a state change, a view-model swap or an invalidation rewrites these views. For
        // setFocusAndSoftInput, phoneInput gets the INPUT_CODE flag and codeInput gets the
        // INPUT_NUMBER_OR_EMAIL flag.
        if( stateDirty != 0L )
        {
            BindingAdaptersKt.setVisibleOrInvisible( titleText, inputCode );
            BindingAdaptersKt.setVisibleOrInvisible( subtitleText, inputCode );
            BindingAdaptersKt.setVisibleOrGone( nextButton, nextButtonShown );
            BindingAdaptersKt.setVisibleOrGone( backButton, verified );
            BindingAdaptersKt.setVisibleOrInvisible( dividerBottom, inputCode );
            BindingAdaptersKt.setVisibleOrGone( contentLayout, inputNumberOrEmail );
            BindingAdaptersKt.setVisibleOrGone( phoneInput, inputCode );
            BindingAdaptersKt.setFocusAndSoftInput( phoneInput, Boolean.FALSE, inputCode );
            BindingAdaptersKt.setVisibleOrInvisible( prefixLabel, prefixShown );
            BindingAdaptersKt.setVisibleOrGone( labelSecondary, verified );
            BindingAdaptersKt.setVisibleOrGone( progressBar, loading );
            BindingAdaptersKt.setFocusAndSoftInput( codeInput, Boolean.FALSE, inputNumberOrEmail );
        }
        if( colorDirty != 0L )
        {
            // ImageView.setImageTintList exists only from API 21. Older devices skip the button
            // tints, but the root background is still tinted.
            if( getBuildSdkInt() >= 21 )
            {
                nextButton.setImageTintList( ColorStateList.valueOf( nextButtonTint ));
                backButton.setImageTintList( ColorStateList.valueOf( backButtonTint ));
            }
            ViewGroup root = rootLayout;
            BindingAdaptersKt.setBackgroundTinted( root, androidx.appcompat.content.res.AppCompatResources.getDrawable( root.getContext(), R.drawable.bg_common_1 ), primaryColor );
        }
        if( (0x888L & dirty) != 0L )
            BindingAdaptersKt.setPhoneCountryCode( countryPicker, pickerCountryCode );
        // The text listeners are attached only when bit 0x800 is set, which the constructor's
        // invalidateAll guarantees. They are set once per full invalidation, not on every pass.
        if( (0x800L & dirty) != 0L )
        {
            BindingAdaptersKt.onTextChanged( phoneInput, phoneInputListener );
            BindingAdaptersKt.onTextChanged( codeInput, countryCodeListener );
        }
        // phoneInput shows the same LiveData its listener writes, so typed text round-trips. Here
        // the formatter argument is null, unlike the one for codeInput.
        if( (dirty & 0x881L) != 0L )
            BindingAdaptersKt.setTextIfChanged( phoneInput, phoneNumberText, null );
        if( phoneNumberDirty != 0L )
            androidx.databinding.adapters.TextViewBindingAdapter.setText( prefixLabel, phoneNumberValue );
        if( (0x8a0L & dirty) != 0L )
            androidx.databinding.adapters.TextViewBindingAdapter.setText( errorLabel, hintText );
        if( countryCodeDirty != 0L )
            androidx.databinding.adapters.TextViewBindingAdapter.setText( labelPrimary, countryCodeValue );
        // numpad follows the dark-blue theme colour from observer slot 1.
        if( (dirty & 0x802L) != 0L )
            BindingAdaptersKt.setNumpadColor( numpad, darkBlueColor );
        if( (dirty & 0x9c0L) != 0L )
            BindingAdaptersKt.setTextIfChanged( codeInput, continueText, formatter );
    }

    @Override
    public void setCountryCode(String s)
    {
        countryCode = s;
        synchronized( this )
        {
            // Bit 0x400 only reaches mask 0xc00, so this rewrites labelPrimary alone.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged( 32 );
        super.requestRebind();
    }

    @Override
    public void setViewModel(LoginPhoneViewModel value)
    {
        viewModel = value;
        synchronized( this )
        {
            // Bit 0x80 is in every view-model mask but in no theme or plain-variable mask.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged( 37 );
        super.requestRebind();
    }

    static 
    {
        sIncludes = null;
        // mapBindings places the views with these ids at the given slots, which the constructor
        // casts to the divider View, the HorizontalScrollView and the Barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.divider, 16 );
        sViewsWithIds.put( R.id.scroll_phone_input, 17 );
        sViewsWithIds.put( R.id.barrier_numpad, 18 );
    }
}
