/*
 * Binds the end-of-life dialog layout: the constructor maps the root and five id-tagged views into
 * the parent binding's fields, clears their tags and marks the binding dirty. The one rebind this
 * schedules tints the root background. There are no variables or observed fields, so after that
 * first pass nothing sets a dirty bit again and executeBindings has no further work.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.hatch.kids.R;
import live.hatch.kids.util.BindingAdaptersKt;

public class EolBinding extends DialogEndOfLifeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 is the root, so the five
     * tagged views take slots 1 to 5, matching the size 6 passed in the public constructor and the
     * indices cast in the private one.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(live.hatch.kids.R.id.guide_content_start, 1);
        sViewsWithIds.put(live.hatch.kids.R.id.guide_content_end, 2);
        sViewsWithIds.put(live.hatch.kids.R.id.eol_title, 3);
        sViewsWithIds.put(live.hatch.kids.R.id.eol_content, 4);
        sViewsWithIds.put(live.hatch.kids.R.id.eol_footer, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1, the
     * only bit this class reads.
     */
    private long mDirtyFlags = -1L;
    public EolBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
            // Stores nothing and returns true for every variable id.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // On the full-refresh bit, loads bg_common_1 through AppCompatResources and tints it with
        // colorPrimary resolved against the root's own context.
        if ((dirtyFlags & 0x1L) != 0) {
                BindingAdaptersKt.setBackgroundTinted(this.rootLayout, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.bg_common_1), ViewDataBinding.getColorFromResource(this.rootLayout, R.color.colorPrimary));
        }
    }
}
