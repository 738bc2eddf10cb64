/*
 * Binds a text value and a themed dark-blue color onto a single button text view, using dirty bits
 * so each pass redoes only the affected work. Setting the text, or a change in the observed theme
 * LiveData, sets a bit and requests a rebind. executeBindings then takes and clears the bits under
 * a lock and applies text, visibility and color as the bits select. The color comes from
 * ThemeService when it holds a value, else from the dark_blue resource.
 */
package live.hatch.kids.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class DarkBlueTextBinding extends ButtonWhiteSingleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Stale state flags for reusing
    private long mDirtyFlags = -1L;

    public DarkBlueTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills two slots from the layout: slot 0 is the container and slot 1 the
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DarkBlueTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observed field, slot 0, which executeBindings uses for the
        // theme LiveData.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.button.setTag(null);
        this.container.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 stands for everything: the masks 0x5 and 0x6 in executeBindings both include
            // it, so one pass redoes both color and text.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeThemeData((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 31 is the only one routed to setText; any other id returns false so the caller knows
        // it was not consumed.
        if (31 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onChangeThemeData(LiveData<Integer> ThemeService, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setText(String text) {
        this.mText = text;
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
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets bits again and waits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String text = this.mText;
        long themeDirtyFlags = dirtyFlags & 0x5L;
        java.lang.Integer themeDataDarkBlueColorGetValue = null;
        int darkBlue = 0;
        boolean ThemeDataDarkBlueColorNull;

        if (themeDirtyFlags != 0) {
            ThemeService themeService = ThemeService.getInstance();
            LiveData<Integer> themeDataDarkBlueColor;
            if (themeService != null) {
                themeDataDarkBlueColor = themeService.getDarkBlueColor();
            } else {
                themeDataDarkBlueColor = null;
            }
            // Passing the current LiveData, or null when ThemeService is absent, moves the
            // observation in slot 0 to it, so later value changes reach onChangeThemeData and set
            // bit 0x1.
            updateLiveDataRegistration(0, themeDataDarkBlueColor);
            if (themeDataDarkBlueColor != null) {
                themeDataDarkBlueColorGetValue = themeDataDarkBlueColor.getValue();
            }
            ThemeDataDarkBlueColorNull = themeDataDarkBlueColorGetValue == null;
            if (themeDirtyFlags != 0) {
                dirtyFlags |= ThemeDataDarkBlueColorNull ? 0x10L : 0x8L;
            }
        } else {
            ThemeDataDarkBlueColorNull = false;
        }
        long textDirtyFlags = 0x6L & dirtyFlags;
        // Example: after setText("") only bit 0x2 is set, so 0x2 & 0x5 is 0 and the color block is
        // skipped, while the button gets the empty text and setVisibleOrGone receives false.
        boolean TextUtilsIsNotEmptyText = textDirtyFlags != 0 ? !TextUtils.isEmpty(text) : false;
        long colorDirtyFlags = dirtyFlags & 0x5L;
        if (colorDirtyFlags != 0) {
            // Without a theme value the resource color is used
            darkBlue = ThemeDataDarkBlueColorNull ? ViewDataBinding.getColorFromResource(this.button, R.color.dark_blue) : themeDataDarkBlueColorGetValue.intValue();
        }
        if (textDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, text);
            BindingAdaptersKt.setVisibleOrGone(this.button, TextUtilsIsNotEmptyText);
        }
        if (colorDirtyFlags != 0) {
            this.button.setTextColor(darkBlue);
        }
    }
}
