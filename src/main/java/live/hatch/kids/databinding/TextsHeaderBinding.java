/*
 * Binds a header layout: a ConstraintLayout root with an icon, an autoscaling title and a
 * subtitle, plus a texts container and a margin view captured by id. Four variables (content,
 * position, subtitle, title) each set one dirty bit and request a rebind, and the theme's
 * dark-blue LiveData in slot 0 sets bit 0x1 when it changes. executeBindings loads the icon image,
 * sets both texts, paints the root background from position and colours the title from the theme
 * or the dark_blue resource. Bit 0x20 from invalidateAll is in every mask.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.AutoscalingTextView;

public class TextsHeaderBinding extends SubscriptionItemBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Captured by id alone at indices 4 and 5; executeBindings writes to neither.
        sViewsWithIds.put(R.id.texts, 4);
        sViewsWithIds.put(R.id.bottom_clip_area_margin, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public TextsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 icon, 2 title, 3 subtitle, 4 texts container, 5 margin view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TextsHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 LiveData slot, for the theme dark-blue colour.
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (AutoscalingTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20, which matches every executeBindings mask, so this single bit
                // redraws everything.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (13 == variableId) {
            setContent((ContentReference) variable);
        }
        else if (2 == variableId) {
            setPosition((Integer) variable);
        }
        else if (32 == variableId) {
            setSubtitle((String) variable);
        }
        else if (10 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable ContentReference Content) {
        this.content = Content;
        synchronized(this) {
            // 0x2 drives only the icon load (mask 0x22).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextColor((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onTextColor(LiveData<Integer> TextColor, int fieldId) {
        // Only fieldId 0 sets 0x1, which re-reads the colour and recolours the title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            // 0x4 drives only the background step (mask 0x24).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            // 0x8 drives only the subtitle text (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // 0x10 drives only the title text (mask 0x30).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentReference content = this.content;
        int position = this.position;
        String subtitle = this.subtitle;
        String title = this.title;
        LiveData<Integer> value = null;
        boolean dataBindingUtilValue1State = false;
        ThemeService dataBindingUtilValue = null;
        Integer value1 = null;
        int elseDataIntColorDarkBlueUnboxIntValue = 0;

        if ((dirtyFlags & 0x21L) != 0) {

            dataBindingUtilValue = ThemeService.getInstance();
            value = (dataBindingUtilValue != null) ? dataBindingUtilValue.getDarkBlueColor() : null;

            // Slot 0 is re-pointed at the LiveData current on this pass, so a service that returns
            // a different LiveData is still followed.
            updateLiveDataRegistration(0, value);

                    value1 = (value != null) ? value.getValue() : null;

                    // A null service, LiveData or value all count as no colour.
                    dataBindingUtilValue1State = (value1) == (null);
            if((dirtyFlags & 0x21L) != 0) {
                if(dataBindingUtilValue1State) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Example: while the LiveData holds no value, the title takes R.color.dark_blue resolved
        // through titleView; once it emits, onTextColor sets 0x1 and the next pass uses the
        // emitted colour.
        if ((dirtyFlags & 0x21L) != 0) {
                    // the theme colour, or the dark blue resource while the theme has none
                    elseDataIntColorDarkBlueUnboxIntValue = (dataBindingUtilValue1State) ? (getColorFromResource(titleView, R.color.dark_blue)) : ((value1)) ;
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The shaunthe_sheep_copy drawable is resolved through AppCompatResources on each
            // content change or full refresh and passed with content, which may be null.
            BindingAdaptersKt.loadImage(this.iconView, content, null, true, null, true, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.shaunthe_sheep_copy), null, null);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // position is used directly as an ARGB colour int, so 0 gives a transparent
            // background.
            this.mboundView0.setBackground(new ColorDrawable(position));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.titleView.setTextColor(elseDataIntColorDarkBlueUnboxIntValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
