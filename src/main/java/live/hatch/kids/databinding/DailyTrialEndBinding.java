/*
 * Declares the binding type for the fragment_daily_trial_end layout. It exposes public fields for
 * two included button bindings, two round buttons, two LinearLayouts and a message text view, plus
 * a title variable. Every static inflate and bind overload passes that layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to this type.
 * setTitle is abstract, so a subclass supplies how the title reaches the views.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;

public abstract class DailyTrialEndBinding extends ViewDataBinding {

    // views
    @NonNull
    public final live.hatch.kids.databinding.ButtonYellowDailyTrialBinding header;
    @NonNull
    public final live.hatch.kids.widget.RoundIconButton primaryButton;
    @NonNull
    public final android.widget.LinearLayout buttonsLayout;
    @NonNull
    public final live.hatch.kids.widget.RoundIconButton secondaryButton;
    @NonNull
    public final live.hatch.kids.databinding.ButtonWhiteDailyTrialBinding switchView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageView;
    @NonNull
    public final android.widget.LinearLayout footer;
    // variables
    public String title;

    /**
     * Stores the views that a subclass found in the inflated layout. localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    public DailyTrialEndBinding(Object bindingComponent, View root, int localFieldCount, live.hatch.kids.databinding.ButtonYellowDailyTrialBinding header, live.hatch.kids.widget.RoundIconButton primaryButton, android.widget.LinearLayout buttonsLayout, live.hatch.kids.widget.RoundIconButton secondaryButton, live.hatch.kids.databinding.ButtonWhiteDailyTrialBinding switchView, androidx.appcompat.widget.AppCompatTextView messageView, android.widget.LinearLayout footer) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.primaryButton = primaryButton;
        this.buttonsLayout = buttonsLayout;
        this.secondaryButton = secondaryButton;
        this.switchView = switchView;
        this.messageView = messageView;
        this.footer = footer;
    }
    @NonNull
    public static DailyTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null component to the four-argument overload, so the inflated view is parented
        // according to root and attachToRoot.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static DailyTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal chooses the binding class from the layout id, and the cast assumes that
        // class is this type.
        return (DailyTrialEndBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_daily_trial_end, root, attachToRoot, component);
    }
    @Deprecated
    public static DailyTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view comes back detached. The caller
        // must add it to a hierarchy itself.
        return (DailyTrialEndBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_daily_trial_end, null, false, component);
    }
    @Deprecated
    public static DailyTrialEndBinding bind(@NonNull View view, @Nullable Object component) {
        return (DailyTrialEndBinding)ViewDataBinding.bind(component, view, R.layout.fragment_daily_trial_end);
    }
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        // Returns the last title stored in the field, or null if none has been set.
        return title;
    }
    @NonNull
    public static DailyTrialEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the overload that takes an Object component, with null. That overload
        // inflates with no parent.
        return inflate(inflater, null);
    }
    public static DailyTrialEndBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, with no component.
        return bind(view, null);
    }
}
