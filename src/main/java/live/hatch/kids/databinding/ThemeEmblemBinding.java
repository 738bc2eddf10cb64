/*
 * Concrete binding for a three-view layout that shows a theme splash image over a background
 * colored by the theme. It has no variables. Its inputs are two LiveData values from the
 * ThemeService singleton, observed under local field ids 0 and 1, whose changes set dirty bits and
 * request a rebind. executeBindings reads only the dirty inputs and applies the background color.
 * It then shows either the splash image or a placeholder frame, depending on whether a splash
 * reference exists.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class ThemeEmblemBinding extends LoadingBinding {

    // All bits set so that the first executeBindings() binds everything
    private long mDirtyFlags = -1;

    /**
     * With both tables null, mapBindings finds views only by their binding tags, giving three
     * slots and no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private final FrameLayout frameLayout;
    private final ImageView imageView;

    public ThemeEmblemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThemeEmblemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 covers the observed local fields: the primary color and the splash
        // LiveData.
        super(bindingComponent, root, 2);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        // Tags the root with this binding, so a later bind on the same view reuses this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, and it is included in both the 0x5 color mask and
                // the 0x6 splash mask.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
        
        {
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the primary color LiveData and id 1 the splash LiveData, matching the ids passed
        // to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeLevelData((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeReferenceData((LiveData<ContentReference>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLevelData(LiveData<Integer> LevelData, int fieldId) {
        // Only whole-object changes (fieldId 0) set the color bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReferenceData(LiveData<ContentReference> ReferenceData, int fieldId) {
        // Sets 0x2, which reruns the splash visibility and image load through the 0x6 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentReference referenceDataE = null;
        Integer levelDataE = null;
        boolean splashVisible = false;
        boolean placeholderVisible;

        // 0x7 covers both inputs and invalidate-all, and the singleton is fetched only when one of
        // them is dirty.
        if ((dirtyFlags & 0x7L) != 0) {
            ThemeService themeService = ThemeService.getInstance();
            if ((dirtyFlags & 0x5L) != 0) {
                LiveData<Integer> primaryColorData = (themeService != null) ? themeService.getPrimaryColor() : null;
                updateLiveDataRegistration(0, primaryColorData);
                // A null service, LiveData or value leaves the color null, and bindBackgroundColor
                // receives that null as is.
                levelDataE = (primaryColorData != null) ? primaryColorData.getValue() : null;
            } else {
                levelDataE = null;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                LiveData<ContentReference> splashData = (themeService != null) ? themeService.getSplash() : null;
                updateLiveDataRegistration(1, splashData);
                if (splashData != null) {
                    referenceDataE = splashData.getValue();
                }
                // Example with a splash reference: hasSplash is true and splashVisible stays
                // false, so the placeholder is hidden and the image is shown. With no reference,
                // splashVisible becomes true first, so the placeholder shows and the image is
                // gone.
                boolean hasSplash = referenceDataE != null;
                if (referenceDataE == null) {
                    splashVisible = true;
                }
                // the placeholder is shown only while there is no splash image
                placeholderVisible = splashVisible;
                splashVisible = hasSplash;
            } else {
                // These defaults are never applied, because the splash branch below is skipped
                // when the 0x6 bits are clear.
                placeholderVisible = false;
                referenceDataE = null;
            }
        } else {
            referenceDataE = null;
            placeholderVisible = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only when the color or invalidate-all bit changed, so a splash-only change
            // leaves the background untouched.
            BindingAdaptersKt.bindBackgroundColor(this.rootLayout, levelDataE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Visibility is set first, and the image load runs even for a null reference. The
            // placeholder frame is then set to the opposite state.
            BindingAdaptersKt.setVisibleOrGone(this.imageView, splashVisible);
            ImageView view = this.imageView;
            Boolean flag;
            Boolean otherFlag = flag = Boolean.TRUE;
            BindingAdaptersKt.loadImage(view, referenceDataE, null, null, null, flag, null, otherFlag, null);
            BindingAdaptersKt.setVisibleOrGone(this.frameLayout, placeholderVisible);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ThemeService primary color
        flag 1 (0x2L): ThemeService splash
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
