/*
 * Renders a conversation divider row. createViewHolder inflates the divider layout and keeps its
 * two views. bindViewHolder then shows or hides the closed view from the message's allowed flag
 * and sets the divider's spoken description.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.message.ChatMessage;
import app.conversation.message.SystemDividerMessage;
import live.hatch.kids.R;

public class DividerAdapter extends MessageAdapter {
    public DividerAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final DividerViewHolder dividerViewHolder = (DividerViewHolder) viewHolder;
        final SystemDividerMessage dividerMessage = (SystemDividerMessage) message;
        // Starts empty, so a recycled holder bound to an allowed divider clears any description
        // left from an earlier bind.
        String accessibilityText = "";

        // When allowed is true the closed view shows and the description stays empty. When it is
        // false the view is GONE and the divider gets the voice-over string instead.
        if (dividerMessage.allowed) {
            dividerViewHolder.closedView.setVisibility(View.VISIBLE);
        } else {
            dividerViewHolder.closedView.setVisibility(View.GONE);
            accessibilityText = context.getString(R.string.hs__conversations_divider_voice_over);
        }
        dividerViewHolder.dividerView.setContentDescription(accessibilityText);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_divider_layout, parent, false);
        return new DividerViewHolder(itemView);
    }

    /**
     * Looks up the divider and closed views once at creation, so each bind avoids repeated
     * findViewById calls.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public View dividerView;
        public TextView closedView;

        public DividerViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.conversations_divider);
            closedView = itemView.findViewById(R.id.conversation_closed_view);
        }
    }

    //endregion
}
