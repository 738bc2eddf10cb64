/*
 * Renders a user text message as a faded italic bubble without any send-state handling.
 * createViewHolder inflates hs__msg_txt_user, passes the container's layout params to
 * applyScreenMargins once and registers the holder for long-press menus; bindViewHolder then fills
 * text, bubble, date and accessibility label from each ChatMessage. Long-press text reaches the
 * inherited callback, which must be a ChatActionHandler when set.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;
import app.util.StringBuilderFactory;

import live.hatch.kids.R;

public class UserTextFadedRenderer extends MessageAdapter {
    public UserTextFadedRenderer(Context context) {
        super(context);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ChatMessage chatMessage) {
        // No blank-body check is made here, unlike the admin renderers, so an empty body still
        // shows a bubble holding only the no-break space.
        UserTextFadedHolder userTextFadedHolder = (UserTextFadedHolder) viewHolder;
        // trailing no-break space keeps the italic text from being clipped
        userTextFadedHolder.messageText.setText(this.formatNewlines(chatMessage.body) + "\u00a0");
        TextView textView = userTextFadedHolder.messageText;
        // 2 = Typeface.ITALIC
        textView.setTypeface(textView.getTypeface(), 2);
        // Italic and the 0.55 alpha are reapplied on each bind, so every row from this renderer
        // looks the same whatever the holder showed before.
        textView.setAlpha(0.55f);
        // The label is always the sent-message voice-over with the message's voice-over date; no
        // failed or sending variant exists here.
        userTextFadedHolder.messageLayout.setContentDescription(this.context.getString(R.string.hs__user_sent_message_voice_over, chatMessage.getVoiceOverDate()));
        // No link listener is given, unlike the admin renderers, which pass one tied to the
        // message.
        linkifyText(userTextFadedHolder.messageText, null);
        BooleanPair booleanPair = chatMessage.viewState;
        // secondFlag picks the rounded bubble over the user bubble; both are tinted with the user
        // bubble color attribute.
        HelpshiftUtils.setBackgroundWithTint(this.context, userTextFadedHolder.containerLayout, booleanPair.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_user, R.attr.hs__chatBubbleUserBackgroundColor);
        userTextFadedHolder.dateText.setText(chatMessage.getDateText());
        setVisible(userTextFadedHolder.dateText, booleanPair.firstFlag);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = StringBuilderFactory.inflate(viewGroup, R.layout.hs__msg_txt_user, viewGroup, false);
        UserTextFadedHolder userTextFadedHolder = new UserTextFadedHolder(inflate);
        // Margins are applied once at creation rather than per bind, since the container and its
        // layout params stay with this holder for its whole life.
        applyScreenMargins(userTextFadedHolder.containerLayout.getLayoutParams());
        userTextFadedHolder.messageText.setOnCreateContextMenuListener(userTextFadedHolder);
        return userTextFadedHolder;
    }

    public final class UserTextFadedHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final FrameLayout containerLayout;
        public final TextView dateText;
        public final View messageLayout;
        public final TextView messageText;

        public UserTextFadedHolder(View view) {
            super(view);
            this.messageText = (TextView) view.findViewById(R.id.user_message_text);
            this.dateText = (TextView) view.findViewById(R.id.user_date_text);
            this.containerLayout = (FrameLayout) view.findViewById(R.id.user_message_container);
            this.messageLayout = view.findViewById(R.id.user_text_message_layout);
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            MessageAdapter messageAdapter = UserTextFadedRenderer.this;
            // The view is always messageText, the only view given this listener; without a
            // callback no items are added.
            if (messageAdapter.callback != null) {
                ((ChatActionHandler) messageAdapter.callback).populateContextMenu(contextMenu, ((TextView) view).getText().toString());
            }
        }
    }
}
