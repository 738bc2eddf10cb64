/*
 * Binds admin-authored text messages into RecyclerView rows drawn as faded italic text.
 * createViewHolder inflates hs__msg_txt_admin once per row and registers the holder as the message
 * text's context-menu listener; bindViewHolder then fills that holder for each ChatMessage.
 * Actions leave through the inherited callback: a long-press hands the shown text to
 * populateContextMenu, and link events go through a MessageActionListener tied to the bound
 * message. The callback is read when the event fires and must be a ChatActionHandler whenever it
 * is set.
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

public class AdminDateTextRenderer extends MessageAdapter {
    public AdminDateTextRenderer(Context context) {
        super(context);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ChatMessage chatMessage) {
        AdminDateTextHolder adminDateTextHolder = (AdminDateTextHolder) viewHolder;
        // A blank body hides the whole message layout (GONE) and returns at once, so the bubble,
        // date and listeners keep whatever an earlier bind of this recycled holder left; the next
        // non-blank bind sets VISIBLE again first.
        if (HelpshiftUtils.isBlank(chatMessage.body)) {
            adminDateTextHolder.messageLayout.setVisibility(8);
            return;
        }
        adminDateTextHolder.messageLayout.setVisibility(0);
        // trailing no-break space keeps the italic text from being clipped
        adminDateTextHolder.messageText.setText(this.formatNewlines(chatMessage.body) + "\u00a0");
        TextView textView = adminDateTextHolder.messageText;
        // 2 = Typeface.ITALIC
        textView.setTypeface(textView.getTypeface(), 2);
        // Italic style and the 0.55 alpha are applied on every bind, so every row from this
        // renderer gets the same faded look whatever the holder showed before.
        textView.setAlpha(0.55f);
        BooleanPair booleanPair = chatMessage.viewState;
        // secondFlag true picks the rounded bubble, false the admin bubble; either drawable is
        // tinted with the admin bubble color attribute.
        HelpshiftUtils.setBackgroundWithTint(this.context, adminDateTextHolder.containerLayout, booleanPair.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin, R.attr.hs__chatBubbleAdminBackgroundColor);
        adminDateTextHolder.dateText.setText(chatMessage.getDateText());
        // The date text is filled in every time, and firstFlag alone, through setVisible, decides
        // whether it shows.
        setVisible(adminDateTextHolder.dateText, booleanPair.firstFlag);
        adminDateTextHolder.messageLayout.setContentDescription(getVoiceOverDescription(chatMessage));
        // Link events report back through a MessageActionListener holding this message, so a
        // selected option reaches the callback together with the message that was bound here.
        linkifyText(adminDateTextHolder.messageText, new MessageActionListener(this, chatMessage));
    }

    @Override // app.chat.message.holders.MessageAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = StringBuilderFactory.inflate(viewGroup, R.layout.hs__msg_txt_admin, viewGroup, false);
        AdminDateTextHolder adminDateTextHolder = new AdminDateTextHolder(inflate);
        // Only the message TextView gets this listener, which is why onCreateContextMenu can cast
        // its view argument to TextView.
        adminDateTextHolder.messageText.setOnCreateContextMenuListener(adminDateTextHolder);
        return adminDateTextHolder;
    }

    public final class AdminDateTextHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final View containerLayout;
        public final TextView dateText;
        public final View messageLayout;
        public final TextView messageText;

        public AdminDateTextHolder(View view) {
            super(view);
            this.messageLayout = view.findViewById(R.id.admin_text_message_layout);
            this.messageText = (TextView) view.findViewById(R.id.admin_message_text);
            this.dateText = (TextView) view.findViewById(R.id.admin_date_text);
            this.containerLayout = view.findViewById(R.id.admin_message_container);
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            MessageAdapter messageAdapter = AdminDateTextRenderer.this;
            // With no callback set, the long-press adds no menu items; otherwise the full shown
            // text, including the trailing no-break space, is passed on.
            if (messageAdapter.callback != null) {
                ((ChatActionHandler) messageAdapter.callback).populateContextMenu(contextMenu, ((TextView) view).getText().toString());
            }
        }
    }
}
