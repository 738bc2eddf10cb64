/*
 * Drives a column of three text views showing a label, a caption and a hint; each is shown or
 * hidden depending on whether its text is empty, and all are coloured with the theme's dark blue.
 * Each setter sets one dirty bit: 0x2 for the label, 0x8 for the caption and 0x4 for the hint. The
 * theme colour LiveData is observed in local slot 0 under bit 0x1, and 0x10 requests everything.
 * executeBindings snapshots and clears the bits, then recomputes each string's text and
 * visibility, and the colour of all three views, only where the matching bits are present.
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

public class TrialTextBindingImpl extends YellowButtonBinding
    {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;
    public TrialTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            // Four slots: the root at 0 and three tagged text views at 1 to 3; no view is found by
            // id alone.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
            }
        private TrialTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
                        // Clears the tags that mapBindings relied on to find each view.
                        this.primaryView.setTag(null);
                    this.secondaryView.setTag(null);
                    this.tertiaryView.setTag(null);
                    this.rootLayout = (LinearLayout) bindings[0];
                    this.rootLayout.setTag(null);
                                        setRootTag(root);
                  invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x10 is contained in every mask executeBindings tests, so the next pass redoes text,
            // visibility and colour.
            dirtyFlags = 0x10L;
        }
                requestRebind();
            }

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
            return false;
        }

@Override
public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
    // These ids are the ones setLabel, setHint and setCaption notify with; any other id returns
    // false.
    if (12 == variableId) {
            setLabel((String) variable);
        }
        else if (31 == variableId) {
            setHint((String) variable);
        }
        else if (30 == variableId) {
            setCaption((String) variable);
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
            return onChangeData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
private boolean onChangeData(LiveData<Integer> Data, int fieldId) {
            // Only fieldId 0 marks the colour dirty; any other id is ignored and reported as no
            // change.
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        return false;
    }


    @Override
    public void setLabel(String Label) {
                this.mLabel = Label;
                synchronized(this) {
                        // Bit 0x2 meets only mask 0x12, so a new label updates the primary view's
                        // text and visibility and nothing else.
                        dirtyFlags |= 0x2L;
                    }
                    notifyPropertyChanged(12);
                    super.requestRebind();
                    }
    @Override
    public void setCaption(String Caption) {
                this.mCaption = Caption;
                synchronized(this) {
                        // Bit 0x8 reaches only the caption block guarded by 0x18.
                        dirtyFlags |= 0x8L;
                    }
                    notifyPropertyChanged(30);
                    super.requestRebind();
                    }
    @Override
    public void setHint(String Hint) {
                this.mHint = Hint;
                synchronized(this) {
                        // Bit 0x4 reaches only the hint block guarded by 0x14.
                        dirtyFlags |= 0x4L;
                    }
                    notifyPropertyChanged(31);
                    super.requestRebind();
                    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
                // Swapping the flags out under the lock lets setters that run during this pass
                // queue their bits for the next one.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
        java.lang.String label = this.mLabel;
        java.lang.String hint = this.mHint;
        java.lang.String caption = this.mCaption;
        boolean labelVisible = false;
        boolean hintVisible = false;
        boolean captionVisible = false;
        java.lang.Integer darkBlueColor = null;
        boolean darkBlueColorMissing = false;
        int labelColor = 0;
        int captionColor = 0;
        int hintColor = 0;
        androidx.lifecycle.LiveData<Integer> data = null;
        if ((dirtyFlags & 0x11L) != 0) {
                ThemeService themeService = ThemeService.getInstance();
                if (themeService != null) {
                            // read ThemeService.getInstance().getDarkBlueColor()
                            data = themeService.getDarkBlueColor();
                        }
                        // Registering slot 0 on each colour pass keeps onChangeData tied to the
                        // current ThemeService LiveData, even when that LiveData becomes null.
                        updateLiveDataRegistration(0, data);

                if (data != null) {
                            // read ThemeService.getInstance().getDarkBlueColor().getValue()
                            darkBlueColor = data.getValue();
                        }

                // without a theme colour the dark blue resource is used
                if(darkBlueColor == null) {
                            darkBlueColorMissing = true;
                        }
                        else {
                        darkBlueColorMissing = false;
                    }
                if((dirtyFlags & 0x11L) != 0) {
                    if(darkBlueColorMissing) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                            }
                            else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                            }
                        }
            }

      if ((dirtyFlags & 0x12L) != 0) {
          // TextUtils.isEmpty is true for both null and the empty string, so either value gives
          // false here.
          labelVisible = !TextUtils.isEmpty(label);
          }
      if ((dirtyFlags & 0x14L) != 0) {
          hintVisible = !TextUtils.isEmpty(hint);
          }
      if ((dirtyFlags & 0x18L) != 0) {
          captionVisible = !TextUtils.isEmpty(caption);
          }
    if ((dirtyFlags & 0x11L) != 0) {
            // All three views get the same colour; when the theme gives no value, each falls back
            // to R.color.dark_blue resolved through its own view.
            captionColor = (darkBlueColorMissing) ? getColorFromResource(this.secondaryView, R.color.dark_blue) : darkBlueColor.intValue();
            hintColor = (darkBlueColorMissing) ? getColorFromResource(this.tertiaryView, R.color.dark_blue) : darkBlueColor.intValue();
            labelColor = (darkBlueColorMissing) ? getColorFromResource(this.primaryView, R.color.dark_blue) : darkBlueColor.intValue();
        }
    if ((dirtyFlags & 0x12L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryView, label);
            // Text and visibility change together: setting an empty label passes false to
            // setVisibleOrGone in the same pass.
            BindingAdaptersKt.setVisibleOrGone(this.primaryView, labelVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                    // Colours are reapplied only on a theme change or a full refresh, so updating
                    // a string keeps the colour already set.
                    this.primaryView.setTextColor(labelColor);
                this.secondaryView.setTextColor(captionColor);
                this.tertiaryView.setTextColor(hintColor);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryView, caption);
            BindingAdaptersKt.setVisibleOrGone(this.secondaryView, captionVisible);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tertiaryView, hint);
            // Example: setHint with an empty string sets 0x4, so the hint text becomes empty and
            // hintVisible false, while the other two views keep their state.
            BindingAdaptersKt.setVisibleOrGone(this.tertiaryView, hintVisible);
        }
    }

/* flag mapping
        flag 0 (0x1L): ThemeService.getInstance().getDarkBlueColor()
        flag 1 (0x2L): label
        flag 2 (0x4L): hint
        flag 3 (0x8L): caption
        flag 4 (0x10L): null
    flag mapping end*/
}
