/*
 * Binds three text labels inside a LinearLayout. Each label shows a string set through its setter
 * and is hidden when that string is null or empty. All three take one text colour from a
 * ThemeService LiveData, falling back to the dark_blue resource when it has no value. Setters only
 * set a dirty bit and request a rebind, and executeBindings clears the bits and updates only the
 * labels whose inputs changed. The bits are 0x1 theme colour, 0x2 heading, 0x4 footer, 0x8 body
 * and 0x10 full refresh.
 */
package live.hatch.kids.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class TitleSubtitleBinding extends ButtonWhiteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds the root and the three labels by tag, which gives 4
        // slots.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, used for the theme colour LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.headingLabel.setTag(null);
        this.bodyLabel.setTag(null);
        this.footerLabel.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String pHeading = this.headingText;
        String pFooter = this.footerText;
        String pBody = this.bodyText;
        // Mask 0x11 means the theme colour changed or a full refresh is due.
        long themeServiceFlags = dirtyFlags & 0x11L;
        Integer themeServiceColor = null;
        int headingColor = 0;
        boolean themeServiceColorNull;
        if (themeServiceFlags != 0L) {
            ThemeService themeServiceInstance = ThemeService.getInstance();
            LiveData<Integer> themeServiceTextColor;
            if (themeServiceInstance != null) {
                themeServiceTextColor = themeServiceInstance.getDarkBlueColor();
            } else {
                themeServiceTextColor = null;
            }
            // Registering on every such pass follows the LiveData ThemeService currently returns.
            // A null ThemeService instance drops the observer on slot 0.
            this.updateLiveDataRegistration(0, themeServiceTextColor);
            if (themeServiceTextColor != null) {
                themeServiceColor = themeServiceTextColor.getValue();
            }
            themeServiceColorNull = themeServiceColor == null;
            if (themeServiceFlags != 0L) {
                if (themeServiceColorNull) {
                    dirtyFlags |= 0x40L | 0x100L | 0x400L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                }
            }
        } else {
            themeServiceColorNull = false;
        }
        long headingFlags = 0x12L & dirtyFlags;
        // isEmpty is true for null as well as an empty string, so either one hides the heading.
        // For example, setHeading("Hi") shows it, while setHeading("") hides it.
        boolean headingVisible = headingFlags != 0L ? !TextUtils.isEmpty(pHeading) : false;
        long footerFlags = dirtyFlags & 0x14L;
        boolean footerVisible = footerFlags != 0L ? !TextUtils.isEmpty(pFooter) : false;
        long bodyFlags = dirtyFlags & 0x18L;
        boolean bodyVisible = bodyFlags != 0L ? !TextUtils.isEmpty(pBody) : false;
        // Same mask as themeServiceFlags, so the colours are recomputed exactly when the theme
        // colour was read above.
        long colorFlags = dirtyFlags & 0x11L;
        int footerColor;
        int bodyColor;
        if (colorFlags != 0L) {
            // fall back to dark blue while the theme has no colour
            bodyColor = themeServiceColorNull ? ViewDataBinding.getColorFromResource(this.bodyLabel, R.color.dark_blue) : themeServiceColor.intValue();
            footerColor = themeServiceColorNull ? ViewDataBinding.getColorFromResource(this.footerLabel, R.color.dark_blue) : themeServiceColor.intValue();
            headingColor = themeServiceColorNull ? ViewDataBinding.getColorFromResource(this.headingLabel, R.color.dark_blue) : themeServiceColor.intValue();
        } else {
            bodyColor = 0;
            footerColor = 0;
        }
        // Text and visibility are applied under the same mask, so clearing a label's string also
        // hides that label in the same pass.
        if (headingFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headingLabel, pHeading);
            BindingAdaptersKt.setVisibleOrGone(this.headingLabel, headingVisible);
        }
        if (colorFlags != 0L) {
            this.headingLabel.setTextColor(headingColor);
            this.bodyLabel.setTextColor(bodyColor);
            this.footerLabel.setTextColor(footerColor);
        }
        if (bodyFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyLabel, pBody);
            BindingAdaptersKt.setVisibleOrGone(this.bodyLabel, bodyVisible);
        }
        if (footerFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerLabel, pFooter);
            BindingAdaptersKt.setVisibleOrGone(this.footerLabel, footerVisible);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so this one bit redraws
                // all texts, visibilities and colours.
                this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                // Slot 0 is the theme colour LiveData. A value change sets bit 0x1 and returns
                // true so a rebind follows.
                return onChangeThemeColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeColor(androidx.lifecycle.LiveData<java.lang.Integer> themeServiceColor, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, telling the caller this layout does not use that
        // variable.
        switch(variableId) {
            case 12 :
                setHeading((java.lang.String) variable);
                return true;
            case 31 :
                setFooter((java.lang.String) variable);
                return true;
            case 30 :
                setBody((java.lang.String) variable);
                return true;
        }
        return false;
    }
    @Override
    public void setHeading(java.lang.String Heading) {
        // Plain strings are not observed, so new text only shows after another setter call.
        this.headingText = Heading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setBody(java.lang.String Body) {
        // Bit 0x8 feeds mask 0x18, which refreshes only the body label's text and visibility.
        this.bodyText = Body;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setFooter(java.lang.String Footer) {
        // Bit 0x4 feeds mask 0x14, which refreshes only the footer label.
        this.footerText = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }
}
