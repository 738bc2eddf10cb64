/*
 * Base for the adapters that turn one kind of chat message into a RecyclerView row: subclasses
 * inflate a holder in createViewHolder and fill it in bindViewHolder. Shared helpers turn newlines
 * into line breaks, build the spoken description from the sender's names, make links and URLs in a
 * TextView clickable, and show or hide views. The owner sets the public callback after
 * construction.
 */
package app.chat.message.holders;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.HelpshiftUtils;
import app.conversation.message.ChatMessage;
import app.chat.version.Linkifier;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.hatch.kids.R;

/**
 * Abstract class for handling Chat Message UI Operations
 */
public abstract class MessageAdapter<VH extends RecyclerView.ViewHolder, M extends ChatMessage> {

    /**
     * Null until assigned. SuggestionCallbackListener and SingleQuestionClickListener read it from
     * the adapter when clicked, while OptionsAdapter copies its current value into each listener
     * at bind time, so it should be set before rows are bound.
     */
    public MessageCallback callback;
    public Context context;

    public abstract VH createViewHolder(ViewGroup parent);
    /**
     * Holders are reused across messages, so an implementation sets or hides every view it may
     * have changed for an earlier message.
     */
    public abstract void bindViewHolder(VH holder, M message);

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public interface MessageCallback {
    }

    /**
     * Replaces all occurrences of newline charaters (\n) with HTML <br> tag
     * And then formats the message as HTML
     *
     * @param message - message that needs to be formatted
     * @return Formatted message
     */
    public String formatNewlines(String message) {
        message = message.replace("\n", "<br/>");
        // fromHtml turns the inserted tags back into line breaks and toString drops styling spans,
        // so "a\n<i>b</i> &amp; c" becomes "a", a newline, then "b & c".
        message = Html.fromHtml(message).toString();
        return message;
    }

    /**
     * Returns an accessibility description of message.
     */
    public String getVoiceOverDescription(ChatMessage message) {
        String name = message.getName();
        String firstName = message.getFirstName();
        String voiceOverDescription;
        // A blank first name selects the format that takes only the name; otherwise the format
        // gets the first name and then the name.
        if (HelpshiftUtils.isBlank(firstName)) {
            voiceOverDescription = context.getString(R.string.hs__agent_message_voice_over, name);
        } else {
            voiceOverDescription = context.getString(R.string.hs__agent_message_with_name_voice_over, firstName, name);
        }
        return voiceOverDescription;
    }


    public void linkifyText(TextView textView, Linkifier.LinkClickListener linkClickListener) {
        // Reads the text the view already shows, so callers must set the text first.
        CharSequence textViewText = textView.getText();
        final int LINKIFY_INFO_MASK = 0x0e;
        // A Spannable gets its links in place and needs no setText; any other text is copied into
        // a SpannableString, which is set back only if links were added.
        if (textViewText instanceof Spannable) {
            if (Linkifier.addLinks((Spannable) textViewText, LINKIFY_INFO_MASK, linkClickListener)) {
                // The link movement method is installed only when links were added, the view
                // allows clickable links and no LinkMovementMethod is set yet.
                MovementMethod existingMethod = textView.getMovementMethod();
                if ((existingMethod == null || !(existingMethod instanceof LinkMovementMethod))
                        && textView.getLinksClickable()) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } else {
            SpannableString spannableString = SpannableString.valueOf(textViewText);
            if (Linkifier.addLinks(spannableString, LINKIFY_INFO_MASK, linkClickListener)) {
                MovementMethod existingMethod = textView.getMovementMethod();
                if ((existingMethod == null || !(existingMethod instanceof LinkMovementMethod))
                        && textView.getLinksClickable()) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                textView.setText(spannableString);
            }
        }

        // Make web URLs in the text clickable as well.
        if (HelpshiftUtils.getUrlPattern() == null) {
            HelpshiftUtils.setUrlPattern(Pattern.compile("[^\\p{Z}\\n\\p{Ps}]+://[^\\p{Z}\\n\\p{Pe}.]+(\\.[^\\p{Z}\\n\\p{Pe}.]+)*"));
        }
        Pattern urlPattern = HelpshiftUtils.getUrlPattern();
        // The text is read again because the branch above may have replaced it; valueOf makes a
        // copy unless the text is already a SpannableString.
        Spannable spannable = SpannableString.valueOf(textView.getText());
        Matcher matcher = urlPattern.matcher(spannable);
        boolean hasLinks = false;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String url = matcher.group(0);
            String[] prefixes = {""};
            boolean hasPrefix = false;
            for (int i = 0; i < prefixes.length; i++) {
                if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                    if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                        url = prefixes[i] + url.substring(prefixes[i].length());
                    }
                    hasPrefix = true;
                    break;
                }
            }
            if (!hasPrefix) {
                url = prefixes[0] + url;
            }
            // The span built from the URL and the listener covers exactly the match, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside it.
            spannable.setSpan(new com.helpshift.util.HSLinkify$3(url, linkClickListener, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLinks = true;
        }
        // The view is only updated when at least one URL matched.
        if (hasLinks) {
            textView.setText(spannable);
            MovementMethod existingMethod = textView.getMovementMethod();
            if ((existingMethod == null || !(existingMethod instanceof LinkMovementMethod))
                    && textView.getLinksClickable()) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    public void applyScreenMargins(ViewGroup.LayoutParams params) {
        final ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) params;
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.hs__screen_to_conversation_view_ratio,
                typedValue, true);
        marginLayoutParams.setMargins(
                (int) (screenWidth * typedValue.getFloat() * 0.2F),
                marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin,
                marginLayoutParams.bottomMargin);
    }

    public void setVisible(View viewToShow, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        if (visible) {
            viewToShow.setVisibility(View.VISIBLE);
        } else {
            viewToShow.setVisibility(View.GONE);
        }
    }
}
