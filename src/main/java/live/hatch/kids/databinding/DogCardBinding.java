/*
 * Binds a card layout to four variables and one ThemeService color. Each setter stores its value
 * in an inherited field, sets its own dirty bit (contentReference 0x2, color 0x4, title 0x8,
 * description 0x10) and requests a rebind. The dark-blue LiveData observed in slot 0 sets 0x1 when
 * its value changes. executeBindings takes and clears the bits under the lock, then updates only
 * the views whose inputs changed: the image, the title, the description, the root background and
 * the description text color.
 */
package live.hatch.kids.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.data.ContentReference;
import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.AutoscalingTextView;

public class DogCardBinding extends SubscriptionItemBinding {

    /**
     * There are no included layouts. viewsWithIds gives the two views that have an id but no
     * binding expression their slots, 4 and 5, in the array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.texts, 4);
        viewsWithIds.put(R.id.bottom_clip_area_margin, 5);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starting with every bit set makes hasPendingBindings true until the constructor's
     * invalidateAll replaces the value with 0x20.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No setter sets 0x20, and every mask tested in executeBindings includes it, so this
            // bit forces a full refresh.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the ThemeService LiveData that executeBindings registers; changes
                // reported for any other slot are ignored.
                return onPlayCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onPlayCountChanged(androidx.lifecycle.LiveData<java.lang.Integer> PlayCountLiveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole LiveData value changed, and returning true makes the base
            // class schedule a rebind.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // These ids must match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, which tells the caller the variable does not belong to this layout.
        if (13 == variableId) {
            setContentReference((ContentReference) variable);
        } else if (2 == variableId) {
            // The variable must be a non-null Integer, because null fails when it is unboxed for
            // setColor.
            setColor((Integer) variable);
        } else if (32 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (10 == variableId) {
            setDescription((java.lang.String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setColor(int color) {
        this.mColor = color;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(2);
        // Bits accumulate until executeBindings runs, so several setter calls made before the
        // scheduled pass are handled in one pass.
        super.requestRebind();
    }

    @Override
    public void setDescription(java.lang.String description) {
        this.mDescription = description;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setContentReference(ContentReference contentReference) {
        this.mContentReference = contentReference;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setTitle(java.lang.String title) {
        this.mTitle = title;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public DogCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                6,
                includes,
                viewsWithIds));
    }

    /**
     * The array slots are 0 root layout, 1 image, 2 title, 3 description, 4 texts container and 5
     * bottom margin view, and the 1 reserves a single LiveData slot. Clearing the tags removes the
     * markers that mapBindings used to find the views.
     */
    private DogCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent,
                root,
                1,
                (View) bindings[5],
                (AppCompatImageView) bindings[1],
                (AutoscalingTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (LinearLayout) bindings[4]);

        this.imageView.setTag(null);

        this.titleView.setTag(null);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.descriptionView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        int color;
        String title = null;
        String description = null;
        boolean dynamicColor = false;
        boolean showDescription = false;
        int intColor = 0;
        boolean showTitle = false;
        ContentReference contentReference = null;
        boolean showBackground = false;

        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        contentReference = this.mContentReference;
        color = this.mColor;
        title = this.mTitle;
        description = this.mDescription;

        // Runs on a color change (0x1) or a full refresh (0x20). It re-registers slot 0 with the
        // current dark-blue LiveData, and a missing service or a null value selects the
        // R.color.dark_blue resource instead.
        if ((dirtyFlags & 0x21L) != 0) {
            ThemeService svc = ThemeService.getInstance();
            LiveData<Integer> primaryColorLiveData = svc != null ? svc.getDarkBlueColor() : null;
            updateLiveDataRegistration(0, primaryColorLiveData);
            Integer primaryColor = primaryColorLiveData != null ? primaryColorLiveData.getValue() : null;

            dynamicColor = primaryColor == null;
            // Records which branch was taken: 0x80 for the resource fallback or 0x40 for the
            // ThemeService value.
            if (dirtyFlags != 0) {
                dirtyFlags |= dynamicColor ? 0x80L : 0x40L;
            }

            if (dynamicColor) {
                intColor = ViewDataBinding.getColorFromResource(this.descriptionView, R.color.dark_blue);
            } else {
                // primaryColor is non-null on this branch, so unboxing it cannot throw.
                intColor = primaryColor;
            }
        }

        // The view configurations apply depending on the values configured above
        showBackground = (dirtyFlags & 0x24L) != 0;
        // Example: after only setTitle, dirtyFlags is 0x8, so showTitle is true while
        // showBackground and showDescription stay false.
        showTitle = (dirtyFlags & 0x28L) != 0;
        showDescription = (dirtyFlags & 0x30L) != 0;

        // Reloads the image on 0x2 or 0x20, and each such pass resolves the smiling_dog drawable
        // from the image view's context.
        if ((dirtyFlags & 0x22L) != 0) {
            // Image
            BindingAdaptersKt.loadImage(
                    this.imageView,
                    contentReference,
                    null,
                    true,
                    null,
                    true,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.smiling_dog),
                    null,
                    null);
        }

        if (showTitle) {
            // Title
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                    this.titleView,
                    title);
        }

        if (showBackground) {
            // Background
            this.rootLayout.setBackground(new ColorDrawable(color));
        }

        if (showDescription) {
            // Description text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }

        if ((dirtyFlags & 0x21L) != 0) {
            // Description text color
            this.descriptionView.setTextColor(intColor);
        }
    }

}
