/*
 * Concrete binding for a content card that keeps one dirty bit per input and redraws only the
 * views those bits touch. Each setter stores its value in an inherited field, sets its bit,
 * notifies the property id and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and applies each view update whose mask overlaps them. A ThemeService colour
 * LiveData is registered in observer slot 0, so its changes come back through onFieldChange as bit
 * 0x1. invalidateAll sets 0x20, which is in every mask, so it forces a full pass.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class ContentCardBinding extends SubscriptionItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two id-bearing views slots 4 and 5 in the array mapBindings builds. Slots 0 to 3
     * hold the root and the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.texts, 4);
        sViewsWithIds.put(R.id.bottom_clip_area_margin, 5);
    }

    private final ConstraintLayout mRootLayout;
    /**
     * Bits: 0x1 colour LiveData, 0x2 content, 0x4 position, 0x8 setSubtitle, 0x10 setTitle, 0x20
     * full rebind. 0x40 and 0x80 appear only in executeBindings' local copy, where they record
     * whether the colour value was present or null.
     */
    private long mDirtyFlags;

    public ContentCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.view.View) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (live.hatch.kids.widget.AutoscalingTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (android.widget.LinearLayout) bindings[4]);
        // -1 sets every bit until invalidateAll below replaces it with 0x20.
        this.mDirtyFlags = -1;
        iconView.setTag(null);
        subtitleView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles observer slot 0. Only field id 0 marks bit 0x1; other ids return false and cause no
     * rebind.
     */
    private boolean onChangeCountdown(LiveData<Integer> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id must carry the matching type. Id 2 is unboxed to int, so a null value there
        // throws NullPointerException.
        if (13 == variableId) {
            setContent(((ContentReference) variable));
        } else if (2 == variableId) {
            setPosition(((Integer) variable));
        } else if (32 == variableId) {
            setSubtitle(((String) variable));
        } else if (10 == variableId) {
            setTitle(((String) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCountdown(((LiveData<Integer>) object), fieldId);
        }
        return false;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        // The value goes into the inherited subtitle field, which executeBindings writes to
        // titleView under bit 0x10. setSubtitle mirrors this crossing, so each setter's text still
        // reaches the view its name gives.
        this.subtitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean countdownNull = false;
        Integer countdownInt = null;
        String titleText = null;
        String subtitleText = null;
        ContentReference content;
        int position;
        ThemeService themeInstance = null;
        int titleTermsTextColor = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        content = this.content;
        position = this.position;
        titleText = this.title;
        subtitleText = this.subtitle;
        // Example: after setContent alone the copy is 0x2. Mask 0x21 misses, so ThemeService is
        // not touched; 0x22 matches, so the image loads; every other block is skipped.
        if ((dirtyFlags & 0x21L) != 0) {
            themeInstance = ThemeService.getInstance();
        }
        if ((dirtyFlags & 0x21L) != 0) {
            LiveData<Integer> countdownLiveData = null;
            if (themeInstance != null) {
                countdownLiveData = themeInstance.getDarkBlueColor();
            }
            // Registering even a null LiveData replaces whatever slot 0 observed before, so an
            // earlier source stops feeding values.
            updateLiveDataRegistration(0, countdownLiveData);
            if (countdownLiveData != null) {
                countdownInt = countdownLiveData.getValue();
            }
            countdownNull = (countdownInt == null);
            if ((dirtyFlags & 0x21L) != 0) {
                dirtyFlags |= ( countdownNull ? 0x80L : 0x40L );
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // read themeService.getDarkBlueColor()
            titleTermsTextColor = ( countdownNull ? ViewDataBinding.getColorFromResource(titleView, R.color.dark_blue) : countdownInt.intValue() );
        }
        if ((dirtyFlags & 0x22L) != 0) {
            BindingAdaptersKt.loadImage(this.iconView, content, null, Boolean.TRUE, null, Boolean.TRUE, androidx.appcompat.content.res.AppCompatResources.getDrawable(iconView.getContext(), R.drawable.shaunthe_sheep_copy_portrait), null, null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, titleText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The position int is used directly as an ARGB colour, so position 0 gives a
            // transparent background.
            this.mRootLayout.setBackground(new ColorDrawable(position));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subtitleText);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            titleView.setTextColor(titleTermsTextColor);
        }
    }

    @Override
    public void setContent(ContentReference content) {
        this.content = content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public  void setSubtitle(String subtitle) {
        this.title = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

}
