/*
 * Concrete binding for the offer dialog. It maps nineteen view slots from the inflated tree and
 * wires in three included layouts: a white button, a yellow button and an offer badge. It keeps
 * them in step with the dialog title and with three LiveData values read from the ThemeService
 * singleton. Change callbacks and setDialogTitle only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them and reads only the
 * inputs whose bits are set. It then registers observers on the theme LiveData and applies button
 * tints, background color, press padding, the header image and the badge text and visibility. The
 * included bindings are invalidated with this one, share its lifecycle owner, and run their
 * bindings at the end of each pass.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.squareup.picasso.Picasso;

import eightbitlab.com.blurview.BlurView;
import live.hatch.data.ContentReference;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.CustomImageView;
import live.hatch.kids.widget.DialogBackgroundView;
import live.hatch.kids.widget.RoundIconButton;
import app.rx2.TextHelper;

public class OfferDialogBinding extends DialogBinding {

    // All bits set so that the first executeBindings() binds everything
    private long mDirtyFlags = -1;

    /**
     * Slot 1 hosts offer_badge, stored at index 9, and slot 6 hosts button_white and
     * button_yellow, stored at indices 7 and 8. The total of 19 slots is the same count passed to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[] {"offer_badge"}, new int[] {9}, new int[] {live.hatch.kids.R.layout.offer_badge});
        sIncludes.setIncludes(6, new String[] {"button_white", "button_yellow"}, new int[] {7, 8}, new int[] {live.hatch.kids.R.layout.button_white, live.hatch.kids.R.layout.button_yellow});
        // Views without binding expressions are found by id and placed at indices 10 to 18 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.guide_top, 10);
        sViewsWithIds.put(live.hatch.kids.R.id.guide_bottom, 11);
        sViewsWithIds.put(live.hatch.kids.R.id.barrier_top, 12);
        sViewsWithIds.put(live.hatch.kids.R.id.content_container, 13);
        sViewsWithIds.put(live.hatch.kids.R.id.dialog_title, 14);
        sViewsWithIds.put(live.hatch.kids.R.id.dialog_body, 15);
        sViewsWithIds.put(live.hatch.kids.R.id.buttons_top_right, 16);
        sViewsWithIds.put(live.hatch.kids.R.id.dialog_header_container, 17);
        sViewsWithIds.put(live.hatch.kids.R.id.dialog_header_text, 18);
    }

    public OfferDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 19-slot array. The private
        // constructor then casts each slot to its view or included-binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private OfferDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 6 is the number of observed local fields, matching the six cases in
        // onFieldChange.
        super(bindingComponent, root, 6, (YellowButtonBinding) bindings[8]
            , (Barrier) bindings[12]
            , (BlurView) bindings[0]
            , (RoundIconButton) bindings[4]
            , (RoundIconButton) bindings[5]
            , (LinearLayout) bindings[6]
            , (View) bindings[16]
            , (ScrollView) bindings[13]
            , (ButtonWhiteBinding) bindings[7]
            , (DialogBackgroundView) bindings[2]
            , (AppCompatTextView) bindings[15]
            , (ConstraintLayout) bindings[1]
            , (CustomImageView) bindings[3]
            , (LinearLayout) bindings[17]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[14]
            , (View) bindings[11]
            , (View) bindings[10]
            , (OfferBadgeBinding) bindings[9]
            );
        // Registering each included binding as contained routes its rebind requests through this
        // binding, so one pass covers parent and children.
        this.setContainedBinding(this.headerBinding);

        // Binding tags on bound views are cleared once mapping has used them.
        this.blurView.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.buttonRow.setTag(null);
        this.setContainedBinding(this.contentBinding);
        this.backgroundView.setTag(null);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.setContainedBinding(this.badgeBinding);
        // Tags the root with this binding, so a later bind on the same view returns this instance
        // instead of mapping the tree again.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. Every mask tested in executeBindings (0xac,
                // 0x84, 0x88, 0xa0, 0xc0) includes it, so a full invalidate recomputes every
                // branch.
                mDirtyFlags = 0x80L;
        }
        this.contentBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        this.badgeBinding.invalidateAll();
        // Children are invalidated before the rebind request, so the same pass refreshes them too.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are pending bindings if this binding or any of its three included bindings
            // still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.badgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 3 is handled, and it goes to setDialogTitle. Any other id returns
            // false to tell the caller the variable was not accepted.
            if (3 == variableId) {
                setDialogTitle((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so that LiveData registered here and in each included binding is
        // observed against the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.badgeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setDialogTitle(@Nullable java.lang.String DialogTitle) {
        // The title is stored before the dirty bit is set, so the executeBindings pass triggered
        // by the rebind reads the new value.
        super.dialogTitle = DialogTitle;
        synchronized(this) {
            // Bit 0x40 selects the badge text and visibility branch, whose mask is 0xc0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots 2, 3 and 5 are the ids given to updateLiveDataRegistration for the play-button
        // flag, header image and primary color. Slots 0, 1 and 4 carry included-binding types. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((YellowButtonBinding) object, fieldId);
            case 1 :
                return onChangeTitle((OfferBadgeBinding) object, fieldId);
            case 2 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeReference((LiveData<ContentReference>) object, fieldId);
            case 4 :
                return onChangeButtons((ButtonWhiteBinding) object, fieldId);
            case 5 :
                return onChangeLevel((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(YellowButtonBinding ViewModel, int fieldId) {
        // Only fieldId 0, a whole-object change, sets the bit and asks for a rebind; specific
        // property ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtons(ButtonWhiteBinding Buttons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(OfferBadgeBinding Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLevel(LiveData<Integer> Level, int fieldId) {
        // Sets 0x20, which the 0xa0 mask in executeBindings turns into a fresh color read and tint
        // update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReference(LiveData<ContentReference> Reference, int fieldId) {
        // Sets 0x8, which reloads the header image through the 0x88 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
        // Sets 0x4, which recomputes press padding through the 0x84 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during binding sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogTitle1 = super.dialogTitle;
        float pressPadding = 0f;
        // Visibility is computed only when the title bit or the invalidate-all bit is set.
        // Otherwise false is used, but it is never applied, because the matching branch below is
        // skipped as well.
        boolean textHelperIsNotBlankDialogTitle = (dirtyFlags & 0xc0L) != 0 ? TextHelper.isNotBlank(dialogTitle1) : false;
        java.lang.Integer primaryColor = null;
        int primaryColorMissing;
        ContentReference reference;

        // 0xac combines invalidate-all with the play-button, header-image and primary-color bits.
        // The ThemeService singleton is fetched only when one of these is dirty.
        if ((dirtyFlags & 0xacL) != 0) {
            ThemeService themeService = ThemeService.getInstance();
            long pressPaddingFlags = dirtyFlags & 0x84L;
            if (pressPaddingFlags != 0) {
                // A null service gives a null LiveData; registering null for slot 2 removes any
                // earlier observer there.
                LiveData<Boolean> hasPlayButtonData = (themeService != null) ? themeService.hasPlayButton() : null;
                updateLiveDataRegistration(2, hasPlayButtonData);
                // safeUnbox turns a null value into false, so a missing flag selects
                // press_padding_off.
                boolean positiveButtonHasPlayButton = ViewDataBinding.safeUnbox(hasPlayButtonData != null ? hasPlayButtonData.getValue() : null);
                if (pressPaddingFlags != 0) {
                    // Records the branch taken in bit 0x8000 (true) or 0x4000 (false); the checks
                    // below test only the lower masks.
                    dirtyFlags |= positiveButtonHasPlayButton ? 0x8000L : 0x4000L;
                }
                Resources resources;
                int dimenId;
                if (positiveButtonHasPlayButton) {
                    resources = this.iconImage.getResources();
                    dimenId = live.hatch.kids.R.dimen.press_padding;
                } else {
                    resources = this.iconImage.getResources();
                    dimenId = live.hatch.kids.R.dimen.press_padding_off;
                }
                // Example: with hasPlayButton true, the padding is the press_padding dimension in
                // pixels from the icon image's resources. With false or null, it is
                // press_padding_off.
                pressPadding = resources.getDimension(dimenId);
            }
            if ((dirtyFlags & 0x88L) != 0) {
                LiveData<ContentReference> emblemData = (themeService != null) ? themeService.getDialogHeader() : null;
                updateLiveDataRegistration(3, emblemData);
                // Left null when the service, the LiveData or its value is absent; the image
                // branch below still runs with that null.
                reference = (emblemData != null) ? emblemData.getValue() : null;
            } else {
                reference = null;
            }
            long colorFlags = dirtyFlags & 0xa0L;
            if (colorFlags != 0) {
                LiveData<Integer> primaryColorData = (themeService != null) ? themeService.getPrimaryColor() : null;
                updateLiveDataRegistration(5, primaryColorData);
                if (primaryColorData != null) {
                    primaryColor = primaryColorData.getValue();
                }
                // A missing color sets primaryColorMissing to 1, which later selects colorPrimary
                // from resources instead of unboxing null.
                if (primaryColor == null) {
                    primaryColorMissing = 1;
                } else {
                    primaryColorMissing = 0;
                }
                if (colorFlags != 0) {
                    long flagsWithColor;
                    long lastFlag;
                    if (primaryColorMissing != 0) {
                        // Which color case applied is written into the upper bits listed in the
                        // flag mapping below.
                        flagsWithColor = dirtyFlags | 0x200L | 0x800L;
                        lastFlag = 0x2000L;
                    } else {
                        flagsWithColor = dirtyFlags | 0x100L | 0x400L;
                        lastFlag = 0x1000L;
                    }
                    dirtyFlags = flagsWithColor | lastFlag;
                }
            } else {
                primaryColorMissing = 0;
            }
        } else {
            reference = null;
            primaryColorMissing = 0;
        }
        // Recomputed from dirtyFlags after it may have been extended. The added bits lie outside
        // 0xa0, so the result equals the earlier mask.
        long colorFlags = dirtyFlags & 0xa0L;
        int backgroundColor;
        int positiveButtonColor;
        int negativeButtonColor;
        // Both buttons and the background take the same theme color. Example: a theme color of
        // 0xFF3366CC tints both buttons and fills the background with it.
        if (colorFlags != 0) {
            // without a theme color the app's primary color is used
            positiveButtonColor = primaryColorMissing != 0 ? ViewDataBinding.getColorFromResource(this.positiveButton, live.hatch.kids.R.color.colorPrimary) : primaryColor.intValue();
            negativeButtonColor = primaryColorMissing != 0 ? ViewDataBinding.getColorFromResource(this.negativeButton, live.hatch.kids.R.color.colorPrimary) : primaryColor.intValue();
            backgroundColor = primaryColorMissing != 0 ? ViewDataBinding.getColorFromResource(this.backgroundView, live.hatch.kids.R.color.colorPrimary) : primaryColor.intValue();
        } else {
            backgroundColor = 0;
            negativeButtonColor = 0;
            positiveButtonColor = 0;
        }
        if (colorFlags != 0) {
            // Image tint lists are applied only on API 21 and above, while the background color is
            // set on every version.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.negativeButton.setImageTintList(ColorStateList.valueOf(negativeButtonColor));
                this.positiveButton.setImageTintList(ColorStateList.valueOf(positiveButtonColor));
            }
            // A new ColorDrawable is created on each color change.
            this.backgroundView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // pressPadding was always computed above when these bits are set, because 0x84 lies
            // inside 0xac.
            BindingAdaptersKt.bindPressPadding(this.iconImage, pressPadding);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ImageView view = this.iconImage;
            // The new-emblem drawable is fetched twice and passed in two argument positions, and
            // the image is requested at high Picasso priority.
            Drawable placeholder = androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), live.hatch.kids.R.drawable.hatch_kids_new_emblem);
            Boolean flag = Boolean.TRUE;
            BindingAdaptersKt.loadImage(view, reference, placeholder, null, null, flag,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconImage.getContext(), live.hatch.kids.R.drawable.hatch_kids_new_emblem), flag,
                    Picasso.Priority.HIGH);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The badge is hidden when the title is null or blank, and its text is set to the raw
            // title either way.
            BindingAdaptersKt.setVisibleOrGone(this.badgeBinding.getRoot(), textHelperIsNotBlankDialogTitle);
            this.badgeBinding.setBadgeText(dialogTitle1);
        }
        // Included bindings run their pending bindings after this one's, so the badge text set
        // just above is applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.badgeBinding);
    }
    /* flag mapping
        flag 0 (0x1L): headerBinding
        flag 1 (0x2L): badgeBinding
        flag 2 (0x4L): ThemeService hasPlayButton
        flag 3 (0x8L): ThemeService emblem
        flag 4 (0x10L): contentBinding
        flag 5 (0x20L): ThemeService primary color
        flag 6 (0x40L): dialogTitle
        flag 7 (0x80L): invalidate all
        flags 8-13 (0x100L-0x2000L): primary color present or missing
        flags 14-15 (0x4000L-0x8000L): hasPlayButton false or true
    flag mapping end*/
}
