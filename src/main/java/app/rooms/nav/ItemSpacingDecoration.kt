/*
 * Sets per-tile offsets in a RecyclerView backed by ItemsAdapter. Outer edges get a full spacing
 * gap, and inner edges get half a gap on each side, which adds up to one spacing between
 * neighbours. getItemOffsets asks the adapter for each position's span config and chooses offsets
 * from that config and the list's orientation. It then widens the leading or trailing scroll-axis
 * edge for the first and last tiles. Two half-width tiles at either end count together as first or
 * last.
 */
package app.rooms.nav

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.hatch.kids.room.ItemsAdapter
import live.hatch.kids.util.isVertical

/**
 * Adds spacing between tiles in rooms. Also handles two-column tiles
 */
class ItemSpacingDecoration(private val spacing:Int):RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as ItemsAdapter

        val pos = parent.getChildAdapterPosition(view)
        // Positions the adapter reports as empty keep outRect as it was passed in.
        if(adapter.isEmptyPosition(pos)){
            return
        }
        val thisItemSpan = adapter.getSpanConfig(pos)
        val finalIndex = adapter.itemCount - 1
        val firstTileHalf = adapter.getSpanConfig(0).isHalf()
        val finalTileHalf = adapter.getSpanConfig(finalIndex).isHalf()

        // If tile 0 is half-width and tile 1 is also half, then tile 1 counts as first too, since
        // it shares the leading row with tile 0 and needs the same outer gap.
        val isFirst = pos == 0 || (firstTileHalf && pos <=1 && thisItemSpan.isHalf())
        // Likewise, when the final tile is half-width, a half tile at finalIndex-1 also counts as
        // last.
        val isLast = pos == finalIndex || (finalTileHalf && pos >=finalIndex-1 && thisItemSpan.isHalf())

        val isVertical = parent.isVertical()

        // Integer division means spacing 16 gives 8 per side, while spacing 15 gives 7, so inner
        // gaps become 14 against outer edges of 15.
        val half = spacing/2
        when(thisItemSpan){
            // A second-half tile gets the full gap on its right edge in a vertical list and on its
            // top edge in a horizontal one. The other edges get half.
            ItemsAdapter.SpanConfig.SECOND_HALF->{
                if(isVertical) {
                    outRect.left = half
                    outRect.right = spacing
                    outRect.top = half
                    outRect.bottom = half
                }else{
                    outRect.left = half
                    outRect.right = half
                    outRect.top = spacing
                    outRect.bottom = half
                }
            }
            // A first-half tile gets the full gap on its left edge in a vertical list and on its
            // bottom edge in a horizontal one.
            ItemsAdapter.SpanConfig.FIRST_HALF->{
                if(isVertical) {
                    outRect.left = spacing
                    outRect.right = half
                    outRect.top = half
                    outRect.bottom = half
                }else{
                    outRect.left = half
                    outRect.right = half
                    outRect.top = half
                    outRect.bottom = spacing
                }
            }
            // Full tiles take the full gap on both cross-axis edges and half on both scroll-axis
            // edges.
            ItemsAdapter.SpanConfig.FULL->{
                if(isVertical) {
                    outRect.left = spacing
                    outRect.right = spacing
                    outRect.top = half
                    outRect.bottom = half
                }else{
                    outRect.left = half
                    outRect.right = half
                    outRect.top = spacing
                    outRect.bottom = spacing

                }
            }
        }
        // These run after the span-based values, so they override the scroll-axis edge just set
        // for first and last tiles.
        if(isFirst){
            if(isVertical) {
                outRect.top = spacing
            }else{
                outRect.left = spacing
            }
        }
        if(isLast){
            if(isVertical) {
                outRect.bottom = spacing
            }else{
                outRect.right = spacing
            }
        }
    }
}
