/*
 * Opens the FAQ behind a tapped suggestion. The suggestion's publish id and language and the
 * message's source go into the host's bundle. The flow fragment container is then replaced with a
 * SingleQuestionFragment built from that bundle. The host is reached through the adapter's
 * callback, read at click time and cast to ChatActionHandler, and then through that callback's
 * host, cast to ConversationalFragment.
 */
package app.chat.message.holders;

import android.view.View;

import app.session.HelpshiftUtils;
import app.conversation.message.SuggestionsMessage;
import app.support.host.SupportFragmentHost;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.SingleQuestionListener;

import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;

import live.hatch.kids.R;

/**
 * Handle click on FAQ's
 */
public class SingleQuestionClickListener implements View.OnClickListener {
    public final AdminSuggestionsAdapter adapter;
    public final SuggestionsMessage question;
    public final SuggestionsMessage.Suggestion option;

    public SingleQuestionClickListener(AdminSuggestionsAdapter adapter, SuggestionsMessage question, SuggestionsMessage.Suggestion option) {
        this.adapter = adapter;
        this.question = question;
        this.option = option;
    }


    @Override
    public void onClick(View v) {
        final MessageAdapter.MessageCallback callback = adapter.callback;
        String faqPublishId = option.publishId;
        String faqLanguage = option.language;

        // The adapter's callback must already be set when a tap arrives; only a null host is
        // checked.
        ChatHost listener = ((ChatActionHandler)callback).host;
        if (listener != null) {
            ConversationalFragment fragment = (ConversationalFragment)listener;
            SupportFragmentHost host = fragment.s();
            String faqSource = question.source;
            SingleQuestionListener singleQuestionListener = new SingleQuestionListener(fragment, question, faqPublishId);
            boolean isScreenLarge = HelpshiftUtils.isScreenLarge(host.context);
            // These keys overwrite any earlier values in the host's bundle, so each tap passes
            // only the latest suggestion.
            host.bundle.putString("questionPublishId", faqPublishId);
            host.bundle.putString("questionLanguage", faqLanguage);
            host.bundle.putString("questionSource", faqSource);
            HelpshiftUtils.replaceFragmentByClassName(host.fragmentManager,
                    R.id.flow_fragment_container,
                    SingleQuestionFragment.t(host.bundle, 3, isScreenLarge, singleQuestionListener),
                    null,
                    false);
        }
    }
}
