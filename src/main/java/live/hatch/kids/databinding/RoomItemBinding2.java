/*
 * Binds a room-block list item to a card holding a title text, an icon view and a rotating layout.
 * Each setter stores its value in a field of the base binding, sets a dirty bit and requests a
 * rebind. Changes to the count and the theme spinner LiveData set dirty bits through
 * onFieldChange. executeBindings takes the dirty mask and clears it under the lock, then updates
 * only the views whose bits are set.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import live.hatch.data.ContentReference;
import live.hatch.data.item.RoomBlock;
import live.hatch.kids.ThemeService;
import live.hatch.kids.room.ItemsAdapter;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.RotateLayout;

public class RoomItemBinding2 extends LinkElementBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Dirty bits: 0x1 spinner drawable, 0x2 count, 0x4 item, 0x8 click listener, 0x10 reference,
   * 0x20 full rebind.
   */
  private long mDirtyFlags;
  private final CardView cardView;
  private final RotateLayout rotateLayout;
  private final AppCompatImageView iconView;
  public RoomItemBinding2(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects four views from the root, and the private constructor picks them out by
    // array index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RoomItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed LiveData slots: slot 0 holds the theme spinner and slot 1
    // holds count.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mDirtyFlags = -1L;
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    // The view tags that mapBindings used are cleared once each view is held in a field.
    this.cardView.setTag(null);
    this.rotateLayout = (live.hatch.kids.widget.RotateLayout) bindings[1];
    this.rotateLayout.setTag(null);
    this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
    this.iconView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns instead of ORing, because 0x20 is part of every mask that executeBindings
      // tests, so this bit alone forces a full pass.
      mDirtyFlags = 0x20L;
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
    // Unknown ids leave variableSet false, which tells the caller this layout has no such
    // variable.
    boolean variableSet = true;
    if (16 == variableId) {
      setItem((live.hatch.kids.room.ItemsAdapter.ListItem.RoomBlockItem) variable);
    }
    else if (17 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (28 == variableId) {
      setCount((androidx.lifecycle.LiveData<java.lang.Integer>) variable);
    }
    else if (18 == variableId) {
      setReference((live.hatch.data.ContentReference) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(ItemsAdapter.ListItem.RoomBlockItem Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public void setClickListener(android.view.View.OnClickListener ClickListener) {
    this.listener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public void setReference(ContentReference Reference) {
    this.reference = Reference;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setCount(androidx.lifecycle.LiveData<java.lang.Integer> Count) {
    // Registering slot 1 first moves observation from any previous LiveData to the new one, so
    // onCountChanged fires for this value.
    updateLiveDataRegistration(1, Count);
    this.count = Count;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the slot number given to updateLiveDataRegistration, and a true result
    // requests a rebind.
    switch (localFieldId) {
      case 0 :
        return onIconChanged((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
      case 1 :
        return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  // A field id of 0 means the whole observed value changed.
  private boolean onIconChanged(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> Icon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCountChanged(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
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
    // The mask is copied and zeroed under the lock, so a setter that runs during the pass sets
    // bits for the next pass and none are lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemsAdapter.ListItem.RoomBlockItem item = this.item;
    View.OnClickListener listener = this.listener;
    LiveData<Integer> count = this.count;
    ContentReference reference = this.reference;
    Drawable icon = null;
    boolean rotateLayoutVisible = false;
    boolean iconViewVisible = false;

    int androidxDatabindingViewDataBindingSafeUnboxCountInt0 = 0;
    java.lang.String getRoomBlockTitle = null;

    // 0x24 means the item changed or a full rebind; a null item or a null room block leaves the
    // title null.
    if ((dirtyFlags & 0x24) != 0) {
        RoomBlock roomBlock = null;

        // read item.getRoomBlock().getTitle()
        if (item != null) {
          roomBlock = item.getRoomBlock();
        }

        if (roomBlock != null) {
            getRoomBlockTitle = roomBlock.getTitle();
        }
    }
    // 0x31 means a spinner change, a reference change or a full rebind; the spinner LiveData is
    // registered again in slot 0 on each such pass, so later changes to it set bit 0x1.
    if ((dirtyFlags & 0x31) != 0) {
        // read ThemeService.getInstance().getSpinner()
        ThemeService themeService = ThemeService.getInstance();
        LiveData<Drawable> spinner;
        if (themeService != null) {
            spinner = themeService.getSpinner();
        }
        else {
            spinner = null;
        }
        updateLiveDataRegistration(0, spinner);

        icon = spinner != null ? spinner.getValue() : null;

        // Visibility depends only on the reference, so a spinner-only change (0x1) skips this;
        // with no reference the rotating layout shows and the icon is gone, and the reverse when a
        // reference is set.
        if ((dirtyFlags & 0x30) != 0) {
          rotateLayoutVisible = reference == null;
          iconViewVisible = reference != null;
        }
    }
    if ((dirtyFlags & 0x22) != 0) {

        // read androidx.databinding.ViewDataBinding.safeUnbox(count.e())
        androidxDatabindingViewDataBindingSafeUnboxCountInt0 = androidx.databinding.ViewDataBinding.safeUnbox(count != null ? count.getValue() : null);
    }
    if ((dirtyFlags & 0x22) != 0) {
        this.cardView.setCardBackgroundColor(androidxDatabindingViewDataBindingSafeUnboxCountInt0);
    }
    if ((dirtyFlags & 0x30) != 0) {
        BindingAdaptersKt.setVisibleOrGone(this.rotateLayout, rotateLayoutVisible);
        BindingAdaptersKt.setVisibleOrGone(this.iconView, iconViewVisible);
    }
    if ((dirtyFlags & 0x28) != 0) {
        this.iconView.setOnClickListener(listener);
        this.textView.setOnClickListener(listener);
    }
    if ((dirtyFlags & 0x31) != 0) {
        // loadImage gets both the reference and the spinner drawable, and the other arguments are
        // passed as null.
        live.hatch.kids.util.BindingAdaptersKt.loadImage(this.iconView, reference, icon, null, null, null, null, null, null);
    }
    if ((dirtyFlags & 0x24) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, getRoomBlockTitle);
    }
  }
}
