/*
 * Fills a subscription item. It sets the image through loadImage from the content reference, the
 * title and description texts, a solid background from the color variable, and the description
 * text color from ThemeService's dark blue LiveData. Each setter stores its value, sets one dirty
 * bit and requests a rebind. The dark blue LiveData, observed in local slot 0, sets bit 0x1
 * through onFieldChange. executeBindings takes and clears the mask, then touches only the views
 * whose source bits, or the invalidateAll bit 0x20, are set.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.AutoscalingTextView;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs for the two views without expressions, in slots 4 and 5. Slot 0 is the root and slots 1
     * to 3 hold the image, title and description.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.texts, 4);
        sViewsWithIds.put(R.id.bottom_clip_area_margin, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots in total: the root, three tagged views and two views found by ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the dark blue LiveData in slot 0.
        super(bindingComponent, root, 1, (View) bindings[5], (AppCompatImageView) bindings[1],
                (AutoscalingTextView) bindings[2], (AppCompatTextView) bindings[3], (LinearLayout) bindings[4]);
        // Clears the tags that mapBindings used to locate these views.
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the image, theme color and any values already set are
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is in every mask tested by executeBindings, so one full pass refreshes every
            // view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 0, dark blue. Bit 0x1 refreshes only the description text color.
     */
    private boolean onChangeThemeColorData(androidx.lifecycle.LiveData<java.lang.Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeColorData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps variable IDs to setters; unknown IDs return false. The color arrives boxed as an
        // Integer and is unboxed for setColor(int).
        switch(variableId) {
            // contentReference
            case 13 :
                setContentReference((live.hatch.data.ContentReference) variable);
                return true;
            // color
            case 2 :
                setColor((java.lang.Integer) variable);
                return true;
            // title
            case 32 :
                setTitle((java.lang.String) variable);
                return true;
            // description
            case 10 :
                setDescription((java.lang.String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x8 reaches only the title text (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized(this) {
            // Bit 0x10 reaches only the description text (mask 0x30).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setContentReference(live.hatch.data.ContentReference ContentReference) {
        this.mContentReference = ContentReference;
        synchronized(this) {
            // Bit 0x2 reloads only the image (mask 0x22).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            // Bit 0x4 repaints only the root background (mask 0x24).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Executes pending data binding updates.
     */
    @Override
    public void executeBindings() {
        // The variables are read after the lock is released. A setter running between that point
        // and the reads is picked up now, and its bit causes one more pass with the same values.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // contentReference
        live.hatch.data.ContentReference contentReference = mContentReference;
        // color
        int color = mColor;
        // title
        java.lang.String title = mTitle;
        // description
        java.lang.String description = mDescription;
        // ThemeService.darkBlueColor
        java.lang.Integer themeServiceDarkBlueColor = null;
        // ThemeService.darkBlueColor == null
        boolean themeServiceDarkBlueColorJavaLangObjectNull = false;
        // ThemeService.darkBlueColor == null ? color_dark_blue : ThemeService.darkBlueColor
        int intColor = 0;

        // 0x21 is a dark blue change (0x1) or invalidateAll (0x20).
        if ((dirtyFlags & 0x21L) != 0) {
                ThemeService themeService = ThemeService.getInstance();
                androidx.lifecycle.LiveData<java.lang.Integer> themeServiceDarkBlueColorData = null;

                if (themeService != null) {
                    // read ThemeService.darkBlueColor
                    themeServiceDarkBlueColorData = themeService.getDarkBlueColor();
                }
                updateLiveDataRegistration(0, themeServiceDarkBlueColorData);

                if (themeServiceDarkBlueColorData != null) {
                    // read ThemeService.darkBlueColor.getValue()
                    themeServiceDarkBlueColor = themeServiceDarkBlueColorData.getValue();
                }


                // read ThemeService.darkBlueColor == null
                themeServiceDarkBlueColorJavaLangObjectNull = (themeServiceDarkBlueColor) == (null);
            if((dirtyFlags & 0x21L) != 0) {
                if(themeServiceDarkBlueColorJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Example: before the theme LiveData holds a value, descriptionView gets the dark_blue
        // resource color. Once an integer is emitted, that integer is used.
        if ((dirtyFlags & 0x21L) != 0) {
                // read ThemeService.darkBlueColor == null ? color_dark_blue : ThemeService.darkBlueColor
                intColor = (themeServiceDarkBlueColorJavaLangObjectNull) ? ViewDataBinding.getColorFromResource(descriptionView, R.color.dark_blue) : themeServiceDarkBlueColor.intValue();
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // The image is loaded from contentReference, with the smiling_dog drawable passed as
            // one argument. The other arguments are fixed flags or nulls for this layout.
            BindingAdaptersKt.loadImage(this.imageView, contentReference, null, Boolean.TRUE, null, Boolean.TRUE, androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), R.drawable.smiling_dog), null, null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A new ColorDrawable is created on each color change. An unset color is 0, which is
            // fully transparent ARGB.
            this.rootLayout.setBackground(new ColorDrawable(color));
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Uses the resolved intColor, never null, rather than the raw theme value.
            this.descriptionView.setTextColor(intColor);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Example: setDescription alone gives 0x10, which matches 0x30 here and no other
            // block, so only this text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeService.darkBlueColor
        flag 1 (0x2L): contentReference
        flag 2 (0x4L): color
        flag 3 (0x8L): title
        flag 4 (0x10L): description
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): ThemeService.darkBlueColor != null
        flag 7 (0x80L): ThemeService.darkBlueColor == null
    flag mapping end*/
}
