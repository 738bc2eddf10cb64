/*
 * Handles the send action by validating the reply text and choosing which task to queue; blank
 * text is ignored. If the current issue fails the controller's validator, short text gets error
 * type 1, and an issue with a blank local id goes through pre-issue submission. Otherwise, when no
 * conversation has started or the last message is not an admin text-input prompt, a
 * StartNewConversationTask is queued. In the remaining case the text is checked against the
 * prompt's input type before a SubmitReportTask is queued.
 */
package app.support.conversation;

import android.view.View;

import app.chat.message.holders.ChatHost;
import app.session.HelpshiftUtils;
import app.conversation.view.ConversationView;
import app.conversation.issue.Issue;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.identified.IdentifiedMessage;
import app.conversation.queue.ConversationController;
import app.conversation.queue.StartNewConversationTask;
import app.conversation.queue.SubmitReportTask;
import app.conversation.sync.SyncController;
import app.retry.review.ReviewUtils;
import app.retry.task.SdkContext;

import com.helpshift.support.conversations.ConversationalFragment;

import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * Sends a msg to the server when user clicks on the send button
 */
public class MessageSubmitClickListener implements View.OnClickListener {

    public final ReplyBoxController host;

    public MessageSubmitClickListener(ReplyBoxController ctrl) {
        this.host = ctrl;
    }

    @Override
    public void onClick(View v) {
        ChatHost fragmentHost = host.fragmentHost;
        // Without a host there is no controller to read from, so the click is ignored.
        if (fragmentHost == null) return;

        ConversationController conversationController = ((ConversationalFragment) fragmentHost).r;
        // The text is read through the controller's conversationView cast to ReplyBoxController;
        // any other view type throws ClassCastException.
        String userMsg = ((ReplyBoxController) conversationController.conversationView).messageText.getText().toString();

        if (HelpshiftUtils.isBlank(userMsg)) {
            return;
        }
        SyncController syncController = conversationController.syncController;
        boolean valid = true;
        syncController.setBusy(true);
        String message = userMsg.trim();

        conversationController.prepareSend();
        Issue activeConversation = conversationController.issueQueue.current();
        if (!conversationController.issueValidator.isValid(activeConversation)) {
            // The trimmed message is counted with countCharacters and compared to lengthLimit;
            // with a limit of 10, a 9-character reply shows error type 1 and nothing is sent.
            if (HelpshiftUtils.countCharacters(message) < conversationController.lengthLimit.get()) {
                ((ReplyBoxController) conversationController.conversationView).showValidationError(1);
                return;
            }

            // An invalid issue with no local id is passed with the message to applyTitle and
            // submitPreissue, after which the method returns. An invalid issue that already has a
            // local id falls through to the checks below.
            if (HelpshiftUtils.isBlank(activeConversation.localId)) {
                conversationController.beginSubmit();

                HelpshiftUtils.logVerbose("Helpshift_ConvsatnlVM", "Trigger preissue creation via Conversational flow", null, null);
                Issue newIssue = conversationController.issueQueue.current();
                conversationController.applyTitle(newIssue, message);
                conversationController.submitPreissue(newIssue, message);
                return;
            }
        }

        if (!conversationController.conversationStarted) {
            conversationController.beginSubmit();
            SdkContext sdkContext = conversationController.dispatcher;
            sdkContext.executor.submit(new StartNewConversationTask(conversationController, message)).execute();
            return;
        }

        ChatMessage chat = conversationController.lastMessage;
        // Without an admin text-input prompt to answer, the reply is queued the same way as a
        // first message.
        if (!(chat instanceof AdminTextInputMessage)) {
            conversationController.beginSubmit();
            SdkContext sdkContext = conversationController.dispatcher;
            sdkContext.executor.submit(new StartNewConversationTask(conversationController, message)).execute();
            return;
        }

        AdminTextInputMessage adminTextInputMessage = (AdminTextInputMessage) chat;
        IdentifiedMessage textInput = adminTextInputMessage.textInput;
        // Type 2 must be a valid email, 3 a number, and 4 a date in the date-picker's pattern; any
        // other type leaves valid true.
        switch (textInput.messageType) {
            case 2:
                valid = HelpshiftUtils.isValidEmail(message);
                break;
            case 3:
                if (!HelpshiftUtils.isBlank(message)) {
                    // compiled lazily on first use
                    if (HelpshiftUtils.numberPattern == null) {
                        // Accepts an optional leading plus, one or more Unicode digits and an
                        // optional fraction: +12 and 3.50 match, while 1. and 1,5 do not.
                        HelpshiftUtils.numberPattern = Pattern.compile("^[+]?\\p{N}+(\\.\\p{N}+)?$");
                    }
                    valid = HelpshiftUtils.numberPattern.matcher(message).matches();
                } else {
                    valid = false;
                }
                break;
            case 4:
                try {
                    // Only a ParseException marks the date invalid; the parsed value is discarded,
                    // and the prompt listener's locale is used.
                    ReviewUtils.dateFormat("EEEE, MMMM dd, yyyy", textInput.listener.localeStore.getSdkLocale())
                            .parse(message.trim());
                } catch (ParseException e) {
                    valid = false;
                }
                break;
        }

        if (!valid) {
            ConversationView conversationView = conversationController.conversationView;
            int messageType = textInput.messageType;
            ((ReplyBoxController) conversationView).showValidationError(messageType);
            return;
        }

        ((ReplyBoxController) conversationController.conversationView).hideErrorText();
        // On success the view is refreshed and beginSubmit called before the SubmitReportTask is
        // queued with the prompt being answered.
        conversationController.refreshView();
        conversationController.beginSubmit();
        SdkContext sdkContext = conversationController.dispatcher;
        sdkContext.executor.submit(new SubmitReportTask(conversationController, message, adminTextInputMessage)).execute();
    }

}
