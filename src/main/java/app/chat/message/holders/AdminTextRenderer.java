/*
 * Binds plain admin text messages into RecyclerView rows inflated from hs__msg_txt_admin.
 * createViewHolder builds the holder and makes it the context-menu listener of the message text;
 * bindViewHolder fills it for each ChatMessage, choosing bubble shape and date visibility from the
 * message's viewState flags. Long-press and link events leave through the inherited callback,
 * which is looked up when the event fires and must then be a ChatActionHandler.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;
import app.util.StringBuilderFactory;

import live.hatch.kids.R;

public class AdminTextRenderer extends MessageAdapter {
    public AdminTextRenderer(Context context) {
        super(context);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ChatMessage chatMessage) {
        AdminTextHolder adminTextHolder = (AdminTextHolder) viewHolder;
        // Blank bodies collapse the row (GONE) and skip everything else, so a later visible bind
        // must first restore VISIBLE, as the next line does.
        if (HelpshiftUtils.isBlank(chatMessage.body)) {
            adminTextHolder.messageLayout.setVisibility(8);
            return;
        }
        adminTextHolder.messageLayout.setVisibility(0);
        // The text keeps the layout's default style: no italic, fade or trailing space is added
        // here.
        adminTextHolder.messageText.setText(this.formatNewlines(chatMessage.body));
        BooleanPair booleanPair = chatMessage.viewState;
        // secondFlag true gives the rounded bubble, false the admin bubble; both are tinted with
        // the admin bubble color attribute.
        HelpshiftUtils.setBackgroundWithTint(this.context, adminTextHolder.containerLayout, booleanPair.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin, R.attr.hs__chatBubbleAdminBackgroundColor);
        adminTextHolder.dateText.setText(chatMessage.getDateText());
        setVisible(adminTextHolder.dateText, booleanPair.firstFlag);
        adminTextHolder.messageLayout.setContentDescription(getVoiceOverDescription(chatMessage));
        // Link events go to a ConversationCallbackAdapter built from this renderer and the message
        // bound here.
        linkifyText(adminTextHolder.messageText, new ConversationCallbackAdapter(this, chatMessage));
    }

    @Override // app.chat.message.holders.MessageAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = StringBuilderFactory.inflate(viewGroup, R.layout.hs__msg_txt_admin, viewGroup, false);
        AdminTextHolder adminTextHolder = new AdminTextHolder(inflate);
        adminTextHolder.messageText.setOnCreateContextMenuListener(adminTextHolder);
        return adminTextHolder;
    }

    public final class AdminTextHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final View containerLayout;
        public final TextView dateText;
        public final View messageLayout;
        public final TextView messageText;

        public AdminTextHolder(View view) {
            super(view);
            this.messageLayout = view.findViewById(R.id.admin_text_message_layout);
            this.messageText = (TextView) view.findViewById(R.id.admin_message_text);
            this.dateText = (TextView) view.findViewById(R.id.admin_date_text);
            this.containerLayout = view.findViewById(R.id.admin_message_container);
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            MessageAdapter messageAdapter = AdminTextRenderer.this;
            // The view is always messageText, the only view registered with this listener; a null
            // callback means no menu items are added.
            if (messageAdapter.callback != null) {
                ((ChatActionHandler) messageAdapter.callback).populateContextMenu(contextMenu, ((TextView) view).getText().toString());
            }
        }
    }
}
