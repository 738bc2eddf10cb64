/*
 * Renders an admin message asking the user to review the app, with a fixed text, an action button
 * and an optional date line. Binding hides the button once the message is accepted and wires
 * ReviewRequestClickListener only while the message is pending. A rebind of a recycled row
 * therefore always replaces the previous row's listener.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;

import app.util.StringBuilderFactory;
import app.session.HelpshiftUtils;
import app.conversation.message.AppReviewRequestMessage;
import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;

public class ReviewRequestViewHolder extends MessageAdapter {

    public ReviewRequestViewHolder(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = StringBuilderFactory.inflate(parent, R.layout.hs__msg_review_request, parent, false);
        return new ReviewRequestViews(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder0, ChatMessage message) {
        ReviewRequestViews holder = (ReviewRequestViews) holder0;
        AppReviewRequestMessage requestMessage = (AppReviewRequestMessage) message;
        holder.messageText.setText(R.string.hs__review_request_message);
        // Button visibility follows accepted, while the listener below follows pending; the two
        // flags are read independently.
        if (requestMessage.accepted) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
        }

        BooleanPair flags = requestMessage.viewState;
        // secondFlag selects the rounded bubble drawable, otherwise the admin bubble; both are
        // tinted with the admin background colour attribute.
        int resId = flags.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        int attrId = R.attr.hs__chatBubbleAdminBackgroundColor;
        HelpshiftUtils.setBackgroundWithTint(context, holder.messageContainer, resId, attrId);
        // Date text is set only when it will be shown, and setVisible hides the view otherwise.
        if (flags.firstFlag) {
            holder.dateText.setText(requestMessage.getDateText());
        }
        setVisible(holder.dateText, flags.firstFlag);

        if (requestMessage.pending) {
            holder.actionButton.setOnClickListener(new ReviewRequestClickListener(this, requestMessage));
        } else {
            // Clearing is needed because view holders are reused: without it a recycled button
            // would still fire for the message bound earlier.
            holder.actionButton.setOnClickListener(null);
        }

        String description = getVoiceOverDescription(requestMessage);
        holder.messageLayout.setContentDescription(description);
    }

    public final class ReviewRequestViews extends RecyclerView.ViewHolder {
        public final View messageLayout;
        public final TextView messageText;
        public final Button actionButton;
        public final TextView dateText;
        public final View messageContainer;

        /**
         * Looks up every child once per inflated row, so bind does no findViewById calls.
         */
        public ReviewRequestViews(final View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.admin_review_message_layout);
            messageText = itemView.findViewById(R.id.review_request_message);
            actionButton = itemView.findViewById(R.id.review_request_button);
            dateText = itemView.findViewById(R.id.review_request_date);
            messageContainer = itemView.findViewById(R.id.review_request_message_container);
        }
    }
}
