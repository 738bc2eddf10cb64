/*
 * Binds a text variable and the theme's dark blue color to one text view inside a LinearLayout
 * container. setText stores the text and sets a dirty bit. The dark blue LiveData from
 * ThemeService is observed on local slot 0, and its changes set another bit. executeBindings then
 * applies text, visibility and color for whichever bits are set.
 */
package live.hatch.kids.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class StatusLabelBindingImpl extends YellowButtonBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StatusLabelBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Two slots: 0 is the LinearLayout container and 1 the text view; nothing is included and
        // no extra ids are mapped.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    private StatusLabelBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // One observed local field, the theme color LiveData registered in executeBindings.
        super(component, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            );
        this.container.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 theme color changed, 0x2 text set, 0x4 full refresh; 0x8 and 0x10 record
            // inside executeBindings whether the theme value was present or null.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 31, the text, is accepted; any other id returns false.
        if (31 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeThemeColorData(androidx.lifecycle.LiveData<java.lang.Integer> themeColorData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
    public void setText(java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and reset under the lock so a setText during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String Text = this.mText;
        // themeColorData.getValue()
        java.lang.Integer themeColorDataGetValue = null;
        int colorDataGetValue = 0;
        // themeColorData.getValue() == null
        boolean themeColorDataGetValueNull;

        // Runs on a theme change or full refresh (mask 0x5). The LiveData is fetched from
        // ThemeService each time and slot 0 is re-registered to it, so a null service or LiveData
        // yields a null value.
        if ((dirtyFlags & 0x5L) != 0) {
            live.hatch.kids.ThemeService themeService = ThemeService.getInstance();
            androidx.lifecycle.LiveData<java.lang.Integer> themeColorData;
            if (themeService != null) {
                themeColorData = themeService.getDarkBlueColor();
            } else {
                themeColorData = null;
            }
            updateLiveDataRegistration(0, themeColorData);
            if (themeColorData != null) {
                themeColorDataGetValue = themeColorData.getValue();
            }
            themeColorDataGetValueNull = themeColorDataGetValue == null;
            if((dirtyFlags & 0x5L) != 0) {
                if(themeColorDataGetValueNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            themeColorDataGetValueNull = false;
        }
        // !text.isEmpty()
        boolean textIsEmptyNot = (dirtyFlags & 0x6L) != 0 ? !TextUtils.isEmpty(Text) : false;
        if ((dirtyFlags & 0x5L) != 0) {
            // read themeColorData.getValue() == null ? @color/dark_blue : themeColorData.getValue()
            colorDataGetValue = themeColorDataGetValueNull ? ViewDataBinding.getColorFromResource(this.button, R.color.dark_blue) : themeColorDataGetValue.intValue();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Text and visibility share mask 0x6, so every text change also re-evaluates
            // visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, Text);
            BindingAdaptersKt.setVisibleOrGone(this.button, textIsEmptyNot);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Color is applied only when the theme or full-refresh bit is set; a text change alone
            // leaves the current color.
            this.button.setTextColor(colorDataGetValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
