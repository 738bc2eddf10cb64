/*
 * Abstract binding for the fragment_registration_age_group layout. It holds the layout's three
 * LinearLayout groups, the continue button, the title and the scroll view as public final fields,
 * and declares no binding variables. Static bind and inflate factories return it. The ones without
 * a binding component fetch DataBindingUtil's default one and then reach the deprecated overloads,
 * which call ViewDataBinding's helpers with this layout id.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class RegistrationAgeGroupBinding extends ViewDataBinding
{

    public final LinearLayout firstGroup;
    public final LinearLayout secondGroup;
    public final LinearLayout thirdGroup;
    public final RoundIconButton continueButton;
    public final AppCompatTextView titleText;
    public final NestedScrollView scrollView;

    /**
     * The int is the local field count passed to ViewDataBinding. The three LinearLayouts fill
     * firstGroup, secondGroup and thirdGroup in argument order.
     */
    public RegistrationAgeGroupBinding(Object obj, View view, int i,
                                          LinearLayout input, LinearLayout meterView, LinearLayout message,
                                          RoundIconButton continueButton, AppCompatTextView titleText, NestedScrollView scrollView)
    {
        super( obj, view, i );
        firstGroup = input;
        secondGroup = meterView;
        thirdGroup = message;
        this.continueButton = continueButton;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    /**
     * Binds with the default binding component, as do the other overloads that take none.
     */
    public static RegistrationAgeGroupBinding bind(View view)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // This resolves to the deprecated bind(View, Object), since the component can only match
        // the Object parameter.
        return bind( view, bindingconfig);
    }

    @Deprecated
    public static RegistrationAgeGroupBinding bind(View view, Object obj)
    {
        return (RegistrationAgeGroupBinding)bind( obj, view, R.layout.fragment_registration_age_group );
    }

    public static RegistrationAgeGroupBinding inflate(LayoutInflater layoutinflater)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate( layoutinflater, bindingconfig);
    }

    public static RegistrationAgeGroupBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag)
    {
        androidx.databinding.DataBindingComponent bindingconfig = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Same routing: the call reaches the deprecated four-argument inflate.
        return inflate( layoutinflater, viewgroup, flag, bindingconfig);
    }

    @Deprecated
    public static RegistrationAgeGroupBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, Object obj)
    {
        // Inflates into viewgroup; flag decides whether the root is also attached to it.
        return (RegistrationAgeGroupBinding)inflateInternal( layoutinflater, R.layout.fragment_registration_age_group, viewgroup, flag, obj );
    }

    @Deprecated
    public static RegistrationAgeGroupBinding inflate(LayoutInflater layoutinflater, Object obj)
    {
        // The null parent and attachToParent false mean the root comes back detached.
        return (RegistrationAgeGroupBinding)inflateInternal( layoutinflater, R.layout.fragment_registration_age_group, null, false, obj );
    }
}
