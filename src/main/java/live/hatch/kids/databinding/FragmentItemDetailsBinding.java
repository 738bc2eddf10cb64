package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.details.ItemViewModel;
import live.hatch.kids.widget.CustomImageView;
import live.hatch.kids.widget.DiagonalClipView;
import live.hatch.kids.widget.RoundIconButton;

/**
 * Abstract binding for fragment_itemdetails. It holds the view references and the variable fields,
 * and a subclass implements every setter. Each getter returns the field as that subclass last left
 * it.
 */
public abstract class FragmentItemDetailsBinding extends ViewDataBinding {

    /**
     * Java defaults this to 0, so an index that was never set reads the same as index 0.
     */
    public int mIndex;

    public ContentReference mContentReference;

    /**
     * Invoked with a Player and returns Unit, so it gives no result back to the binding.
     */
    public Function1<Player, Unit> mPlayerListener;

    /**
     * Kept apart from mContentReference: the trailer and the main content each have their own
     * reference and setter.
     */
    public ContentReference mTrailerReference;

    public final AppCompatImageView poster;

    public final Barrier infoBarrier;

    public final RoundIconButton playButton;

    /**
     * Read back by getViewLifecycleOwner and null until it is assigned. It is a separate field
     * from the owner passed to ViewDataBinding.setLifecycleOwner.
     */
    public LifecycleOwner mLifecycleOwner;

    public ItemViewModel mViewModel;

    public final ImageFilterView backgroundImage;

    public final CustomImageView thumbnail;

    public final Space spacer;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final View overlay;

    public final DiagonalClipView clipView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView ratingText;

    public final MotionLayout motionLayout;

    public final TextureView videoView;

    /**
     * Each view argument must be the matching view of the layout. The fields are final, so the set
     * of views is fixed for the life of the binding. _localFieldCount is the number of observed
     * fields the base class tracks.
     */
    public FragmentItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView poster, Barrier infoBarrier, RoundIconButton playButton, ImageFilterView backgroundImage, CustomImageView thumbnail, Space spacer, Guideline startGuideline, Guideline endGuideline, View overlay, DiagonalClipView clipView, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView descriptionText, AppCompatTextView ratingText, MotionLayout motionLayout, TextureView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poster = poster;
        this.infoBarrier = infoBarrier;
        this.playButton = playButton;
        this.backgroundImage = backgroundImage;
        this.thumbnail = thumbnail;
        this.spacer = spacer;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.overlay = overlay;
        this.clipView = clipView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.ratingText = ratingText;
        this.motionLayout = motionLayout;
        this.videoView = videoView;
    }

    public abstract void setIndex(int index);

    public int getIndex() {
        return mIndex;
    }

    public abstract void setContentReference(ContentReference contentReference);

    public ContentReference getContentReference() {
        return mContentReference;
    }

    public abstract void setPlayerListener(Function1<Player, Unit> player);

    public Function1<Player, Unit> getPlayerListener() {
        return mPlayerListener;
    }

    public abstract void setTrailerReference(ContentReference trailerReference);

    public ContentReference getTrailerReference() {
        return mTrailerReference;
    }

    public abstract void setViewLifecycleOwner(LifecycleOwner lifecycleOwner);

    public LifecycleOwner getViewLifecycleOwner() {
        return mLifecycleOwner;
    }

    public abstract void setViewModel(ItemViewModel viewModel);

    public ItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout into the given parent without a binding component.
     *
     * @param inflater      The LayoutInflater used to instantiate the View.
     * @param viewGroup     The parent of the inflated View.
     * @param applyBindings Whether the inflated View is attached to the parent.
     * @return The binding of the inflated layout.
     */
    public static FragmentItemDetailsBinding inflate(
            LayoutInflater inflater,
            ViewGroup viewGroup, boolean applyBindings) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // applyBindings is passed on as the attach-to-parent flag. With true the root is already
        // added to viewGroup, and adding it again throws.
        return inflateWithParentAndComponent(inflater, viewGroup, applyBindings, config);
    }

    /**
     * Inflates the layout without a parent and without a binding component.
     *
     * @param inflater The LayoutInflater used to instantiate the View.
     * @return The binding of the inflated layout.
     */
    public static FragmentItemDetailsBinding inflate(
            LayoutInflater inflater) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, config);
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     *
     * @param inflater         The LayoutInflater used to instantiate the View.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the inflated layout.
     */
    @Deprecated
    public static FragmentItemDetailsBinding inflateWithComponent(
            LayoutInflater inflater,
            Object bindingComponent) {
        // No parent is given, so the root is not attached and the caller places it.
        return (FragmentItemDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_itemdetails, null, false, bindingComponent);
    }

    /**
     * Inflates the layout into the given parent, using the given binding component.
     *
     * @param inflater         The LayoutInflater used to instantiate the View.
     * @param viewGroup        The parent of the inflated View.
     * @param bbToParent       Whether the inflated View is attached to the parent.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the inflated layout.
     */
    @Deprecated
    public static FragmentItemDetailsBinding inflateWithParentAndComponent(
            LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean bbToParent, Object bindingComponent) {
        return (FragmentItemDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_itemdetails, viewGroup, bbToParent, bindingComponent);
    }

    /**
     * Binds an already inflated root view, using the given binding component.
     *
     * @param root             The root view of the inflated layout.
     * @param bindingComponent The binding component to be used in binding.
     * @return The binding of the given view.
     */
    @Deprecated
    public static FragmentItemDetailsBinding bindWithComponent(View root,
                                                                      Object bindingComponent) {
        // root must have been inflated from fragment_itemdetails, because the binding is looked up
        // with that layout id.
        return (FragmentItemDetailsBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_itemdetails);
    }

    /**
     * Binds an already inflated root view without a binding component.
     *
     * @param root The root view of the inflated layout.
     * @return The binding of the given view.
     */
    public static FragmentItemDetailsBinding bind(View root) {
        // Makes sure the data binding utility class is initialized.
        androidx.databinding.DataBindingComponent config = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(root, config);
    }
}
