/*
 * Binds an admin text message into a row: a bubble whose shape depends on viewState.secondFlag, a
 * spoken description built from the sender's names, and a date shown only when viewState.firstFlag
 * is set. The displayed text is the string resource hs__cr_msg, not the message's own text.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.HelpshiftUtils;
import app.conversation.message.AdminTextMessage;

import live.hatch.kids.R;

public class AdminTextAdapter extends MessageAdapter<AdminTextAdapter.AdminTextViewHolder, AdminTextMessage> {

    public AdminTextAdapter(Context context) {
        super(context);
    }

    @Override
    public AdminTextViewHolder createViewHolder(ViewGroup parent) {
        // Inflates against the parent without attaching, leaving RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_txt_admin, parent, false);
        return new AdminTextViewHolder(view);
    }

    @Override
    public void bindViewHolder(AdminTextViewHolder holder, AdminTextMessage adminTextMessage) {
        holder.messageText.setText(R.string.hs__cr_msg);
        // Same bubble choice as the suggestions row: rounded when secondFlag is set, otherwise the
        // admin bubble, tinted with the admin bubble color.
        final int balloonDrawable = adminTextMessage.viewState.secondFlag
                ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        HelpshiftUtils.setBackgroundWithTint(context,
                holder.messageContainer,
                balloonDrawable,
                R.attr.hs__chatBubbleAdminBackgroundColor);
        // The date text is only refreshed when it will be shown; setVisible below hides it
        // otherwise, so a reused holder's stale date never appears.
        if (adminTextMessage.viewState.firstFlag) {
            holder.dateText.setText(adminTextMessage.getDateText());
        }
        holder.messageLayout.setContentDescription(
                getVoiceOverDescription(adminTextMessage));
        setVisible(holder.dateText, adminTextMessage.viewState.firstFlag);
    }

    public final class AdminTextViewHolder extends RecyclerView.ViewHolder {
        public final View messageLayout;
        public final TextView messageText;
        public final TextView dateText;
        public final View messageContainer;

        public AdminTextViewHolder(View itemView) {
            super(itemView);

            messageLayout = itemView.findViewById(R.id.admin_text_message_layout);
            messageText = itemView.findViewById(R.id.admin_message_text);
            dateText = itemView.findViewById(R.id.admin_date_text);
            messageContainer = itemView.findViewById(R.id.admin_message_container);
        }
    }
}
