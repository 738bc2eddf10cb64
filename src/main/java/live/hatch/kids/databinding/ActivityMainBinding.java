/*
 * Declares the typed holder for the activity_main layout. The constructor receives the six child
 * views and passes the root and local-field count to ViewDataBinding. Every static inflate and
 * bind entry point ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_main.
 * The shorter overloads fill in DataBindingUtil's default component, so callers normally need only
 * inflate(inflater), inflate(inflater, root, attachToRoot) or bind(view). A concrete subclass
 * supplies setPageIndex, while getPageIndex only reads mPageIndex.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import live.hatch.kids.R;
import live.hatch.kids.util.InvisibleWhenGoneFrameLayout;
import live.hatch.kids.widget.LoadingSwitcher;
import live.hatch.kids.widget.RoundIconButton;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final RoundIconButton actionButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LoadingSwitcher loadingSwitcher;
    @NonNull
    public final InvisibleWhenGoneFrameLayout overlayFrame;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Public and not final; nothing in this class assigns it, so getPageIndex returns 0 until a
     * subclass's setPageIndex or other code stores a value.
     */
    public int mPageIndex;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundIconButton actionButton, FrameLayout contentFrame,
            LoadingSwitcher loadingSwitcher, InvisibleWhenGoneFrameLayout overlayFrame,
            LottieAnimationView animationView, AppCompatTextView titleText) {
        // _localFieldCount sets how many observable slots ViewDataBinding tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.loadingSwitcher = loadingSwitcher;
        this.overlayFrame = overlayFrame;
        this.animationView = animationView;
        this.titleText = titleText;
    }

    /**
     * Abstract, so the concrete binding decides how a new index is stored and which views it
     * refreshes.
     */
    public abstract void setPageIndex(int pageIndex);

    public int getPageIndex() {
        return mPageIndex;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component with no parent and attachToRoot false, so the returned root
        // is not attached to any view group.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root with attachToRoot true adds the inflated layout to that parent; with
        // false the parent only supplies layout parameters.
        return inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // ViewDataBinding.bind looks up the binding for R.layout.activity_main on this view; the
        // cast assumes the view is that layout's root.
        return (ActivityMainBinding) bind(bindingComponent, view, R.layout.activity_main);
    }
}
