/*
 * Binds the profile switcher screen to a RoomsViewModel, a title LiveData and the app-wide primary
 * color from ThemeService. Setters and LiveData callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later swaps the flags to zero, derives extra
 * private bits from the current values, and pushes drawables, colors, text and visibility into the
 * inherited views. LiveData observers live in four slots (0 enter-button visibility, 1 timer type,
 * 2 primary color, 3 title) and are re-registered whenever their source is re-read, so replacing
 * the view model moves the observers onto its LiveData.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import eightbitlab.com.blurview.BlurView;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.rooms.RoomsViewModel;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.DiagonalClipView;
import live.hatch.kids.widget.DiagonalNavigation;
import live.hatch.kids.widget.RoundIconButton;

public class ProfileSwitcherBinding extends RoomsFragmentBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Its binding tag is cleared in the constructor; no other code here reads it.
	 */
	private final ConstraintLayout rootLayout;

	// dirty flag bits: 0x1 loading, 0x2 timer type, 0x4 primary color, 0x8 title, 0x10 view model, 0x20 all
	private long mDirtyFlags = -1L;

	static {
		sIncludes = null;
		// Views that have an id but no binding tag are found by id and stored at indices 5 to 10
		// of the bindings array; indices 0 to 4 hold the root and the tagged views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.pager, 5);
		sViewsWithIds.put(R.id.profile_switcher, 6);
		sViewsWithIds.put(R.id.profile_switcher_blur, 7);
		sViewsWithIds.put(R.id.recycler_subprofiles, 8);
		sViewsWithIds.put(R.id.lock_barrier, 9);
		sViewsWithIds.put(R.id.profile_switcher_cancel, 10);
	}

	public ProfileSwitcherBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the inflated tree once and returns an array of 11 views, indexed as
		// the private constructor expects.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes,
				sViewsWithIds));
	}

	/**
	 * Slot 2 callback: fieldId 0 means the primary color value itself changed, so bit 0x4 is
	 * marked; any other fieldId returns false, and no rebind is requested.
	 */
	private boolean onThemeColorChanged(LiveData<Integer> bindVm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	private boolean onSubtitleChanged(LiveData<String> bindVm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 0 holds the view model's enter-button visibility; bit 0x1 drives lock button visibility.
	 */
	private boolean onLockedChanged(androidx.lifecycle.MutableLiveData<Boolean> bindVm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onTimerTypeChanged(LiveData<RoomsViewModel.TimerType> bindVm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean variableSet = true;
		// 37 and 33 are the generated ids of the view model and title variables; any other id
		// returns false, which tells the caller the variable does not belong to this layout.
		if (37 == variableId) {
			setViewModel((RoomsViewModel) value);
		} else if (33 == variableId) {
			setTitle((LiveData) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit, including the 0x20 written by invalidateAll, means executeBindings
			// still has work to do.
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x20 is part of every mask built from the base bits in executeBindings, so every
			// value is re-read and every view rewritten.
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object bindVm, int fieldId) {
		// localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot
		// returns false.
		switch (localFieldId) {
		case 3:
			return onSubtitleChanged((LiveData<String>) bindVm, fieldId);
		case 2:
			return onThemeColorChanged((LiveData<Integer>) bindVm, fieldId);
		case 1:
			return onTimerTypeChanged((LiveData<RoomsViewModel.TimerType>) bindVm, fieldId);
		case 0:
			return onLockedChanged((androidx.lifecycle.MutableLiveData<Boolean>) bindVm, fieldId);
		}
		return false;
	}

	@Override
	public void setTitle(LiveData<String> Title) {
		// Registering slot 3 before storing the field makes the binding observe the new LiveData
		// and drop the old one, so later title changes arrive through onSubtitleChanged.
		this.updateLiveDataRegistration(3, Title);
		this.title = Title;
		synchronized (this) {
			this.mDirtyFlags |= 8L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	@Override
	public void setViewModel(RoomsViewModel viewModel) {
		// No observer is registered here; the view model's LiveData are looked up and registered
		// in executeBindings under bit 0x10.
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(37);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Copying and zeroing the flags under the lock means a setter running during this pass
			// marks fresh bits for the next pass instead of losing them.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		RoomsViewModel vm = this.viewModel;
		Boolean isLockActive = null;
		LiveData<String> title = this.title;
		Drawable d = null;
		Integer primaryColorInt = null;
		boolean primaryColorNull = false;
		LiveData<Integer> primaryColor = null;
		String titleSafe = null;
		int offerLockTextColor = 0;
		boolean isOffer = false;
		boolean hasTimerType = false;
		boolean titleVisible = false;
		int navigationButtonBackgroundColor = 0;
		int lockBackgroundColor = 0;
		int containerBackgroundColor = 0;

		// On a primary color change or a full rebind, re-read the theme color and register slot 2;
		// a missing ThemeService registers null, which clears that slot. Bit 0x80 marks a null
		// color and 0x40 a present one.
		if ((dirtyFlags & 0x24L) != 0) {
			final ThemeService themeService = ThemeService.getInstance();
			if (themeService != null) {
				primaryColor = themeService.getPrimaryColor();
			}
			this.updateLiveDataRegistration(2, primaryColor);
			if (primaryColor != null) {
				primaryColorInt = primaryColor.getValue();
			}
			primaryColorNull = primaryColorInt == null;
			if ((dirtyFlags & 0x24L) != 0) {
				if (primaryColorNull) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}

		}
		if ((dirtyFlags & 0x3fL) != 0) {

			// 0x31 covers enter-button visibility, view model or all; a null view model leaves
			// isLockActive null.
			if ((dirtyFlags & 0x31L) != 0) {
				LiveData loading = null;
				if (vm != null) {
					loading = vm.getEnterButtonVisible();
				}
				this.updateLiveDataRegistration(0, loading);
				if (loading != null) {
					isLockActive = (Boolean) loading.getValue();
				}
			}

			// 0x3e covers every input that depends on the timer type: the timer itself, color,
			// title, view model and all.
			if ((dirtyFlags & 0x3eL) != 0) {
				LiveData<RoomsViewModel.TimerType> timerType = null;
				if (vm != null) {
					timerType = vm.getTimerType();
				}
				this.updateLiveDataRegistration(1, timerType);

				RoomsViewModel.TimerType timerTypeCasted;
				if (timerType != null) {
					timerTypeCasted = timerType.getValue();
				} else {
					timerTypeCasted = null;
				}

				if ((dirtyFlags & 0x36L) != 0) {
					// Only OFFER counts as an offer; a null value or any other type takes the
					// non-offer branch.
					isOffer = timerTypeCasted == RoomsViewModel.TimerType.OFFER;

					if ((dirtyFlags & 0x32L) != 0) {
						if (isOffer) {
							dirtyFlags |= 0x200L;
							dirtyFlags |= 0x20000L;
						} else {
							dirtyFlags |= 0x100L;
							dirtyFlags |= 0x10000L;

						}

					}

					// An offer sets 0x800 and 0x8000; otherwise 0x400 and 0x4000 are set, and the
					// 0x4440 test below uses them to fetch the primary color for the lock
					// background.
					if ((dirtyFlags & 0x36L) != 0) {
						if (isOffer) {
							dirtyFlags |= 0x800L;
							dirtyFlags |= 0x8000L;
						} else {
							dirtyFlags |= 0x400L;
							dirtyFlags |= 0x4000L;
						}

					}

					if ((dirtyFlags & 0x32L) != 0) {
						int offerLockTextColorResId;
						if (isOffer) {
							offerLockTextColorResId = R.color.dark_blue;
						} else {
							offerLockTextColorResId = R.color.white;
						}
						offerLockTextColor = ViewDataBinding.getColorFromResource(this.titleLabel,
								offerLockTextColorResId);
						if (isOffer) {
							d = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.ic_lock_discount);
						} else {
							d = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.ic_lock_open);
						}
					}
				}

				if ((dirtyFlags & 0x3aL) != 0) {
					// The container may show only when some timer type is present: 0x2000 is set
					// when it is present and 0x1000 when it is null.
					hasTimerType = timerTypeCasted != null;

					if ((dirtyFlags & 0x3aL) != 0) {
						if (hasTimerType) {
							dirtyFlags |= 0x2000L;
						} else {
							dirtyFlags |= 0x1000L;
						}
					}

				}
			}
		}
		if ((dirtyFlags & 0x28L) != 0 && title != null) {
			titleSafe = title.getValue();
		}
		// Reached when the color is present (0x40) or a non-offer path set 0x400 or 0x4000. For
		// example, a non-offer timer with color 0xFF3366CC gives lockBackgroundColor 0xFF3366CC,
		// and safeUnbox turns a null color into 0.
		if ((dirtyFlags & 0x4440L) != 0) {
			final ThemeService themeService = ThemeService.getInstance();
			if (themeService != null) {
				primaryColor = themeService.getPrimaryColor();
			}
			this.updateLiveDataRegistration(2, primaryColor);
			if (primaryColor != null) {
				primaryColorInt = primaryColor.getValue();
			}
			if ((dirtyFlags & 0x4400L) != 0) {
				lockBackgroundColor = ViewDataBinding.safeUnbox(primaryColorInt);
			}
		}
		if ((dirtyFlags & 0x2000L) != 0) {
			if (title != null) {
				titleSafe = title.getValue();
			}
			// The container also needs a non-null title value to be visible.
			titleVisible = titleSafe != null;
		}
		if ((dirtyFlags & 0x24L) != 0) {
			if (!primaryColorNull) {
				// A present theme color wins; otherwise the navigation falls back to the
				// colorPrimary resource.
				navigationButtonBackgroundColor = primaryColorInt.intValue();
			} else {
				navigationButtonBackgroundColor = ViewDataBinding.getColorFromResource(this.navigation,
						R.color.colorPrimary);
			}
		}
		if ((dirtyFlags & 0x36L) != 0) {

			// For an offer, the container and the lock button both become bright_yellow; otherwise
			// both take lockBackgroundColor, which is the theme color, or 0 when the color is
			// null.
			if (isOffer) {
				containerBackgroundColor = ViewDataBinding.getColorFromResource(this.container,
						R.color.bright_yellow);
			} else {
				containerBackgroundColor = lockBackgroundColor;
			}
			if (isOffer) {
				lockBackgroundColor = ViewDataBinding.getColorFromResource(this.actionButton, R.color.bright_yellow);
			}
		}
		// Clears visibility whenever the timer branch did not run or found no timer type, so a
		// title alone never shows the container.
		if ((dirtyFlags & 0x3aL) == 0 || !hasTimerType) {
			titleVisible = false;
		}
		if ((dirtyFlags & 0x32L) != 0) {
			this.actionButton.setImageDrawable(d);
			this.titleLabel.setTextColor(offerLockTextColor);
		}
		if ((dirtyFlags & 0x36L) != 0) {
			// A new ColorDrawable is built on each pass; the container's rounded background gets
			// dark_blue as its second color argument.
			this.actionButton.setBackground(new ColorDrawable(lockBackgroundColor));
			BindingAdaptersKt.setRoundedBackground(this.container, containerBackgroundColor, ViewDataBinding
					.getColorFromResource(this.container, R.color.dark_blue));
		}
		if ((dirtyFlags & 0x31L) != 0) {
			// A null isLockActive is passed through unchanged; setVisibleOrGone decides what null
			// means.
			BindingAdaptersKt.setVisibleOrGone(this.actionButton, isLockActive);
		}
		if ((dirtyFlags & 0x24L) != 0) {
			this.navigation.setBackground(new ColorDrawable(navigationButtonBackgroundColor));
		}
		if ((dirtyFlags & 0x28L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, titleSafe);
		}
		if ((dirtyFlags & 0x3aL) != 0) {
			BindingAdaptersKt.setVisibleOrGone(this.container, titleVisible);
		}
	}

	/**
	 * Indices follow mapBindings: 0 is the root, 1 to 4 are the tagged views, and 5 to 10 are the
	 * id-only views from sViewsWithIds. The literal 4 is the number of LiveData slots, and the
	 * second view argument is passed as null.
	 */
	private ProfileSwitcherBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 4
				, (RoundIconButton) bindings[4]
				, null
				, (Barrier) bindings[9]
				, (DiagonalNavigation) bindings[1]
				, (ViewPager2) bindings[5]
				, (DiagonalClipView) bindings[6]
				, (BlurView) bindings[7]
				, (View) bindings[10]
				, (RecyclerView) bindings[8]
				, (AppCompatTextView) bindings[3]
				, (FrameLayout) bindings[2]
		);
		// mapBindings has already used the binding tags to find these views, so they are cleared.
		this.actionButton.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.navigation.setTag(null);
		this.titleLabel.setTag(null);
		this.container.setTag(null);

		setRootTag(root);

		// Sets the full-rebind bit so the first pass binds every view.
		invalidateAll();
	}

}
