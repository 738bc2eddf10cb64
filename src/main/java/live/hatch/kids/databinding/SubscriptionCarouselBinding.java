/*
 * Binds a title and a theme primary color onto a carousel screen that includes an offer badge
 * layout, with dirty bits deciding what each pass redoes. Title changes, theme LiveData changes
 * and changes from the included badge binding each set their own bit and request a rebind.
 * executeBindings takes and clears the bits under a lock, then sets the root background, the
 * action button tint, the badge text and visibility, and on full invalidation the title label's
 * link color. The included badge binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RoundIconButton;
import app.rx2.TextHelper;

public class SubscriptionCarouselBinding extends SubscriptionFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Nine slots in all; slot 0, the root, contains the include of offer_badge, whose binding
        // is stored in slot 3.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"offer_badge"}, new int[] {3}, new int[] {R.layout.offer_badge});
        // Views with ids fill slots 4 to 8; slots 1 and 2 are located through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_center_plus, 4);
        sViewsWithIds.put(R.id.guide_dots, 5);
        sViewsWithIds.put(R.id.subscription_carousel_pager, 6);
        sViewsWithIds.put(R.id.tabDots, 7);
        sViewsWithIds.put(R.id.button_container, 8);
    }
    // Stale state flags for reusing
    private long mDirtyFlags = -1L;

    public SubscriptionCarouselBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SubscriptionCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 gives slot 0 to the included badge binding and slot 1 to the
        // theme LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (RoundIconButton) bindings[2]
                , (LinearLayout) bindings[8]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (OfferBadgeBinding) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (ViewPager2) bindings[6]
                , (TabLayout) bindings[7]
        );
        this.actionButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the included binding as a child ties it to this binding's rebind cycle.
        setContainedBinding(this.toolbar);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // bind _all_ new variables
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included badge binding still counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in every mask used by executeBindings, so it redoes colors, title and the
            // link color; the included binding is invalidated as well.
            mDirtyFlags = 8;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeOfferBadge((OfferBadgeBinding) object, fieldId);
            }
            case 1: {
                return onChangeThemeData((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its own LiveData observations follow this
        // screen's lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable id handled here; it is routed to setTitle.
        if (3 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onChangeOfferBadge(OfferBadgeBinding FrameOfferBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThemeData(LiveData<Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing mDirtyFlags in one locked step keeps any change that arrives
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        long themeDirtyFlags = dirtyFlags & 0xaL;
        java.lang.Integer themeDataPrimaryColorGetValue = null;
        int actionButtonTint = 0;
        boolean ThemeDataPrimaryColorNull;

        if (themeDirtyFlags != 0) {
            ThemeService themeService = ThemeService.getInstance();
            androidx.lifecycle.LiveData<java.lang.Integer> themeDataPrimaryColor;
            if (themeService != null) {
                themeDataPrimaryColor = themeService.getPrimaryColor();
            } else {
                themeDataPrimaryColor = null;
            }
            // Starts true and flips only when the LiveData holds a value, so a missing
            // ThemeService and an empty LiveData both fall back to the colorPrimary resource.
            ThemeDataPrimaryColorNull = true;
            // Moves the observation in slot 1 to the current LiveData, or to none when
            // ThemeService is absent.
            updateLiveDataRegistration(1, themeDataPrimaryColor);
            if (themeDataPrimaryColor != null) {
                themeDataPrimaryColorGetValue = themeDataPrimaryColor.getValue();
            }
            if (themeDataPrimaryColorGetValue != null) {
                ThemeDataPrimaryColorNull = false;
            }
            if (themeDirtyFlags != 0) {
                if (ThemeDataPrimaryColorNull) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
            }
        } else {
            ThemeDataPrimaryColorNull = false;
        }
        long titleDirtyFlags = 0xcL & dirtyFlags;
        // Example: after setTitle("Sale") only bit 0x4 is set, so 0x4 & 0xa is 0 and colors are
        // skipped, while 0x4 & 0xc is 0x4 and the badge text and visibility are updated.
        boolean textWatcherHelperIsNotBlankTitle = titleDirtyFlags != 0 ? TextHelper.isNotBlank(title) : false;
        long colorDirtyFlags = 0xaL & dirtyFlags;
        int colorPrimary;
        if (colorDirtyFlags != 0) {
            // Without a theme value the resource color is used
            colorPrimary = ThemeDataPrimaryColorNull ? ViewDataBinding.getColorFromResource(this.mboundView0, R.color.colorPrimary) : themeDataPrimaryColorGetValue.intValue();
            actionButtonTint = ThemeDataPrimaryColorNull ? ViewDataBinding.getColorFromResource(this.actionButton, R.color.colorPrimary) : themeDataPrimaryColorGetValue.intValue();
        } else {
            colorPrimary = 0;
        }
        if (colorDirtyFlags != 0) {
            // setImageTintList needs API 21, so on older builds only the background color is
            // applied.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.actionButton.setImageTintList(ColorStateList.valueOf(actionButtonTint));
            }
            this.mboundView0.setBackground(new ColorDrawable(colorPrimary));
        }
        if (titleDirtyFlags != 0) {
            this.toolbar.setBadgeText(title);
            BindingAdaptersKt.setVisibleOrGone(this.toolbar.getRoot(), textWatcherHelperIsNotBlankTitle);
        }
        // Only bit 0x8 reaches this, so the white link color is set on construction and after
        // invalidateAll, not on title or theme changes.
        if ((dirtyFlags & 0x8L) != 0) {
            AppCompatTextView titleLabel = this.titleLabel;
            BindingAdaptersKt.setLinkColor(titleLabel, ViewDataBinding.getColorFromResource(titleLabel, R.color.white));
        }
        // Runs any pending work of the included badge binding, including the badge text set just
        // above.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
}
