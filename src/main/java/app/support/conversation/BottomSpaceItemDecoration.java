/*
 * Adds bottom spacing to the last row of the message list while the reply controller's skip bubble
 * is showing. RecyclerView calls getItemOffsets for each child. Other rows, and every row while
 * the bubble is not visible, keep the offsets passed in.
 */
package app.support.conversation;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final ReplyBoxController host;

    public BottomSpaceItemDecoration(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position;
        if (holder != null) {
            position = holder.getAdapterPosition();
        } else {
            position = RecyclerView.NO_POSITION;
        }
        if (position == RecyclerView.NO_POSITION) return; // return early if can't get position

        RecyclerView.Adapter adapter = parent.getAdapter();
        // reserve space below the last item while the skip bubble is visible
        if (adapter != null && host.skipBubble.getVisibility() == View.VISIBLE
                && position == adapter.getItemCount() - 1) {
            // Converts 80 dp to pixels using the display density, so at density 2.0 this gives 160
            // pixels; the cast drops any fraction. Only the bottom is replaced, while left, top
            // and right keep their values.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F,
                    parent.getContext().getResources().getDisplayMetrics());
            outRect.set(outRect.left, outRect.top, outRect.right, padding);
        }
    }

}
