/*
 * Binds a room block list row: the title view takes its text from the item's RoomBlock and its
 * background color from the integer held in the count LiveData. setItem and setCount mark dirty
 * bits and request a rebind, and changes to the count also arrive through the slot 0 observer.
 * executeBindings then re-reads only what its bits require.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.item.RoomBlock;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.widget.RoomTitleView;

public class RoomBlockItemBinding extends ListElementTextBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	private final ConstraintLayout constraintRoot;

	// dirty flag bits: 0x1 count, 0x2 item, 0x4 all
	private long mDirtyFlags = -1L;

	static {
		// There are no included layouts and no id-only views; both views are found through their
		// binding tags.
		sIncludes = null;
		sViewsWithIds = null;
	}

	public RoomBlockItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes,
				sViewsWithIds));
	}

	/**
	 * Slot 0 holds the count LiveData; fieldId 0 means its value changed, which marks the same bit
	 * 0x1 that setCount uses.
	 */
	private boolean onHighlightColorChanged(LiveData<Integer> bindVm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean variableSet = true;
		// 16 selects the item and 28 the count; any other id is reported as unhandled.
		if (16 == variableId) {
			setItem((ItemsAdapter.ListItem.RoomBlockItem) value);
		} else if (28 == variableId) {
			setCount((LiveData) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 is part of both masks tested in executeBindings (0x5 and 0x6), so every view
			// is rebound.
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object bindVm, int fieldId) {
		if (localFieldId == 0) {
			return onHighlightColorChanged((LiveData<Integer>) bindVm, fieldId);
		}
		return false;
	}

	@Override
	public void setItem(ItemsAdapter.ListItem.RoomBlockItem Item) {
		this.item = Item;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	@Override
	public void setCount(LiveData<Integer> Count) {
		// Moves the slot 0 observer to the new LiveData before storing it; a null Count only
		// removes the observer.
		this.updateLiveDataRegistration(0, Count);
		this.count = Count;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		ItemsAdapter.ListItem.RoomBlockItem item = this.item;
		LiveData<Integer> count = this.count;

		RoomBlock roomBlock = null;
		String title = null;
		Integer countSafe = null;
		int countUnboxed = 0;

		// On an item change or a full rebind, a null item or a null room block leaves title null,
		// which clears the text.
		if ((dirtyFlags & 0x6L) != 0 && item != null) {
			roomBlock = item.getRoomBlock();
			if (roomBlock != null) {
				title = roomBlock.getTitle();
			}
		}

		// On a count change or a full rebind, a null LiveData or a null value gives 0, so the
		// background becomes ColorDrawable(0), which is fully transparent.
		if ((dirtyFlags & 0x5L) != 0) {
			if (count != null) {
				countSafe = count.getValue();
			}
			if (countSafe != null) {
				countUnboxed = countSafe;
			}

		}
		if ((dirtyFlags & 0x5L) != 0) {
			this.titleView.setBackground(new ColorDrawable(countUnboxed));
		}
		if ((dirtyFlags & 0x6L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
		}
	}

	private RoomBlockItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// There is 1 LiveData slot; mapBindings found 2 views, the root at index 0 and the title
		// view at index 1.
		super(bindingComponent, root, 1
		);
		this.constraintRoot = (ConstraintLayout) bindings[0];
		this.constraintRoot.setTag(null);
		this.titleView = (RoomTitleView) bindings[1];
		this.titleView.setTag(null);

		setRootTag(root);

		invalidateAll();
	}

	/**
	 * Assigned from bindings[1] in the constructor, and the only view that executeBindings
	 * updates.
	 */
	private final RoomTitleView titleView;

}
