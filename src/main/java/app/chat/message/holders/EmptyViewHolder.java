/*
 * Wraps an item view in a RecyclerView holder that keeps no view references and binds nothing.
 */
package app.chat.message.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(ContextHolder contextHolder, View itemView) {
        super(itemView);
    }
}
