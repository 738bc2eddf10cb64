/*
 * Builds the footer row below a conversation, showing either a rating view or a button that starts
 * a new conversation. The adapter owns the context and the callback. Each FooterViewHolder is an
 * inner instance that styles its button from that context when created and reads the callback when
 * clicked. A click goes from the callback, as a ChatActionHandler, to its host, as a
 * ConversationalFragment, and then on to that fragment's controller.
 */
package app.chat.message.holders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.conversation.issue.Issue;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;

import com.helpshift.conversation.activeconversation.message.ConversationFooterState;
import com.helpshift.conversation.states.ConversationCSATState;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.widget.CSATView;

import live.hatch.kids.R;

public class FooterAdapter {
    public FooterCallback callback;
    public Context context;

    public FooterAdapter(Context context) {
        this.context = context;
    }

    /** The footer row; its button starts a new conversation, and its rating bar reports to it. */
    public FooterViewHolder createViewHolder(ViewGroup parent) {
        FooterViewHolder holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__messages_list_footer, parent, false));
        // The holder itself handles the button's clicks.
        holder.newConversationButton.setOnClickListener(holder);
        holder.csatView.h = holder;
        return holder;
    }

    /** A resolved conversation's footer: its rating until one is given, then a new conversation. */
    public void bindViewHolder(FooterViewHolder holder, Issue issue, ConversationFooterState state) {
        // A footer counts as rated once any rating state is recorded or the footer state already
        // asks for a new conversation; for example, NONE together with START_NEW_CONVERSATION
        // still shows the button.
        boolean rated = issue.csatState != ConversationCSATState.NONE || state == ConversationFooterState.START_NEW_CONVERSATION;
        holder.newConversationLayout.setVisibility(View.VISIBLE);
        // The rating view and the button are exclusive: exactly one of them is visible after each
        // bind.
        holder.csatView.setVisibility(rated ? View.GONE : View.VISIBLE);
        holder.newConversationButton.setVisibility(rated ? View.VISIBLE : View.GONE);
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CSATView.a {
        public final View itemView;
        public final TextView footerMessage;
        public final LinearLayout newConversationLayout;
        public final Button newConversationButton;
        public final CSATView csatView;
        public final TextView footerReason;
        /** The adapter of this footer, whose callback the rating dialog reports to. */
        public final FooterAdapter adapter = FooterAdapter.this;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            footerMessage = itemView.findViewById(R.id.footer_message);
            newConversationLayout = itemView.findViewById(R.id.hs__new_conversation);
            newConversationButton = itemView.findViewById(R.id.hs__new_conversation_btn);
            this.csatView = itemView.findViewById(R.id.csat_view_layout);
            footerReason = itemView.findViewById(R.id.hs__new_conversation_footer_reason);

            /* Setup the button layout. */
            GradientDrawable backgroundDrawable = (GradientDrawable)ContextCompat.getDrawable(context, R.drawable.hs__button_with_border);
            // The button background is the bordered drawable with a 1dp stroke in the accent color
            // and the footer prompt fill, inset by 4dp on the left and right and by 6dp on the top
            // and bottom.
            int thickness = (int)HelpshiftUtils.dpToPx(context, 1f);
            backgroundDrawable.setStroke(thickness, HelpshiftUtils.getThemeAttrColor(context, R.attr.colorAccent));
            backgroundDrawable.setColor(HelpshiftUtils.getThemeAttrColor(context, R.attr.hs__footerPromptBackground));
            int halfPadding = (int)HelpshiftUtils.dpToPx(context, 4f);
            int quartPadding = (int)HelpshiftUtils.dpToPx(context, 6f);
            newConversationButton.setBackground(new InsetDrawable(backgroundDrawable, halfPadding, quartPadding, halfPadding, quartPadding));

        }

        @Override
        public void onClick(View v) {
            // Without a callback or a host, a click does nothing; otherwise the callback must be a
            // ChatActionHandler and the host a ConversationalFragment, or the casts throw.
            if (callback != null) {
                ChatHost listener = ((ChatActionHandler)callback).host;
                if (listener != null) {
                    ((ConversationalFragment)listener).r.startNewConversation();
                }
            }
        }


    }

    /**
     * Declares no methods; a callback is only used after being cast to ChatActionHandler.
     */
    public interface FooterCallback {

    }

}
