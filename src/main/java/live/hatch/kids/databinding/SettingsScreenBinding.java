/*
 * Binds the settings layout, rooted in a NestedScrollView, to a ControlCenterViewModel. Five
 * observed values from the view model drive texts, visibility, an end chevron and a switch, and
 * the switch writes its checked state back. Each source change or setViewModel call sets a bit in
 * dirtyFlags under the object lock and requests a rebind; executeBindings later takes and clears
 * those bits and updates only the views whose masks they hit. Bits 0x1 to 0x10 belong to the five
 * observed slots in registration order, 0x20 to the view model variable and 0x40 to invalidateAll.
 * The constructor calls invalidateAll, so the first pass refreshes everything and attaches the
 * switch listener.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.controlcenter.ControlCenterViewModel;
import app.data.maps.BooleanPref;
import app.data.maps.ControlCenterToggle;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.DiagonalClipView;
import live.hatch.kids.widget.RoundIconButton;

/**
 * The parent class receives the views by index from the constructor below; this class supplies the
 * viewModel setter and all the binding logic.
 */
public class SettingsScreenBinding extends FragmentSettingsBinding  {

    /**
     * A null IncludedLayouts tells mapBindings there are no included binding layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lets mapBindings place views found by id into slots 9 to 19 of the bindings array; slots 0
     * to 8 are filled from the views the constructor later untags.
     */
    @Nullable
    private static final SparseIntArray sViewIds;
    /**
     * bindings[0], the root view; it is kept here because the parent constructor does not take it.
     */
    @NonNull
    private final NestedScrollView scrollRoot;
    // Writes the switch state back into viewModel.hapticFeedback
    private InverseBindingListener dataRebindCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its toggle is null, the read value is simply not stored
            // anywhere, and the next rebind of slot 2 sets the switch from the model again.
            boolean rebindValue = BindingAdaptersKt.getCheckedValue(SettingsScreenBinding.this.switchView);
            ControlCenterViewModel viewModel = SettingsScreenBinding.this.viewModel;
            boolean hasAny_ViewModel = (viewModel != null) ? true : false;
            ControlCenterToggle hapticFeedback = null;
            boolean hasAny_ViewModelHapticFeedbackSetCheckedRebindValue = false;
            if (hasAny_ViewModel) {

                // The same getFeatureToggle source that executeBindings observes in slot 2 and
                // pushes into the switch.
                hapticFeedback = viewModel.getFeatureToggle();
                hasAny_ViewModelHapticFeedbackSetCheckedRebindValue = (hapticFeedback != null) ? true : false;
                if (hasAny_ViewModelHapticFeedbackSetCheckedRebindValue) {
                    hapticFeedback.setChecked(rebindValue);
                }
            }
        }
    };
    /**
     * -1L marks every bit dirty from construction; invalidateAll in the constructor then replaces
     * it with 0x40 alone.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.background, 9);
        sViewIds.put(R.id.header, 10);
        sViewIds.put(R.id.bg_language, 11);
        sViewIds.put(R.id.label_language, 12);
        sViewIds.put(R.id.selector_language, 13);
        sViewIds.put(R.id.bg_ui_sounds, 14);
        sViewIds.put(R.id.label_ui_sounds, 15);
        sViewIds.put(R.id.bt_privacy_policy, 16);
        sViewIds.put(R.id.bt_tos, 17);
        sViewIds.put(R.id.bt_oss_licences, 18);
        sViewIds.put(R.id.bt_back, 19);
    }

    public SettingsScreenBinding(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings walks the root view tree once and returns a 20-element array with one slot
        // per view this binding needs.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 20, sIncludes, sViewIds));
    }

    private SettingsScreenBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // The 5 sets how many observed-field slots ViewDataBinding keeps, matching
        // updateLiveDataRegistration slots 0 to 4; each view is cast out of the array in the order
        // the parent constructor expects.
        super(_bindingComponent, root, 5
                , (View) bindings[9]
                , (View) bindings[11]
                , (View) bindings[14]
                , (RoundIconButton) bindings[19]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[17]
                , (DiagonalClipView) bindings[10]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[3]
                , (AppCompatSpinner) bindings[13]
                , (SwitchCompat) bindings[5]
        );
        // These tags served only to let mapBindings locate the views, so they are reset to null
        // once the views are found.
        this.descriptionView.setTag(null);
        this.fourthLabel.setTag(null);
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        this.thirdLabel.setTag(null);
        this.valueView.setTag(null);
        this.subtitleView.setTag(null);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.switchView.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on that view returns
        // this instance instead of creating another.
        setRootTag(root);
        // Sets the 0x40 bit and schedules the first executeBindings, which is the pass that
        // attaches the switch's change listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 lies inside every mask tested in executeBindings
                // (0x61, 0x62, 0x64, 0x68, 0x70 and 0x40), so this one bit refreshes every view
                // and re-registers every source.
                dirtyFlags = 64;
            }
            requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; an unknown slot returns
        // false, so ViewDataBinding schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLanguageState((BooleanPref) object, fieldId);
            case 1 :
                return onChangeEmailState((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSoundsState((BooleanPref) object, fieldId);
            case 3 :
                return onChangeSignInState((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeProfileName((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLanguageState(BooleanPref LanguageState, int fieldId) {
        // fieldId 0 means the whole observed object changed; any other id leaves dirtyFlags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 0 maps to bit 0x1, which executeBindings tests within mask 0x61 to
                    // refresh the end chevron on valueView.
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailState(LiveData<Boolean> EmailState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 1 maps to bit 0x2, tested within mask 0x62 to choose subtitleView's
                    // text.
                    dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeSoundsState(BooleanPref SoundsState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 2 maps to bit 0x4, tested within mask 0x64 to set the switch's checked
                    // value.
                    dirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeSignInState(LiveData<Boolean> SignInState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 3 maps to bit 0x8, tested within mask 0x68 for four visibility updates,
                    // fourthLabel and nameView's text.
                    dirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileName(LiveData<String> ProfileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 4 maps to bit 0x10, tested within mask 0x70 for thirdLabel's text.
                    dirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ControlCenterViewModel viewModel) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // model; 0x20 lies in every value mask, so all five sources are re-read and re-registered
        // against it.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        // Informs property-change callbacks registered on this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 37 is handled, and it is cast and routed to setViewModel; any other id returns
        // false to tell the caller the variable was not taken.
        if (37 == variableId) {
            setViewModel((ControlCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share the lock with every bit setter, so a bit set during this
        // pass is either in the snapshot or left for the rebind its setter requests.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every section below works on the same instance even if setViewModel runs
        // meanwhile.
        ControlCenterViewModel viewModel = this.viewModel;
        String profileName = null;
        Drawable chevronDrawable;
        String emailButtonText;
        Boolean viewModelHapticFeedbackIsChecked;
        Boolean viewModelShowUpgradeOptionValue;
        boolean showUpgradeOptionHidden;
        String statusText;

        // Any bit from 0x1 to 0x40 enters the value section; with none set, every value keeps its
        // null or false default and no view block below matches either.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Worked example: when only the display name changes, dirtyFlags is 0x10; masks 0x61,
            // 0x62, 0x64 and 0x68 give zero and only 0x70 matches, so just thirdLabel's text is
            // recomputed and set.
            long dirtyFlagsClone = dirtyFlags & 0x61L;
            if (dirtyFlagsClone != 0) {
                LiveData viewModelPushNotifications;
                if (viewModel != null) {
                    viewModelPushNotifications = viewModel.getDev();
                } else {
                    viewModelPushNotifications = null;
                }
                // Moves slot 0's observer onto the current LiveData, or clears it when there is no
                // view model, so later changes of that source arrive in onFieldChange as
                // localFieldId 0.
                updateLiveDataRegistration(0, viewModelPushNotifications);
                // safeUnbox turns a null LiveData or a null value into false, so with no view
                // model the chevron is removed.
                boolean pushNotificationsOn = ViewDataBinding.safeUnbox(viewModelPushNotifications != null
                        ? (Boolean) viewModelPushNotifications.getValue() : null);
                if (dirtyFlagsClone != 0) {
                    dirtyFlags |= pushNotificationsOn ? 0x1000L : 0x800L;
                }
                if (pushNotificationsOn) {
                    chevronDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.valueView.getContext(), R.drawable.ic_chevron);
                } else {
                    chevronDrawable = null;
                }
            } else {
                chevronDrawable = null;
            }

            dirtyFlagsClone = dirtyFlags & 0x62L;
            if (dirtyFlagsClone != 0) {
                LiveData<Boolean> viewModelHasCustomName;
                if (viewModel != null) {
                    viewModelHasCustomName = viewModel.getHasCustomName();
                } else {
                    viewModelHasCustomName = null;
                }
                updateLiveDataRegistration(1, viewModelHasCustomName);
                boolean hasCustomName = ViewDataBinding.safeUnbox(viewModelHasCustomName != null
                        ? viewModelHasCustomName.getValue() : null);
                if (dirtyFlagsClone != 0) {
                    dirtyFlags |= hasCustomName ? 0x100L : 0x80L;
                }
                // With a null source hasCustomName is false and the text is
                // R.string.change_phone_number; true selects R.string.change_email.
                emailButtonText = this.subtitleView.getResources()
                        .getString(hasCustomName ? R.string.change_email : R.string.change_phone_number);
            } else {
                emailButtonText = null;
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelHapticFeedback;
                if (viewModel != null) {
                    viewModelHapticFeedback = viewModel.getFeatureToggle();
                } else {
                    viewModelHapticFeedback = null;
                }
                updateLiveDataRegistration(2, viewModelHapticFeedback);
                // The value stays boxed: a null LiveData or null value reaches setCheckedValue as
                // null rather than false.
                if (viewModelHapticFeedback != null) {
                    viewModelHapticFeedbackIsChecked = (Boolean) viewModelHapticFeedback.getValue();
                } else {
                    viewModelHapticFeedbackIsChecked = null;
                }
            } else {
                viewModelHapticFeedbackIsChecked = null;
            }

            dirtyFlagsClone = dirtyFlags & 0x68L;
            if (dirtyFlagsClone != 0) {
                LiveData<Boolean> viewModelShowUpgradeOption;
                if (viewModel != null) {
                    viewModelShowUpgradeOption = viewModel.getShowUpgradeOption();
                } else {
                    viewModelShowUpgradeOption = null;
                }
                updateLiveDataRegistration(3, viewModelShowUpgradeOption);
                if (viewModelShowUpgradeOption != null) {
                    viewModelShowUpgradeOptionValue = viewModelShowUpgradeOption.getValue();
                } else {
                    viewModelShowUpgradeOptionValue = null;
                }
                // Unboxed only for nameView's text and fourthLabel's flag; the four other
                // visibility calls below receive the boxed value as read.
                boolean showUpgradeOption = ViewDataBinding.safeUnbox(viewModelShowUpgradeOptionValue);
                if (dirtyFlagsClone != 0) {
                    dirtyFlags |= showUpgradeOption ? 0x400L : 0x200L;
                }
                // fourthLabel gets the opposite flag to the other four views: a value of true
                // gives it false and sets R.string.sign_out, while false or null gives it true and
                // sets R.string.sign_in.
                showUpgradeOptionHidden = !showUpgradeOption;
                statusText = this.nameView.getResources()
                        .getString(showUpgradeOption ? R.string.sign_out : R.string.sign_in);
            } else {
                showUpgradeOptionHidden = false;
                statusText = null;
                viewModelShowUpgradeOptionValue = null;
            }

            // profileName stays null when there is no view model or no value yet, and that null is
            // what thirdLabel receives.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<String> viewModelProfileName;
                if (viewModel != null) {
                    viewModelProfileName = viewModel.getDisplayName();
                } else {
                    viewModelProfileName = null;
                }
                updateLiveDataRegistration(4, viewModelProfileName);
                if (viewModelProfileName != null) {
                    profileName = viewModelProfileName.getValue();
                }
            }
        } else {
            showUpgradeOptionHidden = false;
            profileName = null;
            chevronDrawable = null;
            viewModelHapticFeedbackIsChecked = null;
            statusText = null;
            emailButtonText = null;
            viewModelShowUpgradeOptionValue = null;
        }

        // Uses the same 0x68 mask as the computation above, so these views are touched only when
        // the upgrade source, the view model or invalidateAll changed.
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.descriptionView, viewModelShowUpgradeOptionValue);
            BindingAdaptersKt.setVisibleOrGone(this.fourthLabel, showUpgradeOptionHidden);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, statusText);
            BindingAdaptersKt.setVisibleOrGone(this.statusView, viewModelShowUpgradeOptionValue);
            BindingAdaptersKt.setVisibleOrGone(this.thirdLabel, viewModelShowUpgradeOptionValue);
            BindingAdaptersKt.setVisibleOrGone(this.subtitleView, viewModelShowUpgradeOptionValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLabel, profileName);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            AppCompatTextView chevronTarget = this.valueView;
            if (chevronDrawable != null) {
                // setCompoundDrawablesRelative draws each drawable within its existing bounds,
                // which start empty, so the chevron is first sized to its intrinsic width and
                // height.
                chevronDrawable.setBounds(0, 0, chevronDrawable.getIntrinsicWidth(), chevronDrawable.getIntrinsicHeight());
            }
            // Replaces only the end drawable, the others are kept
            Drawable[] compoundDrawablesRelative = chevronTarget.getCompoundDrawablesRelative();
            // In start, top, end, bottom order, index 2 is the end slot; a null chevronDrawable
            // clears it.
            chevronTarget.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1],
                    chevronDrawable, compoundDrawablesRelative[3]);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, emailButtonText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdaptersKt.setCheckedValue(this.switchView, viewModelHapticFeedbackIsChecked);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the 0x40 bit from invalidateAll attaches dataRebindCallback, so value changes
            // alone never re-attach it.
            BindingAdaptersKt.onCheckedChange(this.switchView, dataRebindCallback);
        }
    }
}
