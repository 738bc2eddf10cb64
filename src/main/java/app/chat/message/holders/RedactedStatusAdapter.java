/*
 * Renders a row reporting redaction in a conversation. createViewHolder inflates the layout and
 * finds its one text view, and bindViewHolder picks a single or counted string from
 * redactionLevel.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.message.ChatMessage;
import app.conversation.message.SystemRedactedMessage;
import live.hatch.kids.R;

public class RedactedStatusAdapter extends MessageAdapter {
    public RedactedStatusAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final RedactedStatusAdapter.RedactedStatusViewHolder statusViewHolder =
                (RedactedStatusAdapter.RedactedStatusViewHolder) viewHolder;
        final SystemRedactedMessage redactedMessage = (SystemRedactedMessage) message;

        final String text;
        // Levels above 1 use the multiple-form string with the level as its argument, so 3 fills
        // the text with 3. A level of 1, 0 or anything negative falls to the plain single-form
        // string.
        if (redactedMessage.redactionLevel > 1) {
            text = context.getString(R.string.hs__conversation_redacted_status_multiple, redactedMessage.redactionLevel);
        } else {
            text = context.getString(R.string.hs__conversation_redacted_status);
        }
        statusViewHolder.redactedView.setText(text);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_conversation_redacted_layout,
                parent, false);
        return new RedactedStatusAdapter.RedactedStatusViewHolder(itemView);
    }

    /**
     * Keeps the text view found once, so binding only sets text.
     */
    public class RedactedStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView redactedView;

        public RedactedStatusViewHolder(View itemView) {
            super(itemView);
            redactedView = itemView.findViewById(R.id.conversation_redacted_view);
        }
    }

    //endregion
}
