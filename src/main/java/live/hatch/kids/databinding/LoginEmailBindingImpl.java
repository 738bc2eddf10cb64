/*
 * Keeps the login email screen in step with a LoginEmailViewModel and a theme colour: the email
 * field text, the submit button tint, the root background and a logo click handler. Setters and
 * LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and refreshes only the views whose bits are set. Two LiveData
 * sources are observed, the theme's primary colour in local field slot 0 and the view model's
 * email in slot 1. Text typed into the email field flows back into the view model through an
 * inverse binding listener.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import app.data.maps.NonNullLiveData;
import live.hatch.kids.login.LoginEmailViewModel;
import live.hatch.kids.util.BindingAdaptersKt;

public class LoginEmailBindingImpl extends LoginEmailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that have an id but no binding expression to their slots in the bindings
     * array, here slots 4 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.guide_content_start, 5);
        sViewsWithIds.put(R.id.guide_content_end, 6);
        sViewsWithIds.put(R.id.label_title, 7);
        sViewsWithIds.put(R.id.label_description, 8);
    }

    // writes the edited text back into the view model's email
    private androidx.databinding.InverseBindingListener emailInputAndroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the text watcher installed in executeBindings reports an edit; if the view
            // model or its email LiveData is null, the value is dropped.
            String textValue = LoginEmailBindingImpl.this.emailInput.getText().toString();
            LoginEmailViewModel viewModel = LoginEmailBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(textValue);
                }
            }
        }
    };

    private final FrameLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x10, which
     * each block of executeBindings treats as a full refresh.
     */
    private long dirtyFlags = -1L;

    public LoginEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root and the three tagged views at 0 to 3, plus the five id-only views
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData slots registered in executeBindings
        // and dispatched in onFieldChange.
        super(bindingComponent, root, 2
                , (live.hatch.kids.widget.RoundIconButton) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (live.hatch.kids.widget.AutoscalingTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask tested in executeBindings, so the next pass recomputes
            // everything and installs the text watcher.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id is
        // reported as not handled.
        if (37 == variableId) {
            setViewModel((live.hatch.kids.login.LoginEmailViewModel) variable);
        }
        else if (34 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeTextData((NonNullLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(LiveData<Integer> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextData(NonNullLiveData<String> TextData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        // Only bit 0x8 is set, so the next pass touches nothing but the logo's click listener.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setViewModel(live.hatch.kids.login.LoginEmailViewModel ViewModel) {
        // Bit 0x4 falls only within mask 0x16. A new view model therefore re-reads and
        // re-registers its email LiveData and resets the text, while colours and listeners stay as
        // they are.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are taken and cleared under the lock, a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        live.hatch.kids.login.LoginEmailViewModel viewModel = this.mViewModel;
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        java.lang.String viewModelEmail = null;
        boolean primaryColorMissing = false;
        int primaryColor = 0;
        androidx.lifecycle.LiveData<Integer> data = null;
        java.lang.Integer dataPrimary = null;
        if ((dirtyFlags & 0x11L) != 0) {
            ThemeService themeService = ThemeService.getInstance();
            if (themeService != null) {
                // read ThemeService.getInstance().getPrimaryColor()
                data = themeService.getPrimaryColor();
            }
            // Registering even a null LiveData replaces whatever was observed in slot 0 before.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                // read ThemeService.getInstance().getPrimaryColor().getValue()
                dataPrimary = data.getValue();
            }

            // without a theme colour the primary colour resource is used
            if(dataPrimary == null) {
                primaryColorMissing = true;
            }
            else {
                primaryColorMissing = false;
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(primaryColorMissing) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            NonNullLiveData<String> viewModelEmailData = null;
            if (viewModel != null) {
                // read viewModel.getEmail()
                viewModelEmailData = viewModel.getEmail();
            }
            // Later value changes arrive through onChangeTextData, which sets 0x2 and so reruns
            // this block.
            updateLiveDataRegistration(1, viewModelEmailData);

            if (viewModelEmailData != null) {
                // read viewModel.getEmail().getValue()
                viewModelEmail = viewModelEmailData.getValue();
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Example: with no theme value the colour comes from R.color.colorPrimary; with a
            // value of 0xFF00FF00 that int is used directly.
            primaryColor = (primaryColorMissing) ? getColorFromResource(this.submitButton, R.color.colorPrimary) : dataPrimary.intValue();
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // ImageView.setImageTintList exists only from API 21, so older devices keep the
            // untinted icon.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.submitButton.setImageTintList(ColorStateList.valueOf(primaryColor));
            }
            BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.bg_common_1), dataPrimary);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmail);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only when bit 0x10 is set, so a plain email update does not reinstall the
            // watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputAndroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Uses the snapshot taken at the start of the pass, so a null handler clears the
            // logo's listener.
            this.logoImage.setOnClickListener(clickHandler);
        }
    }
    /* flag mapping
            flag 0 (0x1L): ThemeService.getInstance().getPrimaryColor()
            flag 1 (0x2L): viewModel.getEmail()
            flag 2 (0x4L): viewModel
            flag 3 (0x8L): clickHandler
            flag 4 (0x10L): null
        flag mapping end*/
}
