/*
 * Binds a header that shows an icon from a content reference, a label, a price line and a solid
 * background color taken from status. The setters write into fields that SubscriptionItemBinding2
 * declares, mark one dirty bit and request a rebind. executeBindings takes the bits under the lock
 * and redraws only the matching views. The price text is colored from ThemeService's dark-blue
 * LiveData, watched in slot 0, with the dark_blue resource as the fallback.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import live.hatch.kids.R;

public class ProfileHeaderBinding2 extends SubscriptionItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The texts container and the bottom margin view are found by id in slots 4 and 5. Slot 0
        // is the root, and slots 1 to 3 are the views bound here.
        sViewsWithIds.put(R.id.texts, 4);
        sViewsWithIds.put(R.id.bottom_clip_area_margin, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // runtime
    private long mDirtyFlags = -1L;

    public ProfileHeaderBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are handed over in the order of the super constructor's parameters, so
        // bindings[5] comes first. localFieldCount is 1 because only one LiveData is watched.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (live.hatch.kids.widget.AutoscalingTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass populates all views.
        invalidateAll();
    }

    /**
     * Bit meanings are 0x1 for the theme color, 0x2 for the image reference, 0x4 for status, 0x8
     * for title, 0x10 for subtitle and 0x20 for everything. Each executeBindings mask contains
     * 0x20, so setting that one bit triggers a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id to the matching setter. An id not listed returns false and
        // changes nothing.
        if (13 == variableId) {
            setImageRef((live.hatch.data.ContentReference) variable);
        }
        else if (2 == variableId) {
            setStatus((java.lang.Integer) variable);
        }
        else if (32 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.LiveData<java.lang.Integer> Data, int fieldId) {
        // A change with any fieldId other than 0 is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStatus(int Status) {
        // The int is drawn as an ARGB color. For example, 0xFF2196F3 gives an opaque fill, and 0
        // gives a transparent background.
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags in the same locked step keeps bits set by other threads during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.hatch.data.ContentReference imageRef = this.imageRef;
        int status = this.status;
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;

        // For example, when the theme LiveData emits, 0x1 is set and passes the 0x21 test, so the
        // color is recomputed. A title change sets only 0x8, which fails this test and leaves the
        // color as it was.
        long dirtyFlagsAll = dirtyFlags & 0x21L;
        boolean boxedDataNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> Data = null;
        java.lang.Integer boxedData = null;
        int unboxedData1 = 0;
        int darkBlueColor = 0;
        live.hatch.kids.ThemeService themeService = null;
        if (dirtyFlagsAll != 0) {
            themeService = live.hatch.kids.ThemeService.getInstance();
            if (themeService != null) {
                Data = themeService.getDarkBlueColor();}
            // Replaces whatever slot 0 observed before with the current ThemeService LiveData. A
            // null Data leaves nothing observed.
            updateLiveDataRegistration(0, Data);


            if (Data != null) {
                boxedData = Data.getValue();
            }

            // The value is null when there is no service or the LiveData has not been given a
            // value. Either case uses the dark_blue resource.
            boxedDataNull = (boxedData) == (null);
            if ((dirtyFlagsAll) != 0) {
                if (boxedDataNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            if (!boxedDataNull) {
                unboxedData1 = (boxedData);
            }


            // without a theme color the subtitle falls back to dark blue
            if(!boxedDataNull) {
                darkBlueColor = unboxedData1;
            } else {
                darkBlueColor = ViewDataBinding.getColorFromResource(priceView, R.color.dark_blue);
            }
        }

        long dirtyFlagsStatus = dirtyFlags & 0x24L;
        long dirtyFlagsTitle = dirtyFlags & 0x28L;
        long dirtyFlagsSubtitle = dirtyFlags & 0x30L;

        // 0x22 limits image loading to changes of imageRef and full invalidation.
        if ((dirtyFlags & 0x22L) != 0) {

            live.hatch.kids.util.BindingAdaptersKt.loadImage(this.iconView, imageRef, null,
            java.lang.Boolean.TRUE, null, java.lang.Boolean.TRUE,
            AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ice_cream_girl),
            null, null);
        }
        if ((dirtyFlagsTitle) != 0) {

            TextViewBindingAdapter.setText(this.labelView, title);
        }
        // The background drawable is rebuilt only when status is dirty.
        if ((dirtyFlagsStatus & 0x24L) != 0) {

                this.mRoot.setBackground(new ColorDrawable(status));
        }
        if ((dirtyFlagsSubtitle & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.priceView, subtitle);
        }
        // The color is applied under the same mask that computed it, which guarantees
        // darkBlueColor holds a real value here.
        if ((dirtyFlagsAll) != 0) {

            this.priceView.setTextColor(darkBlueColor);
        }
    }
    @Override
    public void setImageRef(@Nullable live.hatch.data.ContentReference ImageRef) {
        // Marks only 0x2, so only the icon is reloaded.
        this.imageRef = ImageRef;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // Marks only 0x8, so the next pass sets only the label text.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
}
