/*
 * Binds the child-name registration screen, which has a next button, a name field and an avatar
 * image inside a ConstraintLayout root. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The name is bound both ways: the view
 * model's child-name LiveData fills nameInput, and nameListener writes edits back. ThemeService's
 * primary color LiveData tints the next button and the root background.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import live.hatch.kids.R;

public class ChildNameBinding extends FragmentRegistrationNameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the title view in slot 4 of the bindings array so that mapBindings finds it by id.
     * Slots 1 to 3 hold the views this class binds, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.child_name_title, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // runtime
    private long mDirtyFlags = -1L;

    public ChildNameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of five slots, one for the root and one for each of the four
        // child views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChildNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (live.hatch.kids.widget.RoundIconButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate the bound views, before the views are
        // used.
        this.nextButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.nameInput.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Invalidating at construction means the first executeBindings pass fills every view, not
        // just the ones touched by a setter.
        invalidateAll();
    }

    /**
     * mDirtyFlags bits are 0x1 for the child-name LiveData, 0x2 for the primary-color LiveData,
     * 0x4 for clickHandler, 0x8 for viewModel and 0x10 for full invalidation. Setting 0x10 alone
     * is enough because every mask tested in executeBindings (0x12, 0x19, 0x10, 0x14) includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is waiting for executeBindings to consume it.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller can tell that this layout has no such
        // variable.
        if (34 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setViewModel((live.hatch.kids.login.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration, with 0 for the child
        // name and 1 for the primary color. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitleData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(androidx.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the binding dirty. Returning true tells
        // the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleData(androidx.lifecycle.LiveData<java.lang.Integer> TitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is written before the bit is set, so a later executeBindings that sees the bit
        // also reads the new handler.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable live.hatch.kids.login.RegistrationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives during this
        // pass therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        live.hatch.kids.login.RegistrationViewModel viewModel = this.viewModel;

        // 0x12 is set when the primary-color LiveData fired or everything was invalidated. Only
        // then are ThemeService and its LiveData looked up again.
        long dirtyFlagsAll = dirtyFlags & 0x12L;
        boolean boxedDataNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> Data = null;
        java.lang.Integer boxedData = null;
        int boxedDataTitleVmDataTo1 = 0;
        live.hatch.kids.ThemeService themeService = null;
        if (dirtyFlagsAll != 0) {
            themeService = live.hatch.kids.ThemeService.getInstance();
            if (themeService != null) {
                Data = themeService.getPrimaryColor();}
            // Observes the LiveData in slot 1 in place of whatever slot 1 held before. When no
            // ThemeService instance exists, Data stays null and nothing is observed there.
            updateLiveDataRegistration(1, Data);


            if (Data != null) {
                boxedData = Data.getValue();
            }

            // A value such as 0xFF336699 is used as the tint as it stands. A null value, meaning
            // no service or no value yet, makes the code read colorPrimary from resources instead.
            boxedDataNull = (boxedData) == (null);
            if ((dirtyFlagsAll) != 0) {
                if (boxedDataNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            // without a theme color the tint falls back to the primary color
            if (!boxedDataNull) {
                boxedDataTitleVmDataTo1 = (boxedData);
            }
            else {
                boxedDataTitleVmDataTo1 = ViewDataBinding.getColorFromResource(nextButton, R.color.colorPrimary);
            }
        }

        // For example, setViewModel leaves 0x8 set. Then 0x8 & 0x12 is 0, so the theme is skipped;
        // 0x8 & 0x19 is 0x8, so the name is read again; and 0x8 & 0x14 is 0, so the avatar
        // listener is left alone.
        long dirtyFlagsAll1 = dirtyFlags & 0x19L;
        // 0x10 is set only by invalidateAll, so the text watcher is installed at construction and
        // after each full invalidation, not on every name change.
        long dirtyFlagsUnnamed = dirtyFlags & 0x10L;
        long dirtyFlagsAll2 = dirtyFlags & 0x14L;
        java.lang.String unboxedData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> Data1 = null;

        if (dirtyFlagsAll1 != 0) {
            if (viewModel != null) {
                Data1 = viewModel.getChildName();}
            // Observing the view model's child-name LiveData in slot 0 is what routes its later
            // updates through onChangeName into bit 0x1.
            updateLiveDataRegistration(0, Data1);


            if (Data1 != null) {
                unboxedData = Data1.getValue();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // setImageTintList needs API 21. On older builds only the root background below is
                // tinted.
                if(ViewDataBinding.getBuildSdkInt() >= 21) {

                    this.nextButton.setImageTintList(ColorStateList.valueOf(boxedDataTitleVmDataTo1));
                }
                // Unlike the button tint, the root receives boxedData itself, so it gets null
                // rather than the colorPrimary fallback when the theme has no value.
                live.hatch.kids.util.BindingAdaptersKt.setBackgroundTinted(this.mRoot, AppCompatResources.getDrawable(this.mRoot.getContext(), R.drawable.bg_common_2),
                    boxedData);
        }
        if ((dirtyFlagsAll1) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already matches.
            // This stops a name typed by the user from echoing back through the LiveData into the
            // field.
            TextViewBindingAdapter.setText(this.nameInput, unboxedData);
        }
        if ((dirtyFlagsUnnamed) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, null,
            null,
            null,
            nameListener);
        }
        if ((dirtyFlagsAll2) != 0) {

            // Rebound when clickHandler changes (0x4) or on full invalidation. A null handler
            // removes the click listener.
            this.avatarImage.setOnClickListener(clickHandler);
        }
    }
    // writes the edited name back into the view model
    private InverseBindingListener nameListener
    = new InverseBindingListener() {

        @Override
        public void onChange() {
        // Runs from the text watcher on each edit. It copies the field's current text into the
        // view model's child-name MutableLiveData, whose setValue must be called on the main
        // thread.
        java.lang.String nameValue = ((android.widget.TextView) (nameInput)).getText().toString();
        live.hatch.kids.login.RegistrationViewModel vmName = viewModel;
            // If either the view model or its LiveData is null, the edit is dropped and nothing is
            // stored.
            if (vmName != null) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> vmNameName = vmName.getChildName();
                    if (vmNameName != null) {
                        vmNameName.setValue(((java.lang.String) (nameValue)));
                    }
            }
        }
    };
}
