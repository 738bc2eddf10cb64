/*
 * Renders a date separator row in the conversation. bindViewHolder sets the row's top margin from
 * the allowed flag and shows createdAt as a written-out date in the configuration's first locale.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Locale;

import app.conversation.message.ChatMessage;
import app.conversation.message.SystemDateMessage;
import app.retry.review.ReviewUtils;
import app.session.HelpshiftUtils;
import live.hatch.kids.R;

public class SystemMessageAdapter extends MessageAdapter {
    public SystemMessageAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final SystemMessageAdapter.SystemMessageViewHolder systemViewHolder = (SystemMessageAdapter.SystemMessageViewHolder) viewHolder;
        final SystemDateMessage systemMessage = (SystemDateMessage) message;

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) systemViewHolder.itemView.getLayoutParams();

        // Allowed rows get 18dp above them and others 2dp, both converted to pixels and cast to
        // int. The params are set back so the change applies to a recycled row.
        if (systemMessage.allowed) {
            //we have to show a top margin
            params.topMargin = (int) HelpshiftUtils.dpToPx(context, 18);
        } else {
            params.topMargin = (int) HelpshiftUtils.dpToPx(context, 2);
        }
        systemViewHolder.itemView.setLayoutParams(params);

        // Takes the first locale in the configuration's list, so weekday and month names follow
        // the top language setting.
        final Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Date reads createdAt as epoch milliseconds. The pattern spells out weekday and month
        // names, and dd pads a single-digit day, so the fifth shows as 05.
        systemViewHolder.messageText.setText(ReviewUtils.dateFormat("EEEE, MMMM dd, yyyy", locale).format(new Date(systemMessage.createdAt)));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_layout, parent, false);
        return new SystemMessageAdapter.SystemMessageViewHolder(itemView);
    }

    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            this.messageText = itemView.findViewById(R.id.system_message);
        }
    }

    //endregion
}
