/*
 * Binds the rooms screen: an action button, a diagonal navigation bar, a title label and the
 * container around it. The inputs are a RoomsViewModel, a separately supplied title LiveData, and
 * the primary colour from ThemeService. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the flags, reads only
 * the inputs whose bits are set, and adds derived bits for the branches it picks. Each view update
 * is guarded by its own mask. The four observed LiveData slots are: 0 enter-button visibility, 1
 * timer type, 2 theme colour, 3 title.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.rooms.RoomsViewModel;
import live.hatch.kids.util.BindingAdaptersKt;

public class RoomsScreenBinding extends RoomsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 5 to 10. Slots 1 to 4 hold the bound views found by tag,
        // and slot 0 is the root, for 11 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_nav_end, 5);
        sViewsWithIds.put(R.id.pager, 6);
        sViewsWithIds.put(R.id.profile_switcher, 7);
        sViewsWithIds.put(R.id.profile_switcher_blur, 8);
        sViewsWithIds.put(R.id.recycler_subprofiles, 9);
        sViewsWithIds.put(R.id.profile_switcher_cancel, 10);
    }
    /**
     * Input bits are 0x1 enter-button LiveData, 0x2 timer type, 0x4 theme colour, 0x8 title, 0x10
     * view model and 0x20 full refresh. Higher bits are only added inside executeBindings. 0x40
     * and 0x80 mean the theme colour is present or null. 0x1000 and 0x2000 mean the timer type is
     * null or present. The pairs 0x100/0x200, 0x400/0x800, 0x4000/0x8000 and 0x10000/0x20000 mean
     * not-offer versus offer.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public RoomsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RoomsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed fields match LiveData slots 0 to 3 used with updateLiveDataRegistration
        // below.
        super(bindingComponent, root, 4
            , (live.hatch.kids.widget.RoundIconButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , null
            , (live.hatch.kids.widget.DiagonalNavigation) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (live.hatch.kids.widget.DiagonalClipView) bindings[7]
            , (eightbitlab.com.blurview.BlurView) bindings[8]
            , (android.view.View) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigation.setTag(null);
        this.titleLabel.setTag(null);
        this.container.setTag(null);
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
        RoomsViewModel viewModel = this.viewModel;
        LiveData<String> title = this.title;
        // Mask 0x24 means the theme colour changed or a full refresh is due.
        long themeServiceFlags = dirtyFlags & 0x24L;
        LiveData<Integer> themeServiceColorPrimary;
        Integer themeServiceColor;
        boolean themeServiceColorNull;
        if (themeServiceFlags != 0L) {
            ThemeService themeServiceInstance = ThemeService.getInstance();
            if (themeServiceInstance != null) {
                themeServiceColorPrimary = themeServiceInstance.getPrimaryColor();
            } else {
                themeServiceColorPrimary = null;
            }
            // Registering on every such pass keeps slot 2 on whatever LiveData ThemeService
            // currently returns, so later colour changes come back through onFieldChange.
            this.updateLiveDataRegistration(2, themeServiceColorPrimary);
            if (themeServiceColorPrimary != null) {
                themeServiceColor = themeServiceColorPrimary.getValue();
            } else {
                themeServiceColor = null;
            }
            themeServiceColorNull = themeServiceColor == null;
            if (themeServiceFlags != 0L) {
                // pick the branch of the fallback colour
                dirtyFlags |= themeServiceColorNull ? 0x80L : 0x40L;
            }
        } else {
            themeServiceColorNull = false;
            themeServiceColorPrimary = null;
            themeServiceColor = null;
        }
        int darkBlue = R.color.dark_blue;
        Boolean enterButtonVisible;
        boolean timerTypeOffer;
        int textTitleColor;
        Drawable enterButtonDrawable;
        boolean timerTypeNotNull;
        // 0x3f covers every input bit. The inner masks narrow it for each output. For example,
        // 0x31 is for the button visibility, which depends only on its LiveData, the view model
        // and a refresh.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData viewModelEnterButtonVisible;
                if (viewModel != null) {
                    viewModelEnterButtonVisible = viewModel.getEnterButtonVisible();
                } else {
                    viewModelEnterButtonVisible = null;
                }
                this.updateLiveDataRegistration(0, viewModelEnterButtonVisible);
                if (viewModelEnterButtonVisible != null) {
                    enterButtonVisible = (Boolean) viewModelEnterButtonVisible.getValue();
                } else {
                    enterButtonVisible = null;
                }
            } else {
                enterButtonVisible = null;
            }
            if ((dirtyFlags & 0x3eL) != 0L) {
                LiveData<RoomsViewModel.TimerType> viewModelTimerType;
                if (viewModel != null) {
                    viewModelTimerType = viewModel.getTimerType();
                } else {
                    viewModelTimerType = null;
                }
                this.updateLiveDataRegistration(1, viewModelTimerType);
                RoomsViewModel.TimerType timerType;
                if (viewModelTimerType != null) {
                    timerType = viewModelTimerType.getValue();
                } else {
                    timerType = null;
                }
                // Mask 0x36 includes the theme bit, because the colours used when the type is not
                // an offer come from the theme colour.
                if ((dirtyFlags & 0x36L) != 0L) {
                    timerTypeOffer = timerType == RoomsViewModel.TimerType.OFFER;
                    if ((dirtyFlags & 0x32L) != 0L) {
                        if (timerTypeOffer) {
                            dirtyFlags |= 0x200L | 0x20000L;
                        } else {
                            dirtyFlags |= 0x100L | 0x10000L;
                        }
                    }
                    if ((dirtyFlags & 0x36L) != 0L) {
                        if (timerTypeOffer) {
                            dirtyFlags |= 0x800L | 0x8000L;
                        } else {
                            dirtyFlags |= 0x400L | 0x4000L;
                        }
                    }
                    if ((dirtyFlags & 0x32L) != 0L) {
                        // An offer shows dark blue title text and the discount lock icon. Any
                        // other timer type, including null, shows white text and the open lock.
                        textTitleColor = ViewDataBinding.getColorFromResource(this.titleLabel, timerTypeOffer ? darkBlue : R.color.white);
                        enterButtonDrawable = timerTypeOffer ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.ic_lock_discount)
                                : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.ic_lock_open);
                    } else {
                        enterButtonDrawable = null;
                        textTitleColor = 0;
                    }
                } else {
                    enterButtonDrawable = null;
                    timerTypeOffer = false;
                    textTitleColor = 0;
                }
                // Mask 0x3a is timer type, title, view model or refresh. The container's
                // visibility depends on the timer type and the title together.
                long timerTypeNullFlags = dirtyFlags & 0x3aL;
                if (timerTypeNullFlags != 0L) {
                    timerTypeNotNull = timerType != null;
                    if (timerTypeNullFlags != 0L) {
                        if (timerTypeNotNull) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                } else {
                    timerTypeNotNull = false;
                }
            } else {
                timerTypeNotNull = false;
                enterButtonDrawable = null;
                timerTypeOffer = false;
                textTitleColor = 0;
            }
        } else {
            timerTypeNotNull = false;
            enterButtonDrawable = null;
            enterButtonVisible = null;
            timerTypeOffer = false;
            textTitleColor = 0;
        }
        long titleFlags = dirtyFlags & 0x28L;
        String titleValue;
        if (titleFlags != 0L && title != null) {
            titleValue = title.getValue();
        } else {
            titleValue = null;
        }
        int themeColor;
        // Runs when the theme colour is present (0x40) or the type is not an offer (0x400 or
        // 0x4000). The colour is fetched again because the first read only happens under 0x24.
        // Example: a timer type change alone sets 0x2. A non-offer type then adds 0x400 and
        // 0x4000, so this block reads the theme colour that the button and container use.
        if ((dirtyFlags & 0x4440L) != 0L) {
            ThemeService themeServiceInstance = ThemeService.getInstance();
            if (themeServiceInstance != null) {
                themeServiceColorPrimary = themeServiceInstance.getPrimaryColor();
            }
            this.updateLiveDataRegistration(2, themeServiceColorPrimary);
            if (themeServiceColorPrimary != null) {
                themeServiceColor = themeServiceColorPrimary.getValue();
            }
            if ((dirtyFlags & 0x4400L) != 0L) {
                // safeUnbox turns a null colour into 0.
                themeColor = ViewDataBinding.safeUnbox(themeServiceColor);
            } else {
                themeColor = 0;
            }
        } else {
            themeColor = 0;
        }
        boolean titleVisible;
        // 0x2000 is set only when a timer type is present. The title is read here even if its own
        // bit is clear, because visibility needs its current value.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (title != null) {
                titleValue = title.getValue();
            }
            titleVisible = titleValue != null;
        } else {
            titleVisible = false;
        }
        long navigationFlags = dirtyFlags & 0x24L;
        // With no theme colour, the colorPrimary resource is used instead.
        int navigationColor = navigationFlags != 0L
                ? themeServiceColorNull ? ViewDataBinding.getColorFromResource(this.navigation, R.color.colorPrimary) : themeServiceColor.intValue()
                : 0;
        long offerFlags = dirtyFlags & 0x36L;
        int topNavColor;
        if (offerFlags != 0L) {
            // An offer paints both the container and the action button bright yellow. Otherwise
            // both use the theme colour held in themeColor.
            topNavColor = timerTypeOffer ? ViewDataBinding.getColorFromResource(this.container, R.color.bright_yellow) : themeColor;
            if (timerTypeOffer) {
                themeColor = ViewDataBinding.getColorFromResource(this.actionButton, R.color.bright_yellow);
            }
        } else {
            topNavColor = 0;
            themeColor = 0;
        }
        long timerTypeFlags = dirtyFlags & 0x3aL;
        // the top bar is shown only with both a timer type and a title
        if (timerTypeFlags == 0L || !timerTypeNotNull) {
            titleVisible = false;
        }
        if (offerFlags != 0L) {
            this.actionButton.setBackground(new ColorDrawable(themeColor));
            // The dark_blue resource is passed as the second colour argument.
            BindingAdaptersKt.setRoundedBackground(this.container, topNavColor, ViewDataBinding.getColorFromResource(this.container, R.color.dark_blue));
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            this.actionButton.setImageDrawable(enterButtonDrawable);
            this.titleLabel.setTextColor(textTitleColor);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // A null visibility value is passed to setVisibleOrGone as it is.
            BindingAdaptersKt.setVisibleOrGone(this.actionButton, enterButtonVisible);
        }
        if (navigationFlags != 0L) {
            this.navigation.setBackground(new ColorDrawable(navigationColor));
        }
        if (titleFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, titleValue);
        }
        if (timerTypeFlags != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.container, titleVisible);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit 0x20 is needed, because every mask built from input bits in
                // executeBindings includes it.
                this.mDirtyFlags = 0x20L;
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
        // localFieldId is the slot given to updateLiveDataRegistration. Each handler sets the
        // input bit that belongs to its slot.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelEnterButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTimerType((androidx.lifecycle.LiveData<live.hatch.kids.rooms.RoomsViewModel.TimerType>) object, fieldId);
            case 2 :
                return onChangeThemeServiceColorPrimary((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeServiceColorPrimary(androidx.lifecycle.LiveData<java.lang.Integer> themeServiceColorPrimary, int fieldId) {
        // fieldId 0 reports a change of the LiveData value itself. Returning true lets the library
        // schedule executeBindings.
        if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimerType(androidx.lifecycle.LiveData<live.hatch.kids.rooms.RoomsViewModel.TimerType> viewModelTimerType, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnterButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnterButtonVisible, int fieldId) {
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
        // Returns false for any id other than the two handled here.
        switch(variableId) {
            case 37 :
                setViewModel((live.hatch.kids.rooms.RoomsViewModel) variable);
                return true;
            case 33 :
                setTitle((androidx.lifecycle.LiveData<java.lang.String>) variable);
                return true;
        }
        return false;
    }
    @Override
    public void setTitle(androidx.lifecycle.LiveData<java.lang.String> title) {
        // Registers slot 3 before storing the field, which moves the observer to the new LiveData.
        this.updateLiveDataRegistration(3, title);
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setViewModel(live.hatch.kids.rooms.RoomsViewModel ViewModel) {
        // The model itself is not observed. Its LiveData are registered inside executeBindings,
        // and bit 0x10 forces those reads again for the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }
}
