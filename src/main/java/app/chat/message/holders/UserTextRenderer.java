/*
 * Renders a user text message whose look follows the ordinal of its UserMessageState.
 * bindViewHolder works in two phases: it first chooses date text, date color, alpha, accessibility
 * label and the linkify, enabled and retry flags from the ordinal, then applies them all to the
 * UserTextHolder. The holder serves as both retry-click and context-menu listener, each reporting
 * to the inherited callback, which must be a ChatActionHandler when set; createViewHolder applies
 * screen margins to the container once.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.conversation.activeconversation.message.UserMessageState;

import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.conversation.message.UserTextMessage;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;
import app.util.StringBuilderFactory;

import live.hatch.kids.R;

public class UserTextRenderer extends MessageAdapter {
    public UserTextRenderer(Context context) {
        super(context);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ChatMessage chatMessage) {
        UserTextHolder userTextHolder = (UserTextHolder) viewHolder;
        // Messages routed here must be UserTextMessage; any other ChatMessage fails this cast.
        UserTextMessage userTextMessage = (UserTextMessage) chatMessage;
        UserMessageState userMessageState = userTextMessage.state;
        userTextHolder.messageText.setText(this.formatNewlines(userTextMessage.body));
        // Defaults: 0.5 alpha, the secondary text color for the date, linkified and enabled text,
        // and no retry; each branch changes only what it needs.
        float alpha = 0.5f;
        // android.R.attr.textColorSecondary
        int dateColor = HelpshiftUtils.getThemeAttrColor(this.context, 16842808);
        int ordinal = userMessageState.ordinal();
        String contentDescription = "";
        String dateString;
        boolean linkify = true;
        boolean enabled = true;
        boolean showRetry = false;
        // Ordinal 0 is the only state with a retry button; it shows the sending-fail string in the
        // error color and does not linkify.
        if (ordinal == 0) {
            dateString = this.context.getString(R.string.hs__sending_fail_msg);
            contentDescription = this.context.getString(R.string.hs__user_failed_message_voice_over);
            dateColor = HelpshiftUtils.getThemeAttrColor(this.context, R.attr.hs__errorTextColor);
            linkify = false;
            showRetry = true;
        } else if (ordinal == 1) {
            dateString = this.context.getString(R.string.hs__sending_fail_msg);
            contentDescription = this.context.getString(R.string.hs__user_failed_message_voice_over);
            dateColor = HelpshiftUtils.getThemeAttrColor(this.context, R.attr.hs__errorTextColor);
            alpha = 0.5f;
        } else if (ordinal == 2) {
            dateString = this.context.getString(R.string.hs__sending_msg);
            contentDescription = this.context.getString(R.string.hs__user_sending_message_voice_over);
            linkify = false;
            enabled = false;
        } else if (ordinal == 3) {
            dateString = userTextMessage.getDateText();
            contentDescription = this.context.getString(R.string.hs__user_sent_message_voice_over, userTextMessage.getVoiceOverDate());
            alpha = 1.0f;
        } else {
            dateString = "";
        }
        userTextHolder.messageLayout.setContentDescription(contentDescription);
        userTextHolder.dateText.setTextColor(dateColor);
        // Alpha goes on the whole container, so the bubble and its text fade together.
        userTextHolder.containerLayout.setAlpha(alpha);
        if (linkify) {
            linkifyText(userTextHolder.messageText, null);
        }
        // enabled is written on every bind, which re-enables text that an earlier ordinal-2 bind
        // disabled.
        userTextHolder.messageText.setEnabled(enabled);
        setVisible(userTextHolder.retryButton, showRetry);
        BooleanPair booleanPair = userTextMessage.viewState;
        HelpshiftUtils.setBackgroundWithTint(this.context, userTextHolder.containerLayout, booleanPair.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_user, R.attr.hs__chatBubbleUserBackgroundColor);
        userTextHolder.dateText.setText(dateString);
        setVisible(userTextHolder.dateText, booleanPair.firstFlag);
        // The retry listener is cleared for every state but 0, so a recycled holder stops reacting
        // to retry taps from an earlier failed message.
        if (showRetry) {
            userTextHolder.retryButton.setOnClickListener(userTextHolder);
        } else {
            userTextHolder.retryButton.setOnClickListener(null);
        }
    }

    @Override // app.chat.message.holders.MessageAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = StringBuilderFactory.inflate(viewGroup, R.layout.hs__msg_txt_user, viewGroup, false);
        UserTextHolder userTextHolder = new UserTextHolder(inflate);
        // Screen margins are applied once when the holder is created, not on each bind.
        applyScreenMargins(userTextHolder.containerLayout.getLayoutParams());
        userTextHolder.messageText.setOnCreateContextMenuListener(userTextHolder);
        return userTextHolder;
    }

    public final class UserTextHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
        public final FrameLayout containerLayout;
        public final TextView dateText;
        public final View messageLayout;
        public final TextView messageText;
        public final ImageView retryButton;

        public UserTextHolder(View view) {
            super(view);
            this.messageText = (TextView) view.findViewById(R.id.user_message_text);
            this.dateText = (TextView) view.findViewById(R.id.user_date_text);
            this.containerLayout = (FrameLayout) view.findViewById(R.id.user_message_container);
            this.retryButton = (ImageView) view.findViewById(R.id.user_message_retry_button);
            this.messageLayout = view.findViewById(R.id.user_text_message_layout);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            MessageAdapter.MessageCallback messageCallback = UserTextRenderer.this.callback;
            // The reported position can be RecyclerView.NO_POSITION if the adapter has pending
            // changes; it is passed on unchanged.
            if (messageCallback != null) {
                ((ChatActionHandler) messageCallback).onItemClick(getAdapterPosition());
            }
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            MessageAdapter messageAdapter = UserTextRenderer.this;
            // Only messageText registers this listener, so the view is always a TextView; a null
            // callback adds no items.
            if (messageAdapter.callback != null) {
                ((ChatActionHandler) messageAdapter.callback).populateContextMenu(contextMenu, ((TextView) view).getText().toString());
            }
        }
    }
}
