/*
 * Binds the parental-lock dialog: it shows the math equation from a ParentalLockViewModel as
 * description text and keeps the PIN input and viewModel.answer in sync in both directions. It
 * also colors the cancel button, root background and numpad from ThemeService, and sets the
 * input's focus and soft keyboard. Four LiveData sources are observed in local slots 0 to 3: dark
 * blue, equation, primary color and answer. Each change sets one dirty bit through onFieldChange,
 * setViewModel sets bit 0x10 and invalidateAll sets bit 0x20. executeBindings takes and clears the
 * mask, then re-reads only the sources whose bits are set and updates only the views that depend
 * on them.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.lock.ParentalLockViewModel;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;
import live.hatch.service.impl.parentallock.MathEquation;

public class ParentalLockBindingImpl extends ParentalLockDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in slots 5 to 9 are found by ID. Slot 0 is the root and slots 1 to 4 hold the tagged
     * views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_bottom, 5);
        sViewsWithIds.put(R.id.label_hello, 6);
        sViewsWithIds.put(R.id.label_description, 7);
        sViewsWithIds.put(R.id.label_info_incorrect, 8);
        sViewsWithIds.put(R.id.space, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    // writes the text of pinInput back into viewModel.answer
    private androidx.databinding.InverseBindingListener textListener = new androidx.databinding.InverseBindingListener() {
        // Invoked after pinInput's text changes, once a full-invalidation pass of executeBindings
        // has passed this listener to onTextChanged.
        @Override
        public void onChange() {
            // textString
            java.lang.String textStringPinInput = BindingAdaptersKt.getTextString(pinInput);
            // viewModel
            live.hatch.kids.lock.ParentalLockViewModel viewModel = ParentalLockBindingImpl.this.viewModel;

            // If either the view model or its answer LiveData is null, the typed text is dropped.
            if (viewModel != null) {
                // read viewModel.answer
                androidx.lifecycle.MutableLiveData<String> viewModelAnswer = viewModel.getAnswer();
                if (viewModelAnswer != null) {
                    // store textString in viewModel.answer
                    viewModelAnswer.setValue(textStringPinInput);
                }
            }
        }
    };

    public ParentalLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root, four tagged views and five views found by ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ParentalLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, one for each observed LiveData slot 0 to 3. The argument
        // order here decides which bindings slot becomes which superclass view.
        super(bindingComponent, root, 4, (RoundIconButton) bindings[4], (AppCompatEditText) bindings[2],
                (Guideline) bindings[5], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[8], (NumpadView) bindings[3],
                (Space) bindings[9]);
        this.cancelButton.setTag(null);
        this.pinInput.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numpad.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Values derived from the view model stay null until
        // setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x20 is in every test mask in executeBindings, so it alone refreshes every view.
            // It is also the only bit that installs the text listener and the focus settings.
            mDirtyFlags = 0x20L;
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

    /**
     * Handles the ThemeService dark blue LiveData in slot 0. Bit 0x1 drives only the numpad color.
     */
    private boolean onChangeThemeColorData(androidx.lifecycle.LiveData<java.lang.Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Handles slot 2, the primary-color LiveData. Bit 0x4 refreshes the cancel-button tint and the
     * root background.
     */
    private boolean onChangeThemeFontData(androidx.lifecycle.LiveData<java.lang.Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    /**
     * Handles slot 1, the equation. Bit 0x2 refreshes the description text.
     */
    private boolean onChangeEquation(androidx.lifecycle.LiveData<live.hatch.service.impl.parentallock.MathEquation> viewModelEquation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    /**
     * Handles slot 3, the answer. Bit 0x8 refreshes pinInput's text.
     */
    private boolean onChangeViewModelAnswer(androidx.lifecycle.MutableLiveData<String> viewModelAnswer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the indices passed to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeColorData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEquation((androidx.lifecycle.LiveData<live.hatch.service.impl.parentallock.MathEquation>) object, fieldId);
            case 2 :
                return onChangeThemeFontData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAnswer((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable ID 37 is handled. Any other ID returns false, telling the caller the
        // variable was not taken.
        switch(variableId) {
            // viewModel
            case 37 :
                setViewModel((live.hatch.kids.lock.ParentalLockViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(live.hatch.kids.lock.ParentalLockViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in both the 0x32 and 0x38 masks. The equation and answer are therefore
            // re-read from the new view model, and their LiveData registrations move to it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Executes pending data binding updates.
     */
    @Override
    public void executeBindings() {
        // Takes and clears the mask under the lock. Bits set while this pass runs trigger another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        live.hatch.kids.lock.ParentalLockViewModel viewModel = this.viewModel;
        // ThemeService.darkBlueColor
        java.lang.Integer themeServiceDarkBlueColor = null;
        // ThemeService.primaryColor
        java.lang.Integer themeServicePrimaryColor = null;
        // ThemeService.primaryColor == null
        boolean themeServicePrimaryColorJavaLangObjectNull = false;
        // viewModel.equation.getValue().toString()
        java.lang.String viewModelEquationGetValueToString = null;
        // viewModel.answer.getValue()
        java.lang.String viewModelAnswerGetValue1 = null;
        // ThemeService.primaryColor == null ? color_colorPrimary : ThemeService.primaryColor
        int colorRes0Androidx = 0;

        // 0x25 is dark blue (0x1) or primary color (0x4) or invalidateAll (0x20). The ThemeService
        // instance is fetched only if one of the theme branches below can run.
        if ((dirtyFlags & 0x25L) != 0) {
            ThemeService themeService = ThemeService.getInstance();

            // Example: a dark blue change alone gives dirtyFlags 0x1. This block runs, and the
            // primary-color block (0x24) is skipped, which leaves its slot 2 registration in
            // place.
            if ((dirtyFlags & 0x21L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> themeServiceDarkBlueColorData = null;

                if (themeService != null) {
                    // read ThemeService.darkBlueColor
                    themeServiceDarkBlueColorData = themeService.getDarkBlueColor();
                }
                // Registering the current LiveData replaces any earlier one in slot 0, and passing
                // null removes the observer.
                updateLiveDataRegistration(0, themeServiceDarkBlueColorData);

                if (themeServiceDarkBlueColorData != null) {
                    // read ThemeService.darkBlueColor.getValue()
                    themeServiceDarkBlueColor = themeServiceDarkBlueColorData.getValue();
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> themeServicePrimaryColorData = null;

                if (themeService != null) {
                    // read ThemeService.primaryColor
                    themeServicePrimaryColorData = themeService.getPrimaryColor();
                }
                updateLiveDataRegistration(2, themeServicePrimaryColorData);

                if (themeServicePrimaryColorData != null) {
                    // read ThemeService.primaryColor.getValue()
                    themeServicePrimaryColor = themeServicePrimaryColorData.getValue();
                }

                // read ThemeService.primaryColor == null
                themeServicePrimaryColorJavaLangObjectNull = (themeServicePrimaryColor) == (null);
                // 0x80 or 0x40 marks the null outcome in the local mask only. mDirtyFlags is not
                // touched.
                if((dirtyFlags & 0x24L) != 0) {
                    if(themeServicePrimaryColorJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // 0x3a is equation (0x2) or answer (0x8) or viewModel (0x10) or invalidateAll (0x20).
        if ((dirtyFlags & 0x3aL) != 0) {
            // Example: setViewModel alone gives 0x10, which matches both 0x32 and 0x38, so both
            // LiveData are read from the new model. An answer change (0x8) matches only 0x38.
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<live.hatch.service.impl.parentallock.MathEquation> viewModelEquation = null;
                live.hatch.service.impl.parentallock.MathEquation viewModelEquationGetValue = null;

                if (viewModel != null) {
                    // read viewModel.equation
                    viewModelEquation = viewModel.getEquation();
                }
                updateLiveDataRegistration(1, viewModelEquation);

                if (viewModelEquation != null) {
                    // read viewModel.equation.getValue()
                    viewModelEquationGetValue = viewModelEquation.getValue();
                }

                // A null equation, or a null view model, leaves the description text null.
                if((viewModelEquationGetValue) != null) {
                    // read viewModel.equation.getValue().toString()
                    viewModelEquationGetValueToString = viewModelEquationGetValue.toString();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<String> viewModelAnswer = null;

                if (viewModel != null) {
                    // read viewModel.answer
                    viewModelAnswer = viewModel.getAnswer();
                }
                // With a null view model, slot 3 is unregistered and the input receives null text.
                updateLiveDataRegistration(3, viewModelAnswer);

                if (viewModelAnswer != null) {
                    // read viewModel.answer.getValue()
                    viewModelAnswerGetValue1 = (java.lang.String) viewModelAnswer.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null primary color falls back to the colorPrimary resource for the tint.
            colorRes0Androidx = (themeServicePrimaryColorJavaLangObjectNull) ? ViewDataBinding.getColorFromResource(cancelButton, R.color.colorPrimary) : themeServicePrimaryColor.intValue();
        }

        if ((dirtyFlags & 0x24L) != 0) {
            // Image tint lists exist only from API 21, so older versions skip the tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.cancelButton.setImageTintList(ColorStateList.valueOf(colorRes0Androidx));
            }
            // The background gets the raw primary color, which may be null, not the fallback used
            // for the tint.
            BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_common_1), themeServicePrimaryColor);
        }
        // Only a full invalidation (0x20) reaches this block. The text listener and the focus and
        // keyboard settings are therefore applied once per invalidateAll, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdaptersKt.onTextChanged(this.pinInput, textListener);
            BindingAdaptersKt.setFocusAndSoftInput(this.pinInput, Boolean.FALSE, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Runs on an answer change, a view-model change or a full invalidation. It hands the
            // current answer to setTextIfChanged with a null third argument.
            BindingAdaptersKt.setTextIfChanged(this.pinInput, viewModelAnswerGetValue1, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Example: an equation change (0x2) matches 0x32, so the text becomes the equation's
            // toString(), or null if there is no equation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelEquationGetValueToString);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The numpad gets the raw dark blue value, which is null when the LiveData is missing
            // or has no value yet.
            BindingAdaptersKt.setNumpadColor(this.numpad, themeServiceDarkBlueColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeService.darkBlueColor
        flag 1 (0x2L): viewModel.equation
        flag 2 (0x4L): ThemeService.primaryColor
        flag 3 (0x8L): viewModel.answer
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): ThemeService.primaryColor != null
        flag 7 (0x80L): ThemeService.primaryColor == null
    flag mapping end*/
}
