/*
 * Binds an info card of four text views. It fills them from title, price, note and footer strings
 * and colors all of them with the theme's dark blue, or with the dark_blue resource when the theme
 * has none. Each setter stores a string field, sets one dirty bit and requests a rebind, and
 * executeBindings updates only the views whose masks match the taken bits. Bit 1 is the observed
 * dark blue LiveData. Bits 2, 4, 8 and 0x10 come from setTrialTitle, setTrialPrice, setTrialNote
 * and setTrialFooter, and 0x20 is the full-rebind bit.
 */
package live.hatch.kids.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class ItemInfoBinding extends ButtonWhiteDailyTrialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final AppCompatTextView titleView2;

    private long mDirtyFlags = -1L;

    public ItemInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 5-slot array whose indexes 0 to 4 match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, holds the theme's dark blue LiveData, which
        // onFieldChange maps to bit 1.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[2]);

        this.titleView.setTag(null);
        this.priceView.setTag(null);
        this.noteView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView2 = (AppCompatTextView) bindings[3];
        this.titleView2.setTag(null);

        this.setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes every text, visibility and color.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit, and it appears in every mask that executeBindings
            // tests.
            this.mDirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingComponentFieldId) {
        switch (localFieldId) {
            case 0:return onChangeIntegerData((LiveData<Integer>)data, bindingComponentFieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIntegerData(LiveData<Integer> data, int fieldId) {
        // Only property id 0, the LiveData's own value, marks the color dirty. Other ids return
        // false so no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variant) {
        // Maps variable ids 12, 21, 31 and 30 to the title, price, note and footer setters. An
        // unknown id returns false.
        if (12 == variableId) {
            this.setTrialTitle((String)variant);
            return true;
        } else if (21 == variableId) {
            this.setTrialPrice((String)variant);
            return true;
        } else if (31 == variableId) {
            this.setTrialNote((String)variant);
            return true;
        } else if (30 == variableId) {
            this.setTrialFooter((String)variant);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so setter calls made while the views
            // update set new bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String trialTitle = this.trialTitle;
        String trialFooter = this.trialFooter;
        String trialPrice = this.trialPrice;
        String trialNote = this.trialNote;

        Integer darkBlueColor = null;
        boolean darkBlueColor1;
        boolean TitleEmpty;
        boolean PriceEmpty;
        boolean noteEmpty;

        if ((0x21L & dirtyFlags) != 0L) {
            ThemeService themeService = ThemeService.getInstance();

            // Registers the theme's dark blue LiveData again in slot 0 on each color pass, so its
            // later changes return as bit 1. A null service passes null and clears the slot.
            LiveData<Integer> darkBlueColor2 = themeService != null ? themeService.getDarkBlueColor() : null;
            updateLiveDataRegistration(0, darkBlueColor2);

            if (darkBlueColor2 != null) darkBlueColor = darkBlueColor2.getValue();
            if (darkBlueColor == null) darkBlueColor1 = true;
            else darkBlueColor1 = false;

            if ((0x21L & dirtyFlags) != 0L) {
                if (darkBlueColor1) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
                dirtyFlags |= (darkBlueColor1 ? 0x2000L : 0x1000L);
            }
        } else {
            darkBlueColor1 = false;
        }
        // True only when trialTitle has text and bit 2 or 0x20 is set. For example, "" or null
        // gives false and titleView is set to gone. When the mask is clear the false is never
        // applied.
        TitleEmpty = (0x22L & dirtyFlags) != 0L && !TextUtils.isEmpty(trialTitle);

        // Uses the trialPrice field, which setTrialNote writes under bit 8, so mask 0x28 decides
        // whether it is checked.
        PriceEmpty = (0x28L & dirtyFlags) != 0L && !TextUtils.isEmpty(trialPrice);

        // Uses the trialNote field, which setTrialFooter writes under bit 0x10, so mask 0x30
        // decides whether it is checked.
        noteEmpty = (0x30L & dirtyFlags) != 0L && !TextUtils.isEmpty(trialNote);

        int color;
        int priceColor;
        int noteColor;
        int darkBlue;
        if ((0x21L & dirtyFlags) != 0L) {
            // falls back to the resource color when the theme has none
            priceColor = darkBlueColor1 ? ViewDataBinding.getColorFromResource(this.priceView, R.color.dark_blue) : darkBlueColor.intValue();
            // Each view gets the resource color when darkBlueColor1 is true, meaning no service,
            // no LiveData or a null value. Otherwise each gets the same theme int, so all four
            // text colors match.
            darkBlue = darkBlueColor1 ? ViewDataBinding.getColorFromResource(this.titleView2, R.color.dark_blue) : darkBlueColor.intValue();
            noteColor = darkBlueColor1 ? ViewDataBinding.getColorFromResource(this.noteView, R.color.dark_blue) : darkBlueColor.intValue();
            color = darkBlueColor1 ? ViewDataBinding.getColorFromResource(this.titleView, R.color.dark_blue) : darkBlueColor.intValue();
        } else {
            // These zeros are never applied, because the setTextColor calls run only under the
            // same 0x21 mask.
            color = 0;
            priceColor = 0;
            noteColor = 0;
            darkBlue = 0;
        }

        if ((0x22L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trialTitle);
            // The title text and its visibility change together, so an empty title both clears the
            // text and hides the view.
            BindingAdaptersKt.setVisibleOrGone(this.titleView, TitleEmpty);
        }
        if ((0x21L & dirtyFlags) != 0L) {
            this.titleView.setTextColor(color);
            this.priceView.setTextColor(priceColor);
            this.noteView.setTextColor(noteColor);
            this.titleView2.setTextColor(darkBlue);
        }
        // priceView shows the trialNote field and is set to gone when that string is null or
        // empty.
        if ((0x30L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, trialNote);
            BindingAdaptersKt.setVisibleOrGone(this.priceView, noteEmpty);
        }
        // The trialPrice field fills noteView. When that string is empty, both noteView and
        // titleView2 are set to gone.
        if ((0x28L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteView, trialPrice);
            BindingAdaptersKt.setVisibleOrGone(this.noteView, PriceEmpty);
            BindingAdaptersKt.setVisibleOrGone(this.titleView2, PriceEmpty);
        }
        // titleView2 gets the trialFooter field, which setTrialPrice writes under bit 4. Its
        // visibility is set only through the 0x28 branch above.
        if ((0x24L & dirtyFlags) != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, trialFooter);
    }

    @Override
    public void setTrialTitle(@Nullable String trialTitle) {
        // Plain strings are not observed, so each setter sets its own dirty bit and calls
        // requestRebind itself.
        this.trialTitle = trialTitle;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setTrialPrice(@Nullable String trialPrice) {
        // Stores into the trialFooter field, which executeBindings shows in titleView2 under mask
        // 0x24.
        this.trialFooter = trialPrice;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTrialFooter(@Nullable String trialFooter) {
        // Stores into the trialNote field, which feeds priceView and its visibility under mask
        // 0x30.
        this.trialNote = trialFooter;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setTrialNote(@Nullable String trialNote) {
        // Stores into the trialPrice field, which feeds noteView and the visibility of noteView
        // and titleView2 under mask 0x28.
        this.trialPrice = trialNote;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }
}
