/*
 * Gives a settings screen typed access to the views of the fragment_settings layout, plus a slot
 * for a ControlCenterViewModel. Concrete subclasses pass in the view references through the
 * constructor and implement setViewModel. The static inflate and bind methods create instances by
 * asking the data binding library to inflate or wrap that layout, then casting the result. The
 * public overloads fetch the default binding component and hand it to the deprecated overloads.
 * Every creation path therefore ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_settings.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.controlcenter.ControlCenterViewModel;
import live.hatch.kids.widget.DiagonalClipView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    /**
     * View references are assigned once by the constructor and are final, so a binding keeps the
     * same view objects for its whole life.
     */
    public final View accentView;
    public final View dividerView;
    public final View lockBadge;
    public final RoundIconButton closeButton;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView fifthLabel;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView fourthLabel;
    public final AppCompatTextView nameView;
    public final AppCompatTextView secondLabel;
    public final DiagonalClipView clipView;
    public final AppCompatTextView sixthLabel;
    public final AppCompatTextView statusView;
    public final AppCompatTextView thirdLabel;
    public final AppCompatTextView titleView;
    public final AppCompatTextView valueView;
    public final AppCompatTextView subtitleView;
    public final AppCompatSpinner languageSpinner;
    public final SwitchCompat switchView;
    /**
     * Not final and not set here. getViewModel returns whatever was last stored, or null before
     * anything is stored.
     */
    public ControlCenterViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields. The
     * remaining arguments are stored in the public fields of the same names.
     */
    public FragmentSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , View accentView
        , View dividerView
        , View lockBadge
        , RoundIconButton closeButton
        , AppCompatTextView descriptionView
        , AppCompatTextView fifthLabel
        , AppCompatTextView firstLabel
        , AppCompatTextView fourthLabel
        , AppCompatTextView nameView
        , AppCompatTextView secondLabel
        , DiagonalClipView clipView
        , AppCompatTextView sixthLabel
        , AppCompatTextView statusView
        , AppCompatTextView thirdLabel
        , AppCompatTextView titleView
        , AppCompatTextView valueView
        , AppCompatTextView subtitleView
        , AppCompatSpinner languageSpinner
        , SwitchCompat switchView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.accentView = accentView;
        this.dividerView = dividerView;
        this.lockBadge = lockBadge;
        this.closeButton = closeButton;
        this.descriptionView = descriptionView;
        this.fifthLabel = fifthLabel;
        this.firstLabel = firstLabel;
        this.fourthLabel = fourthLabel;
        this.nameView = nameView;
        this.secondLabel = secondLabel;
        this.clipView = clipView;
        this.sixthLabel = sixthLabel;
        this.statusView = statusView;
        this.thirdLabel = thirdLabel;
        this.titleView = titleView;
        this.valueView = valueView;
        this.subtitleView = subtitleView;
        this.languageSpinner = languageSpinner;
        this.switchView = switchView;
    }

    /**
     * Left to subclasses, which decide how the model reaches the views. getViewModel only reads
     * the field.
     */
    public abstract void setViewModel(live.hatch.kids.controlcenter.ControlCenterViewModel viewModel);
    public live.hatch.kids.controlcenter.ControlCenterViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Inflates with no parent, so no container layout params are applied and the root is not
     * attached anywhere.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes the default binding component.
        return inflate(inflater, defaultComponent);
    }
    /**
     * z is passed on as the attach-to-parent flag. When true, the inflated root is added to
     * viewGroup. When false, viewGroup only supplies layout params.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, viewGroup, z, defaultComponent);
    }
    @Deprecated
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z, Object obj) {
        // obj is the binding component, passed through unchanged. The result is cast to this
        // binding type for fragment_settings.
        return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater,R.layout.fragment_settings,viewGroup,z,obj);
    }
    @Deprecated
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, Object obj) {
        return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater,R.layout.fragment_settings,null,false,obj);
    }
    /**
     * Wraps a view that is already inflated instead of inflating a new one.
     */
    public static FragmentSettingsBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }
    @Deprecated
    public static FragmentSettingsBinding bind(View view, Object obj) {
        return (FragmentSettingsBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_settings);
    }
}
