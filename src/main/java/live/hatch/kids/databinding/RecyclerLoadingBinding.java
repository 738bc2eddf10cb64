/*
 * Binds a loading layout whose RelativeLayout root holds the inherited switcher, button and
 * recycler, and includes a loading-spinner layout as a nested binding. setPosition and
 * setClickListener mark bits 0x2 and 0x4, the theme primary-colour LiveData in slot 0 marks 0x1,
 * and invalidateAll sets 0x8. executeBindings applies the button listener, visibility and tint and
 * the spinner progress, then runs the nested binding's own pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to the nested binding so it stays in step
 * with this one.
 */
package live.hatch.kids.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.ThemeService;
import live.hatch.kids.util.BindingAdaptersKt;
import live.hatch.kids.widget.LoadingSwitcher;
import live.hatch.kids.widget.RoundIconButton;

public class RecyclerLoadingBinding extends RoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 matches the count given to mapBindings; index 1, the switcher, hosts the
        // layout_loading_spinner include, whose binding lands at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_loading_spinner"},
            new int[] {3},
            new int[] {R.layout.layout_loading_spinner});
        sViewsWithIds = new SparseIntArray();
        // The recycler is captured by id alone at index 4 and no binding step writes to it.
        sViewsWithIds.put(R.id.recycler, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LoadingSpinnerBinding mboundView2;

    public RecyclerLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 LiveData slot, for the primary colour.
        super(bindingComponent, root, 1
            , (RoundIconButton) bindings[2]
            , (RecyclerView) bindings[4]
            , (LoadingSwitcher) bindings[1]
            );
        this.button.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LoadingSpinnerBinding) bindings[3];
        // Links the included spinner binding to this one as its container.
        setContainedBinding(this.mboundView2);
        this.switcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask below (0x9, 0xc, 0xa), so this one bit refreshes all
                // views; the nested binding is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included spinner counts as pending for this binding too.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (19 == variableId) {
            setPosition((Integer) variable);
        }
        else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int LoadingState) {
        this.position = LoadingState;
        synchronized(this) {
            // 0x2 feeds only the spinner progress step (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener Position) {
        this.clickListener = Position;
        synchronized(this) {
            // 0x4 drives the button listener and visibility (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so its own LiveData observers follow it.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onValue((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onValue(LiveData<Integer> Value, int fieldId) {
        // Only fieldId 0 sets 0x1, which re-reads the colour and re-tints the button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loadingState = this.position;
        LiveData<Integer> value = null;
        View.OnClickListener position = this.clickListener;
        boolean positionInt0 = true;
        Integer value1 = null;
        boolean dataBindingUtilValue1State = false;
        ThemeService dataBindingUtilValue = null;
        int DataBindingUtilValue1UnboxIntValue = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            dataBindingUtilValue = ThemeService.getInstance();
            value = (dataBindingUtilValue != null) ? dataBindingUtilValue.getPrimaryColor() : null;

            // Slot 0 is re-pointed at whatever LiveData the ThemeService returns now; a null
            // service or null LiveData leaves it empty.
            updateLiveDataRegistration(0, value);

                    value1 = (value != null) ? value.getValue() : null;

                    // True for a missing service, LiveData or value; it selects the resource
                    // fallback below.
                    dataBindingUtilValue1State = (value1) == (null);
                if((dirtyFlags & 0x9L) != 0) {
                    if(dataBindingUtilValue1State) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // the button is only shown while a click listener is set
        if ((dirtyFlags & 0xcL) == 0 || position == null) {
            // Example: with a listener set but only 0x1 dirty this is false, yet the visibility
            // step is skipped too, so the button keeps its earlier state.
            positionInt0 = false;
        }
        if ((dirtyFlags & 0x9L) != 0) {

                    // the theme colour, or the primary colour resource while the theme has none
                    DataBindingUtilValue1UnboxIntValue = (dataBindingUtilValue1State) ? (getColorFromResource(button, R.color.colorPrimary)) : ((value1)) ;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.button.setOnClickListener(position);
            BindingAdaptersKt.setVisibleOrGone(this.button, positionInt0);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // setImageTintList exists from API 21, so older builds skip the tint.
            if (getBuildSdkInt() >= 21) {

                this.button.setImageTintList(ColorStateList.valueOf(DataBindingUtilValue1UnboxIntValue));
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The loading state is passed as the spinner's progress on a position change or full
            // refresh.
            this.mboundView2.setProgress(loadingState);
        }
        // Runs the included binding's pending work after this binding's own views are set.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
