/*
 * Concrete binding for a room grid element whose only bound view is the root RecyclerView. It
 * accepts one variable, a RoomBlock, through setVariable or setRoom and stores it in the room
 * field. No LiveData is observed, and executeBindings only clears the dirty flag, so no pass
 * writes anything to the RecyclerView.
 */
package live.hatch.kids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.data.item.RoomBlock;

public class RoomBlockBinding2 extends RoomGridElementBinding
{

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public RoomBlockBinding2(DataBindingComponent bindingComponent,
                             View viewRoot)
    {
        // One slot is mapped, so bindings[0] is the root, which is passed up as the RecyclerView.
        this(
          bindingComponent,
          viewRoot,
          mapBindings( bindingComponent, viewRoot, 1, sIncludes, sViewsWithIds )
        );
    }

    private RoomBlockBinding2(DataBindingComponent bindingComponent,
                                View viewRoot,
                                Object[] bindings )
    {
        super(
          bindingComponent,
          viewRoot,
          0,
          (RecyclerView)bindings[0] );
        dirtyFlags = -1L;
        recyclerView.setTag( null );
        setRootTag( viewRoot );
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        boolean flag;
        // Only variable id 27 is accepted and cast to RoomBlock; a value of another type there
        // throws ClassCastException.
        if( 27 == variableId )
        {
            setRoom( (RoomBlock)value );
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange( int index, Object obj, int fieldId)
    {
        return false;
    }

    @Override
    public void setRoom(RoomBlock block)
    {
        // Only the block is stored: no dirty bit is set and no rebind is requested, so a new room
        // leaves hasPendingBindings unchanged.
        room = block;
    }

    @Override
    public void executeBindings()
    {
        synchronized( this )
        {
            dirtyFlags = 0L;
        }
    }

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
