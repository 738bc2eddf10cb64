/*
 * Renders the issue-id header row of a conversation and offers a context menu on its label.
 * createViewHolder registers the holder itself as the label's context-menu listener.
 * bindViewHolder sets the row's top margin, the header text and its spoken text from the message
 * body. onCreateContextMenu splits the label's current text on '#' and hands the second part to
 * the ChatActionHandler.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.message.ChatMessage;
import app.conversation.message.SystemPublishMessage;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;
import live.hatch.kids.R;

public class PublishIdAdapter extends MessageAdapter {
    public PublishIdAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final PublishIdAdapter.PublishIdViewHolder publishViewHolder = (PublishIdAdapter.PublishIdViewHolder) viewHolder;
        final SystemPublishMessage publishMessage = (SystemPublishMessage) message;


        // The params are changed in place and then set back so the margin applies. Both branches
        // assign it, so a recycled row never keeps an old margin.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) publishViewHolder.itemView.getLayoutParams();

        // A published message gets 18dp above it, converted to pixels and cast to int; otherwise
        // the margin is zero.
        if (publishMessage.published) {
            //we have to show a top margin
            params.topMargin = (int) HelpshiftUtils.dpToPx(context, 18);
        } else {
            //no top margin.
            params.topMargin = 0;
        }
        publishViewHolder.itemView.setLayoutParams(params);

        String publishText = context.getString(R.string.hs__conversation_issue_id_header, publishMessage.body);
        publishViewHolder.publishIdView.setText(publishText);

        final String accessibilityText = context.getString(R.string.hs__conversation_publish_id_voice_over, publishMessage.body);
        publishViewHolder.publishIdView.setContentDescription(accessibilityText);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_publish_id_layout, parent, false);
        final PublishIdAdapter.PublishIdViewHolder publishIdViewHolder = new PublishIdAdapter.PublishIdViewHolder(itemView);
        // Registered once at creation rather than at bind, since the menu reads the label's text
        // at the moment it opens.
        publishIdViewHolder.publishIdView.setOnCreateContextMenuListener(publishIdViewHolder);
        return publishIdViewHolder;
    }

    public class PublishIdViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final TextView publishIdView;

        public PublishIdViewHolder(View itemView) {
            super(itemView);
            this.publishIdView = itemView.findViewById(R.id.issue_publish_id_label);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // With no callback set, no menu items are added.
            if (callback == null) {
                return;
            }
            // the label reads "<header>#<id>"; only the id part is offered
            final String[] idText = ((TextView) view).getText().toString().split("#");
            // A label with no '#' splits into one element, so no menu is built. With more than one
            // '#', only the part between the first two is passed, so "Issue #AB#1" yields "AB".
            if (idText.length > 1) {
                ((ChatActionHandler) callback).onCreatePublishIdContextMenu(contextMenu, idText[1]);
            }
        }
    }

    //endregion
}
