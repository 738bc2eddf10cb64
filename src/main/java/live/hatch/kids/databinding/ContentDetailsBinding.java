/*
 * Binds an item details screen. A view model's item details fill four text views, shared theme
 * values set the thumbnail image, its press padding and the play button tint, and content and
 * trailer references drive the poster image and the video view. Setters and LiveData callbacks
 * only record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, then refreshes only the views whose inputs changed. Four LiveData
 * sources are observed through slots 0 to 3, which onFieldChange maps back to their own bits.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.Player;

import live.hatch.data.ContentReference;
import live.hatch.data.item.ItemDetails;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.details.ItemViewModel;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.CustomImageView;
import live.hatch.kids.widget.DiagonalClipView;
import live.hatch.kids.widget.RoundIconButton;

public class ContentDetailsBinding extends FragmentItemDetailsBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the views that are looked up by id at slots 9 to 16 of the bindings array. Slots 0 to
     * 8 hold the root and the other views, for 17 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.motion_root, 9);
        sViewsWithIds.put(R.id.barrier_content, 10);
        sViewsWithIds.put(R.id.clip_padding, 11);
        sViewsWithIds.put(R.id.guide_content_start, 12);
        sViewsWithIds.put(R.id.guide_content_end, 13);
        sViewsWithIds.put(R.id.helper_half_play, 14);
        sViewsWithIds.put(R.id.itemdetails_clip, 15);
        sViewsWithIds.put(R.id.bt_info_toggle, 16);
    }
    /**
     * Bit layout: 0x1, 0x2, 0x4 and 0x8 are the four observed LiveData slots 0 to 3. 0x10 to 0x200
     * are the six variables in setter order: content, view model, listener, lifecycle owner,
     * trailer, index. 0x400 means rebind everything. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final FrameLayout rootFrame;

    public ContentDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 17-element array. Each index matches a
        // cast in the private constructor, so the table above and those casts must change
        // together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ContentDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observer slots, which must cover the indexes 0 to 3 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (RoundIconButton) bindings[8]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[16]
            , (CustomImageView) bindings[3]
            , (android.widget.Space) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.view.View) bindings[14]
            , (DiagonalClipView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[9]
            , (TextureView) bindings[1]
            );
        // Clears the tags the view lookup relied on, after the views have been mapped and handed
        // to the superclass.
        this.poster.setTag(null);
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.ratingText.setTag(null);
        this.subtitleText.setTag(null);
        // Slot 0 is the layout root, kept here because the superclass takes no root field.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.videoView.setTag(null);
        // Ties the root view to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x400 alone already selects every block in
                // executeBindings: each mask there includes it, for example 0x400 & 0x424 is
                // non-zero.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters write under, so a flag raised on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable id routes to its typed setter. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false with no state changed.
        if (13 == variableId) {
            setContentReference((live.hatch.data.ContentReference) variable);
        }
        else if (37 == variableId) {
            setViewModel((ItemViewModel) variable);
        }
        else if (24 == variableId) {
            setPlayerListener((kotlin.jvm.functions.Function1<Player, kotlin.Unit>) variable);
        }
        else if (36 == variableId) {
            setViewLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (35 == variableId) {
            setTrailerReference((live.hatch.data.ContentReference) variable);
        }
        else if (8 == variableId) {
            // setIndex takes an int, so a null Integer here unboxes and throws
            // NullPointerException.
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentReference(@Nullable live.hatch.data.ContentReference ContentReference) {
        // Each setter stores its value before raising its bit, so the rebind it requests reads the
        // new value. Listeners are then notified with the same id that setVariable uses.
        this.mContentReference = ContentReference;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setPlayerListener(@Nullable kotlin.jvm.functions.Function1<Player, kotlin.Unit> PlayerListener) {
        this.mPlayerListener = PlayerListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setTrailerReference(@Nullable live.hatch.data.ContentReference TrailerReference) {
        this.mTrailerReference = TrailerReference;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setViewLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        this.mLifecycleOwner = LifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Slot 0
        // is the play button image, 1 the has-play-button flag, 2 the item details and 3 the
        // primary color. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeImage((androidx.lifecycle.LiveData<live.hatch.data.ContentReference>) object, fieldId);
            case 1 :
                return onChangePressed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDetails((androidx.lifecycle.LiveData<live.hatch.data.item.ItemDetails>) object, fieldId);
            case 3 :
                return onChangeThemeColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeImage(androidx.lifecycle.LiveData<live.hatch.data.ContentReference> LiveData, int fieldId) {
        // Only fieldId 0 marks the slot dirty and returns true. Any other id leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePressed(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetails(androidx.lifecycle.LiveData<live.hatch.data.item.ItemDetails> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeColor(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the flags and clears them in one locked step. A change that arrives
        // during this pass raises new bits and leads to another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals so one pass works on a single set of values, even if a
        // setter runs meanwhile.
        ContentReference contentReference = mContentReference;
        ItemViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function1<Player, kotlin.Unit> playerListener = mPlayerListener;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = mLifecycleOwner;
        ContentReference trailerReference = mTrailerReference;
        int index = mIndex;
        String itemDetailsPublisherText = null;
        String itemDetailsDescription = null;
        String itemDetailsName = null;
        float pressPadding = 0;
        Integer themePrimaryColor = null;
        boolean themePrimaryColorIsNull = false;
        ContentReference themePlayButton = null;

        // Runs when the view model is replaced (0x20), its details LiveData emits (0x4), or on a
        // full rebind.
        if ((dirtyFlags & 0x424L) != 0) {
                LiveData<ItemDetails> detailsLiveData = null;
                ItemDetails itemDetails = null;
                String itemDetailsPublisher = null;

                if (viewModel != null) {
                    // read viewModel.itemDetails
                    detailsLiveData = viewModel.getItemDetails();
                }
                // Re-points slot 2 at the current view model's LiveData, so its later values
                // arrive through onFieldChange(2, ...) as bit 0x4.
                updateLiveDataRegistration(2, detailsLiveData);

                if (detailsLiveData != null) {
                    // read viewModel.itemDetails.getValue()
                    itemDetails = detailsLiveData.getValue();
                }

                // With no view model or no value yet, the three strings stay null, and the
                // publisher line is built from the literal prefix plus the string "null".
                if (itemDetails != null) {
                    // read viewModel.itemDetails.getValue().getDescription()
                    itemDetailsDescription = itemDetails.getDescription();
                    // read viewModel.itemDetails.getValue().getName()
                    itemDetailsName = itemDetails.getName();
                    // read viewModel.itemDetails.getValue().getPublisher()
                    itemDetailsPublisher = itemDetails.getPublisher();
                }

                // read "Publisher: " + viewModel.itemDetails.getValue().getPublisher()
                itemDetailsPublisherText = "Publisher: " + itemDetailsPublisher;
        }
        // 0x40b is the full-rebind bit plus the three theme LiveData bits. The singleton is
        // fetched once and shared by all three nested blocks.
        if ((dirtyFlags & 0x40bL) != 0) {
            ThemeService themeServiceInstance = ThemeService.getInstance();

            // Slot 0: the theme's play button image reference, read into themePlayButton for the
            // thumbnail block below.
            if ((dirtyFlags & 0x401L) != 0) {
                    LiveData<ContentReference> themePlayButtonLiveData = null;
                    if (themeServiceInstance != null) {
                        // read ThemeService.getInstance().getPlayButton()
                        themePlayButtonLiveData = themeServiceInstance.getPlayButton();
                    }
                    updateLiveDataRegistration(0, themePlayButtonLiveData);

                    if (themePlayButtonLiveData != null) {
                        // read ThemeService.getInstance().getPlayButton().getValue()
                        themePlayButton = themePlayButtonLiveData.getValue();
                    }
            }
            // Slot 1: the theme's has-play-button flag, which picks the press padding dimension.
            if ((dirtyFlags & 0x402L) != 0) {
                    LiveData<Boolean> themePressedLiveData = null;
                    if (themeServiceInstance != null) {
                        // read ThemeService.getInstance().hasPlayButton()
                        themePressedLiveData = themeServiceInstance.hasPlayButton();
                    }
                    updateLiveDataRegistration(1, themePressedLiveData);

                    Boolean themePressedValue = null;
                    if (themePressedLiveData != null) {
                        // read ThemeService.getInstance().hasPlayButton().getValue()
                        themePressedValue = themePressedLiveData.getValue();
                    }

                    // safeUnbox turns a missing value into false, so padding falls back to
                    // press_padding_off until the LiveData holds true.
                    boolean pressedBoolean = ViewDataBinding.safeUnbox(themePressedValue);
                // Records the chosen branch as bit 0x4000 or 0x2000 in the local copy only.
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0x402L) != 0) {
                    if(pressedBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // Example: a true flag yields the press_padding dimension in pixels, while
                    // null or false yields press_padding_off.
                    pressPadding = pressedBoolean ? thumbnail.getResources().getDimension(R.dimen.press_padding) : thumbnail.getResources().getDimension(R.dimen.press_padding_off);
            }
            // Slot 3: the theme's primary color, which may be null.
            if ((dirtyFlags & 0x408L) != 0) {
                    LiveData<Integer> themePrimaryColorLiveData = null;
                    if (themeServiceInstance != null) {
                        // read ThemeService.getInstance().getPrimaryColor()
                        themePrimaryColorLiveData = themeServiceInstance.getPrimaryColor();
                    }
                    updateLiveDataRegistration(3, themePrimaryColorLiveData);

                    if (themePrimaryColorLiveData != null) {
                        // read ThemeService.getInstance().getPrimaryColor().getValue()
                        themePrimaryColor = themePrimaryColorLiveData.getValue();
                    }

                    // The null test is kept apart so the tint expression below never calls
                    // intValue on a null Integer.
                    themePrimaryColorIsNull = (themePrimaryColor) == (null);
                if((dirtyFlags & 0x408L) != 0) {
                    if(themePrimaryColorIsNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }

        // falls back to colorPrimary while the theme has no primary color
        int themeColorInt = ((dirtyFlags & 0x408L) != 0) ? ((themePrimaryColorIsNull) ? (ViewDataBinding.getColorFromResource(playButton, R.color.colorPrimary)) : (themePrimaryColor.intValue())) : 0;

        // The poster is reloaded only when the content reference changes or on a full rebind.
        if ((dirtyFlags & 0x410L) != 0) {
            BindingAdaptersKt.loadImage(poster, contentReference, null, null, null, null, null, null, null);
        }
        // themeColorInt is 0 unless bits in 0x408 are set, and this same mask guards its only use,
        // so that 0 is never applied. setImageTintList needs API 21, hence the SDK check.
        if (((dirtyFlags & 0x408L) != 0) && ViewDataBinding.getBuildSdkInt() >= 21) {
            playButton.setImageTintList(ColorStateList.valueOf(themeColorInt));
        }
        // Applies the padding computed in the slot 1 block, whose mask matches this one.
        if ((dirtyFlags & 0x402L) != 0) {
            BindingAdaptersKt.bindPressPadding(thumbnail, pressPadding);
        }
        // Loads the theme's play button reference into the thumbnail view, passing the
        // button_play_selector drawable for two of the arguments.
        if ((dirtyFlags & 0x401L) != 0) {
            ImageView playButtonView = thumbnail;
            Drawable playSelector = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButtonView.getContext(), R.drawable.button_play_selector);
            BindingAdaptersKt.loadImage(playButtonView, themePlayButton, playSelector, null, null, Boolean.TRUE,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.button_play_selector), Boolean.TRUE, null);
        }
        // All four texts come from the one details snapshot, so they are set together under the
        // mask that produced them.
        if ((dirtyFlags & 0x424L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionText, itemDetailsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, itemDetailsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(ratingText, itemDetailsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, itemDetailsPublisherText);
        }

        // Runs on an index change (0x200) or a full rebind.
        if ((dirtyFlags & 0x600L) != 0) {
            ratingText.setTextColor(index);
        }

        // Rebinds the video view when the trailer, lifecycle owner or player listener changes, or
        // on a full rebind, passing the poster view along with them.
        if ((dirtyFlags & 0x5c0L) != 0) {
            BindingAdaptersKt.bindVideoContent(videoView, trailerReference, poster, Boolean.FALSE, Boolean.TRUE, lifecycleOwner, playerListener);
        }

    }

}
