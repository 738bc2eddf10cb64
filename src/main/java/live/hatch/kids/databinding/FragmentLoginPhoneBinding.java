/*
 * Typed binding for the phone login screen layout. It holds fixed references to nineteen views,
 * among them the title and subtitle, labels, dividers, country picker and flag image, numpad,
 * phone and code inputs, and back and next buttons. It also holds four bindable values: the login
 * view model, a String-to-String country formatter, the country code and the phone number. Static
 * factories either attach to an existing view or inflate fragment_login_phone, and each one fills
 * in the default binding component before reaching ViewDataBinding. The getters only read back
 * what the abstract setters wrote.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import live.hatch.kids.login.LoginPhoneViewModel;
import live.hatch.kids.util.NoAutofillTextView;
import live.hatch.kids.widget.AutoscalingTextView;
import live.hatch.kids.widget.NumpadView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
    /**
     * The variable fields are protected, so Kotlin callers go through the setters, which rebind,
     * and hold whatever was last set. Each getter returns null
     * until its value is set.
     */
    protected LoginPhoneViewModel viewModel;
    /**
     * A Kotlin String-to-String function. This class only stores and returns it; what it does to a
     * value is decided by whoever sets it.
     */
    protected kotlin.jvm.functions.Function1<String, String> countryFormatter;
    protected String countryCode;
    protected String phoneNumber;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final RoundIconButton nextButton;
    @NonNull
    public final RoundIconButton backButton;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final CountryCodePicker countryPicker;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NoAutofillTextView phoneInput;
    @NonNull
    public final AppCompatTextView prefixLabel;
    @NonNull
    public final AppCompatTextView errorLabel;
    @NonNull
    public final AutoscalingTextView labelPrimary;
    @NonNull
    public final AutoscalingTextView labelSecondary;
    @NonNull
    public final NumpadView numpad;
    @NonNull
    public final NoAutofillTextView codeInput;
    @NonNull
    public final HorizontalScrollView scrollContainer;
    @NonNull
    public final Space spacer;
    @NonNull
    public final AppCompatImageView flagImage;

    /**
     * The three framework arguments come first, then every view in the same order as the
     * assignments below. The superclass stores the component, root and local field count before
     * the views are kept.
     */
    public FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        , RoundIconButton nextButton
        , RoundIconButton backButton
        , View dividerTop
        , View dividerBottom
        , CountryCodePicker countryPicker
        , ConstraintLayout contentLayout
        , NoAutofillTextView phoneInput
        , AppCompatTextView prefixLabel
        , AppCompatTextView errorLabel
        , AutoscalingTextView labelPrimary
        , AutoscalingTextView labelSecondary
        , NumpadView numpad
        , NoAutofillTextView codeInput
        , HorizontalScrollView scrollContainer
        , Space spacer
        , AppCompatImageView flagImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.countryPicker = countryPicker;
        this.contentLayout = contentLayout;
        this.phoneInput = phoneInput;
        this.prefixLabel = prefixLabel;
        this.errorLabel = errorLabel;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.numpad = numpad;
        this.codeInput = codeInput;
        this.scrollContainer = scrollContainer;
        this.spacer = spacer;
        this.flagImage = flagImage;
    }

    /**
     * Binds with the default binding component through the deprecated two-argument overload.
     */
    public static FragmentLoginPhoneBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, defaultComponent);
    }

    @Deprecated
    public static FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from fragment_login_phone, since the binding is
        // looked up by that layout id.
        return (FragmentLoginPhoneBinding) ViewDataBinding.bind(bindingComponent, view, live.hatch.kids.R.layout.fragment_login_phone);
    }

    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Ends up as inflateInternal with a null parent, attachToRoot false and the default component.
        return inflate(inflater, defaultComponent);
    }

    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with the default binding component; root and attachToRoot are passed through
        // unchanged.
        return inflate(inflater, root, attachToRoot, defaultComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the layout is inflated into root. Otherwise root only
        // supplies layout params, and the caller must add the returned root view to a parent.
        return ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_login_phone,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false give a detached tree with no parent layout params
        // applied.
        return ViewDataBinding.inflateInternal(inflater, live.hatch.kids.R.layout.fragment_login_phone,
                null, false, bindingComponent);
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }
    @Nullable
    public kotlin.jvm.functions.Function1<String, String> getCountryFormatter() {
        return countryFormatter;
    }
    @Nullable
    public String getCountryCode() {
        return countryCode;
    }
    @Nullable
    public LoginPhoneViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The four setters are abstract, so the layout-specific subclass supplies both the storing and
     * the view update. The getters above depend on that subclass writing the protected fields.
     */
    public abstract void setPhoneNumber(@Nullable String phoneNumber);
    public abstract void setCountryFormatter(@Nullable kotlin.jvm.functions.Function1<String, String> countryFormatter);
    public abstract void setCountryCode(@Nullable String countryCode);
    public abstract void setViewModel(@Nullable LoginPhoneViewModel viewModel);
}
