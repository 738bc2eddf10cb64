package app.support.conversation;

import app.conversation.message.SuggestionsMessage;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * What an FAQ opened from an agent's suggestions reports back to: the conversation screen, the
 * suggestions message and the question's publish id.
 */
public class SingleQuestionListener {

    public final ConversationalFragment fragment;
    public final SuggestionsMessage question;
    public final String publishId;

    public SingleQuestionListener(ConversationalFragment fragment, SuggestionsMessage question, String publishId) {
        this.fragment = fragment;
        this.question = question;
        this.publishId = publishId;
    }
}
