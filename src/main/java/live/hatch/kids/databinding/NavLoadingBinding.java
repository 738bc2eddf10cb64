/*
 * Concrete binding for a screen with an action button, a content frame, a loading switcher and a
 * Lottie animation, plus an included layout_loading binding that it drives as a child. It observes
 * two ThemeService LiveData: the animation source in slot 0 and the primary colour in slot 1,
 * whose callbacks set bits 0x1 and 0x2. setPageIndex sets 0x4 and invalidateAll sets 0x8.
 * executeBindings takes and clears the bits under the lock, updates only the matching views and
 * always finishes by running the child's bindings.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Pair;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;

public class NavLoadingBinding extends ActivityMainBinding {

    /**
     * Eight slots. setIncludes puts layout_loading, found inside the view at index 1, into index
     * 5, where the constructor reads it as a LoadingBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[]{"layout_loading"}, new int[]{5}, new int[]{R.layout.layout_loading});
        sViewsWithIds.put(R.id.nav_content, 6);
        sViewsWithIds.put(R.id.rainbow_loading_text, 7);
    }

    private final ConstraintLayout mRootConstraintLayout;
    private final LoadingBinding mIncludedLayoutBinding;
    private long mDirtyFlags;

    public NavLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NavLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the superclass parameter order. Index 2, the ConstraintLayout, is kept
        // here rather than passed up, and index 5 is the included binding.
        super(bindingComponent, root, 2, (live.hatch.kids.widget.RoundIconButton) bindings[4], (android.widget.FrameLayout) bindings[0], (live.hatch.kids.widget.LoadingSwitcher) bindings[1], (live.hatch.kids.util.InvisibleWhenGoneFrameLayout) bindings[6], (com.airbnb.lottie.LottieAnimationView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[7]);
        this.mDirtyFlags = -1;
        actionButton.setTag(null);
        contentFrame.setTag(null);
        loadingSwitcher.setTag(null);
        this.mIncludedLayoutBinding = (LoadingBinding) bindings[5];
        // Makes this binding the child's container, so the child's rebind requests route through
        // here.
        setContainedBinding(mIncludedLayoutBinding);
        this.mRootConstraintLayout = (ConstraintLayout) bindings[2];
        mRootConstraintLayout.setTag(null);
        animationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0 callback for the animation source LiveData. Only field id 0 sets bit 0x1.
     */
    private boolean onChangeTitles(LiveData<Pair<String, String>> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 1 callback for the primary colour LiveData. Only field id 0 sets bit 0x2.
     */
    private boolean onChangeLoadingVisibility(LiveData<Integer> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the owner as well, or its own LiveData bindings are not observed.
        mIncludedLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 25 is unboxed to int, so a null value throws NullPointerException. Other ids return
        // false.
        if (25 == variableId) {
            setPageIndex(((Integer) variable));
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
        // A clean parent still reports pending work when the included binding has unapplied
        // changes.
        if (mIncludedLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning is enough, because 0x8 is in masks 0xb, 0x9, 0xa and 0xc, so every block
            // runs. The child is invalidated too.
            mDirtyFlags = 0x8L;
        }
        mIncludedLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitles(((LiveData<Pair<String, String>>) object), fieldId);
            case 1 :
                return onChangeLoadingVisibility(((LiveData<Integer>) object), fieldId);
        }
        return false;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        Pair pair = null;
        ThemeService themeInstance = null;
        boolean isPrimaryColorNull = false;
        Integer primaryColor = null;
        int pageIndex;
        int primaryColorInt = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        pageIndex = this.mPageIndex;
        // Example: after setPageIndex alone the copy is 0x4. Mask 0xb misses, so ThemeService is
        // not read; 0xc matches, so only the background changes, and the child still executes.
        if ((dirtyFlags & 0xbL) != 0) {
            themeInstance = ThemeService.getInstance();
        }
        if ((dirtyFlags & 0x9L) != 0) {
            LiveData<Pair<String, String>> animationSource = null;
            if (themeInstance != null) {
                animationSource = themeInstance.getAnimationSource();
            }
            updateLiveDataRegistration(0, animationSource);
            if (animationSource != null) {
                pair = animationSource.getValue();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            LiveData<Integer> primaryColor2 = null;
            if (themeInstance != null) {
                primaryColor2 = themeInstance.getPrimaryColor();
            }
            updateLiveDataRegistration(1, primaryColor2);
            if (primaryColor2 != null) {
                primaryColor = primaryColor2.getValue();
            }
            isPrimaryColorNull = (primaryColor == null);
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= ( isPrimaryColorNull ? 0x20L : 0x10L );
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read themeService.getPrimaryColor()
            primaryColorInt = ( isPrimaryColorNull ? ViewDataBinding.getColorFromResource(actionButton, R.color.colorPrimary) : primaryColor.intValue() );
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) { actionButton.setImageTintList(ColorStateList.valueOf(primaryColorInt)); }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The page index is used as an ARGB colour, so 0 gives a transparent background.
            mRootConstraintLayout.setBackground(new ColorDrawable(pageIndex));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdaptersKt.setLottieSource(this.animationView, pair);
        }
        // Runs on every pass, whatever the bits, so the child applies its own pending changes.
        executeBindingsOn(mIncludedLayoutBinding);
    }

}
