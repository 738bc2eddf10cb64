/*
 * Binds a suggestions message into a row: an optional admin text bubble with clickable links, a
 * table of tappable suggestions separated by divider rows, and an optional date. Tapping a
 * suggestion goes to a SingleQuestionClickListener, and a link tap goes to a
 * SuggestionCallbackListener. Both listeners hold this adapter, so they read its callback when
 * clicked rather than when bound. Every bind clears and rebuilds the table, since the holder may
 * still show an earlier message's suggestions.
 */
package app.chat.message.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.HelpshiftUtils;
import app.conversation.message.SuggestionsMessage;

import live.hatch.kids.R;

public class AdminSuggestionsAdapter extends MessageAdapter<AdminSuggestionsAdapter.SuggestionsViewHolder, SuggestionsMessage> {

    public AdminSuggestionsAdapter(Context context) {
        super(context);
    }

    @Override
    public SuggestionsViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_admin_suggesstions_container, parent, false);
        return new SuggestionsViewHolder(view);
    }

    @Override
    public void bindViewHolder(SuggestionsViewHolder holder, SuggestionsMessage suggestionsMessage) {
        // A blank text hides the whole bubble and skips the formatting, link and description steps
        // below; the suggestions table is still built.
        if (HelpshiftUtils.isBlank(suggestionsMessage.messageText)) {
            holder.messageContainer.setVisibility(View.GONE);
        } else {
            holder.messageContainer.setVisibility(View.VISIBLE);
            // Newlines survive as line breaks while HTML markup is reduced to plain text, so
            // "Hi\n<b>there</b>" shows as two lines, "Hi" and "there".
            holder.messageText.setText(formatNewlines(suggestionsMessage.messageText));
            // secondFlag picks the rounded bubble shape, otherwise the admin bubble; either one is
            // tinted with the admin bubble color.
            int balloonDrawable = suggestionsMessage.viewState.secondFlag ?
                    R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
            HelpshiftUtils.setBackgroundWithTint(context,
                    holder.messageContainer,
                    balloonDrawable,
                    R.attr.hs__chatBubbleAdminBackgroundColor);
            holder.messageContainer.setContentDescription(
                    getVoiceOverDescription(suggestionsMessage));
            // Links are added after setText because linkifyText works on the text the view already
            // holds.
            SuggestionCallbackListener suggestionCallbackListener = new SuggestionCallbackListener(this, suggestionsMessage);
            linkifyText(holder.messageText, suggestionCallbackListener);
        }

        // Remove all buttons first, otherwise we can get duplicate buttons.
        holder.suggestionsTable.removeAllViews();

        TableRow lastRow = null;
        // Each suggestion adds two rows, its item and then a divider, and lastRow always points at
        // the latest divider.
        for (int i = 0, size = suggestionsMessage.suggestions.size(); i < size; ++i) {
            SuggestionsMessage.Suggestion suggestion = suggestionsMessage.suggestions.get(i);
            View suggestionLayout = LayoutInflater.from(context).inflate(R.layout.hs__msg_admin_suggesstion_item, null);
            TextView suggestionTextView = suggestionLayout.findViewById(R.id.admin_suggestion_message);
            suggestionTextView.setText(suggestion.text);
            /* Tint the arrow that appears on the right of the suggestions. */
            Drawable arrowDrawable = suggestionTextView.getCompoundDrawablesRelative()[2];
            // The arrow is index 2 of the relative compound drawables, the end one, which sits on
            // the left in right-to-left layouts.
            HelpshiftUtils.tintDrawable(context, arrowDrawable, R.attr.hs__adminFaqSuggestionArrowColor);
            TableRow suggestionRow = new TableRow(context);
            suggestionRow.addView(suggestionLayout);
            View dividerLayout = LayoutInflater.from(context).inflate(R.layout.hs__section_divider, null);
            View divider = dividerLayout.findViewById(R.id.divider);
            divider.setBackgroundColor(HelpshiftUtils.getThemeAttrColor(context,
                    R.attr.hs__contentSeparatorColor));
            lastRow = new TableRow(context);
            lastRow.addView(dividerLayout);
            holder.suggestionsTable.addView(suggestionRow);
            holder.suggestionsTable.addView(lastRow);
            // The whole item, not only its text, opens the chosen suggestion.
            suggestionLayout.setOnClickListener(new SingleQuestionClickListener(this, suggestionsMessage, suggestion));
        }
        // Dropping the last divider leaves dividers only between suggestions: three suggestions
        // add six rows and keep five.
        holder.suggestionsTable.removeView(lastRow);

        // The date is shown only when firstFlag is set; when hidden, its old text stays in place
        // but takes no space.
        setVisible(holder.dateText, suggestionsMessage.viewState.firstFlag);
        if (suggestionsMessage.viewState.firstFlag) {
            holder.dateText.setText(suggestionsMessage.getDateText());
        }

        // The outer layout gets the spoken description too, so it is set even when the text bubble
        // is hidden.
        holder.messageLayout.setContentDescription(getVoiceOverDescription(suggestionsMessage));
    }

    public final class SuggestionsViewHolder extends RecyclerView.ViewHolder {
        public final TableLayout suggestionsTable;
        public final TextView messageText;
        public final TextView dateText;
        public final View messageContainer;
        public final View messageLayout;

        public SuggestionsViewHolder(View itemView) {
            super(itemView);

            messageLayout = itemView.findViewById(R.id.admin_suggestion_message_layout);
            suggestionsTable = itemView.findViewById(R.id.suggestionsListStub);
            messageText = itemView.findViewById(R.id.admin_message_text);
            messageContainer = itemView.findViewById(R.id.admin_message_container);
            dateText = itemView.findViewById(R.id.admin_date_text);
        }
    }
}
