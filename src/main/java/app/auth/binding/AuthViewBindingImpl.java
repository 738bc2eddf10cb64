/*
 * Shows either the form container or the progress bar, depending on the view model's loading
 * LiveData. Setting the view model, a change of the observed LiveData, and invalidateAll each set
 * a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears the flags under
 * the lock, re-registers the LiveData observer and applies the two visibilities. Bit 0x1 marks a
 * loading-state change, 0x2 a new view model and 0x4 a full invalidation.
 */
package app.auth.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import live.hatch.auth.viewmodel.AuthViewModel;

import app.auth.BR;

public class AuthViewBindingImpl extends AuthViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so a binding is pending from construction; invalidateAll in the
     * constructor then replaces it with 0x4. Read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AuthViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The root hierarchy is scanned for three views: index 0 is the ConstraintLayout kept as
        // mboundView0, 1 the container and 2 the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; slot 0 holds the loading-state LiveData.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[2]
            );
        this.container.setTag(null);
        this. mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the visibilities are set even before a view
        // model exists: with none, the container shows and the progress bar is GONE.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return  mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading-state LiveData, is observed; any other id reports no
        // change.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(MutableLiveData<Boolean> ViewModelLoadingState, int fieldId) {
        // Only BR._all marks the binding dirty; returning true tells ViewDataBinding that a rebind
        // is needed, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.viewModel; for any other id nothing is stored and false is returned.
        if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AuthViewModel ViewModel) {
        // The field is written before the dirty bit is set and the rebind is requested, so the
        // pass that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelLoadingStateViewVISIBLEViewGONE = 0;
        int ViewModelLoadingStateViewVISIBLEViewGONE1 = 0;
        live.hatch.auth.viewmodel.AuthViewModel viewModel = mViewModel;

        boolean viewModelLoadingStateView = false;
        Boolean viewModelLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<Boolean> viewModelLoadingState = null;
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
            // Runs even when viewModel is null: registering null drops the observer on the
            // previous model's LiveData, and a new LiveData replaces the old one in slot 0.
            updateLiveDataRegistration(0, viewModelLoadingState);


            if (viewModelLoadingState != null) {
                // read viewModel.loadingState.getValue()
                viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
            }


            // A null LiveData or null value unboxes to false. Example: TRUE makes the progress bar
            // VISIBLE and the container GONE; FALSE or null gives the reverse.
            viewModelLoadingStateView = safeUnbox(viewModelLoadingStateGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingStateView) {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
                ViewModelLoadingStateViewVISIBLEViewGONE = viewModelLoadingStateView ? View.VISIBLE : View.GONE;
                ViewModelLoadingStateViewVISIBLEViewGONE1 = viewModelLoadingStateView ? View.GONE : View.VISIBLE;
        }
        // Views are touched only when one of the three tracked bits was set.
        if ((dirtyFlags & 0x7L) != 0) {

            this.container.setVisibility(ViewModelLoadingStateViewVISIBLEViewGONE1);
            this.progressBar.setVisibility(ViewModelLoadingStateViewVISIBLEViewGONE);
        }
    }
}
