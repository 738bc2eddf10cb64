/*
 * Binds an offer card layout. Five String variables (title, description, footer, subtitle and
 * action label) set text and visibility on four text views, the ThemeService dark blue colour sets
 * their text colour, and the footer drives an included offer_badge binding held in trialState.
 * Setters set one dirty bit each and request a rebind, and executeBindings applies only the dirty
 * sections before it always runs the included binding. The lifecycle owner, invalidation and
 * pending-binding checks are passed on to the include as well, so both bindings stay in step.
 */
package live.hatch.kids.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import app.rx2.TextHelper;

public class OfferButtonsBinding extends ButtonYellowDailyTrialBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final AppCompatTextView mboundView4;

    static {
        // 8 view slots; the offer_badge layout is included in root slot 0, and its binding fills
        // slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"offer_badge"}, new int[]{5}, new int[]{R.layout.offer_badge});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions: the LinearLayout at slot 6 and the View at slot 7.
        sViewsWithIds.put(R.id.button_yellow_root, 6);
        sViewsWithIds.put(R.id.buttons_top_right, 7);
    }

    public OfferButtonsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, OfferButtonsBinding.sIncludes, OfferButtonsBinding.sViewsWithIds));
    }

    private OfferButtonsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // 2 local fields: id 0 is the included badge binding and id 1 is the dark blue LiveData.
        super(bindingComponent, view, 2, (AppCompatTextView) array[1], (AppCompatTextView) array[3], (AppCompatTextView) array[2], (LinearLayout) array[6], (View) array[7], (OfferBadgeBinding) array[5]);
        this.mDirtyFlags = -1L;
        this.primaryText.setTag((Object) null);
        this.secondaryText.setTag((Object) null);
        this.tertiaryText.setTag((Object) null);
        (this.mboundView0 = (ConstraintLayout) array[0]).setTag((Object) null);
        (this.mboundView4 = (AppCompatTextView) array[4]).setTag((Object) null);
        // Registers the include as field 0, so changes in it reach onFieldChange.
        this.setContainedBinding(this.trialState);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Callback for field 1, the dark blue colour; only change id 0 marks 0x2, which recolours all
     * four text views.
     */
    private boolean onChangeAmount(LiveData<Integer> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Callback for field 0, the included badge binding; only change id 0 marks 0x1.
     */
    private boolean onChangeOfferBadge(OfferBadgeBinding offerBadgeBinding, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes its own LiveData, so it needs the same owner as this binding.
        this.trialState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Ids 12, 21, 3, 31 and 30 map to title, description, footer, subtitle and action label;
        // any other id returns false.
        if (12 == n) {
            this.setTitle((String) o);
        }
        else if (21 == n) {
            this.setDescription((String) o);
        }
        else if (3 == n) {
            this.setFooter((String) o);
        }
        else if (31 == n) {
            this.setSubtitle((String) o);
        }
        else {
            if (30 != n) {
                return false;
            }
            this.setActionLabel((String) o);
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work still waiting in the included badge binding also counts as pending here.
        if (this.trialState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask below, so a full invalidation refreshes every section; the
            // include is invalidated too.
            this.mDirtyFlags = 128L;
        }
        this.trialState.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeAmount((LiveData<Integer>) o, n2);
            }
            case 0: {
                return this.onChangeOfferBadge((OfferBadgeBinding) o, n2);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String title = this.title;
        final String description = this.description;
        final String footer = this.footer;
        final String subtitle = this.subtitle;
        final String actionLabel = this.actionLabel;
        // Mask 0x82 covers the dark blue colour and full invalidation.
        final long themeDirty = dirtyFlags & 0x82L;
        int primaryTextColor = 0;
        Integer darkBlueColor;
        boolean useDefaultColor;
        if (themeDirty != 0L) {
            final ThemeService instance = ThemeService.getInstance();
            LiveData<Integer> liveData;
            if (instance != null) {
                liveData = instance.getDarkBlueColor();
            }
            else {
                liveData = null;
            }
            this.updateLiveDataRegistration(1, liveData);
            if (liveData != null) {
                darkBlueColor = liveData.getValue();
            }
            else {
                darkBlueColor = null;
            }
            useDefaultColor = darkBlueColor == null;
            if (themeDirty != 0L) {
                if (useDefaultColor) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x8000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x4000L;
                }
            }
        }
        else {
            useDefaultColor = false;
            darkBlueColor = null;
        }
        final long titleDirty = dirtyFlags & 0x84L;
        // TextUtils.isEmpty is true for null or "", so a title of "" sets hasTitle false and hides
        // primaryText.
        final boolean hasTitle = titleDirty != 0L ? !TextUtils.isEmpty(title) : false;
        final long descriptionDirty = dirtyFlags & 0x88L;
        final long footerDirty = dirtyFlags & 0x90L;
        // The footer alone uses TextHelper.isNotBlank, while the other fields use
        // TextUtils.isEmpty.
        final boolean hasFooter = footerDirty != 0L ? TextHelper.isNotBlank(footer) : false;
        final long subtitleDirty = dirtyFlags & 0xA0L;
        final boolean hasSubtitle = subtitleDirty != 0L ? !TextUtils.isEmpty(subtitle) : false;
        final long actionLabelDirty = dirtyFlags & 0xC0L;
        final boolean hasActionLabel = actionLabelDirty != 0L ? !TextUtils.isEmpty(actionLabel) : false;
        final long colorDirty = dirtyFlags & 0x82L;
        int secondaryTextColor;
        int descriptionColor;
        int tertiaryTextColor;
        // All four colours come from the same value; e.g. a dark blue of 0xFF123456 is applied to
        // every text view.
        if (colorDirty != 0L) {
            // Falls back to the dark blue resource while the theme has no colour yet
            secondaryTextColor = useDefaultColor ? ViewDataBinding.getColorFromResource(this.secondaryText, R.color.dark_blue) : darkBlueColor.intValue();
            descriptionColor = useDefaultColor ? ViewDataBinding.getColorFromResource(this.mboundView4, R.color.dark_blue) : darkBlueColor.intValue();
            tertiaryTextColor = useDefaultColor ? ViewDataBinding.getColorFromResource(this.tertiaryText, R.color.dark_blue) : darkBlueColor.intValue();
            primaryTextColor = useDefaultColor ? ViewDataBinding.getColorFromResource(this.primaryText, R.color.dark_blue) : darkBlueColor.intValue();
        }
        else {
            secondaryTextColor = 0;
            descriptionColor = 0;
            tertiaryTextColor = 0;
        }
        if (titleDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, title);
            BindingAdaptersKt.setVisibleOrGone(this.primaryText, hasTitle);
        }
        if (colorDirty != 0L) {
            this.primaryText.setTextColor(primaryTextColor);
            this.secondaryText.setTextColor(secondaryTextColor);
            this.tertiaryText.setTextColor(tertiaryTextColor);
            this.mboundView4.setTextColor(descriptionColor);
        }
        if (actionLabelDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, actionLabel);
            BindingAdaptersKt.setVisibleOrGone(this.secondaryText, hasActionLabel);
        }
        if (subtitleDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tertiaryText, subtitle);
            BindingAdaptersKt.setVisibleOrGone(this.tertiaryText, hasSubtitle);
        }
        if (descriptionDirty != 0L) {
            // The description view gets text only and keeps its visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, description);
        }
        if (footerDirty != 0L) {
            // Hides the badge root when the footer check fails and hands the footer text to the
            // include.
            BindingAdaptersKt.setVisibleOrGone(this.trialState.getRoot(), hasFooter);
            this.trialState.setBadgeText(footer);
        }
        // Runs on every bind, whatever the flags, so pending changes in the include are applied as
        // well.
        ViewDataBinding.executeBindingsOn(this.trialState);
    }

    @Override
    public void setActionLabel(final String actionLabel) {
        // Each setter stores its value, sets its own bit under the lock, notifies the id that
        // setVariable uses and requests a rebind; here the action label uses bit 0x40 and id 30.
        this.actionLabel = actionLabel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setDescription(final String description) {
        // Bit 0x8 updates only the text of the description view.
        this.description = description;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setFooter(final String footer) {
        // Bit 0x10 drives the badge visibility and the badge text.
        this.footer = footer;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(final String subtitle) {
        // Bit 0x20 updates tertiaryText and its visibility.
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        // Bit 0x4 updates primaryText and its visibility.
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
}
