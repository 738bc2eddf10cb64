/*
 * Abstract binding for the dialog_parental_lock layout. It holds the dialog's nine views and a
 * ParentalLockViewModel field, and offers static bind and inflate factories that return this type.
 * The factories without a binding component fetch DataBindingUtil's default one and, through
 * overload resolution, reach the deprecated overloads, which call ViewDataBinding's helpers with
 * this layout id. setViewModel is left for a subclass to implement.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.lock.ParentalLockViewModel;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class ParentalLockDialogBinding extends ViewDataBinding
{
    public final RoundIconButton cancelButton;
    public final AppCompatEditText pinInput;
    public final Guideline guideline;
    public final AppCompatTextView headerText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView errorText;
    public final NumpadView numpad;
    public final Space spacer;
    /**
     * getViewModel reads this field back. Nothing in this class assigns it, so its value depends
     * on what the subclass's setViewModel does.
     */
    public ParentalLockViewModel viewModel;

    /**
     * Each view argument is stored, by position, into the field declared in the same order. parent
     * is the local field count handed to ViewDataBinding.
     */
    public ParentalLockDialogBinding( Object bindingComponent, View viewRoot, int parent, RoundIconButton formatter, AppCompatEditText state, Guideline verificationCode, AppCompatTextView phoneAddDialog, AppCompatTextView phoneDialogRoot, AppCompatTextView phoneNumber, AppCompatTextView errorLabel, NumpadView textInputLayout, Space viewmodel )
    {
        super(bindingComponent, viewRoot, parent);
        cancelButton = formatter;
        pinInput = state;
        guideline = verificationCode;
        headerText = phoneAddDialog;
        descriptionText = phoneDialogRoot;
        hintText = phoneNumber;
        this.errorText = errorLabel;
        numpad = textInputLayout;
        spacer = viewmodel;
    }

    /**
     * Binds with the default binding component, as do the other overloads that take none.
     */
    public static ParentalLockDialogBinding bind( View view )
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The component's static type is DataBindingComponent, but only the Object overload fits,
        // so this calls the deprecated bind below.
        return bind( view, bindingconfig);
    }

    @Deprecated
    public static ParentalLockDialogBinding bind( View view, Object obj )
    {
        return (ParentalLockDialogBinding)bind( obj, view, R.layout.dialog_parental_lock );
    }

    public static ParentalLockDialogBinding inflate( LayoutInflater layoutinflater )
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate( layoutinflater, bindingconfig);
    }

    public static ParentalLockDialogBinding inflate( LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag )
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Same routing: the call reaches the deprecated four-argument inflate through its Object
        // parameter.
        return inflate( layoutinflater, viewgroup, flag, bindingconfig);
    }

    @Deprecated
    public static ParentalLockDialogBinding inflate( LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, Object obj )
    {
        return (ParentalLockDialogBinding)inflateInternal( layoutinflater, R.layout.dialog_parental_lock, viewgroup, flag, obj );
    }

    @Deprecated
    public static ParentalLockDialogBinding inflate( LayoutInflater layoutinflater, Object obj )
    {
        // The null parent and attachToParent false mean the returned root is attached to nothing.
        return (ParentalLockDialogBinding)inflateInternal( layoutinflater, R.layout.dialog_parental_lock, null, false, obj );
    }

    public abstract void setViewModel( ParentalLockViewModel viewModel );

    public ParentalLockViewModel getViewModel() { return viewModel; }

}
