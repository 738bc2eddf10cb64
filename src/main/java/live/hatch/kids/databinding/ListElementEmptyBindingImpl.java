/*
 * Concrete binding for the empty list element, which has no variables and observes no data. The
 * root view is its only bound view, and a single dirty bit records whether a pass is still due.
 * invalidateAll sets that bit and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ListElementEmptyBindingImpl extends ListElementEmptyBinding
{

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final View emptyView;

    public ListElementEmptyBindingImpl(DataBindingComponent bindingComponent,
                                                View viewRoot)
    {
        // mapBindings is asked for one slot, so bindings[0] is the root view itself.
        this(
          bindingComponent,
          viewRoot,
          mapBindings( bindingComponent, viewRoot, 1, sIncludes, sViewsWithIds )
        );
    }

    private ListElementEmptyBindingImpl(DataBindingComponent bindingComponent,
                               View viewRoot,
                               Object[] bindings )
    {
        super(
          bindingComponent,
          viewRoot,
          0 );
        dirtyFlags = -1L;
        emptyView = (View)bindings[0];
        emptyView.setTag( null );
        setRootTag( viewRoot );
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized( this )
        {
            if( dirtyFlags != 0L )
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized( this )
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings()
    {
        synchronized( this )
        {
            // Clearing the flag is all a pass does, since no variable or view value is bound.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        // Every variable id is reported as accepted, though no value is stored or used.
        return true;
    }

    @Override
    public boolean onFieldChange( int index, Object obj, int fieldId)
    {
        return false;
    }

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
