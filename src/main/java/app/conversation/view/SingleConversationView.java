/*
 * A viewable conversation that holds a single Issue. h loads issues through a.source, passes the
 * result to a.deactivateIfEmpty, keeps the first one, resets its display state and gives each of
 * its messages the context c and b. Later calls read that stored Issue: p merges remote messages
 * whose conversation id matches, q attaches a list observer, and d wraps the Issue as a one-item
 * list. For that reason h has to run before them.
 */
package app.conversation.view;

import com.helpshift.conversation.activeconversation.ViewableConversation;

import app.sdk.common.observer.ListObserver;
import sdk.core.common.platform.AppConfig;
import app.retry.task.SdkContext;
import app.conversation.source.PreissueSync;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.queue.ConversationController;
import app.user.model.UserProfile2;

import java.util.Collections;
import java.util.List;

public class SingleConversationView extends ViewableConversation {
    /**
     * Within this class only h assigns this field, so it stays null until h runs.
     */
    public Issue conversation;


    public SingleConversationView(AppConfig appConfig, SdkContext sdkContext, UserProfile2 userProfile, PreissueSync preissueSync, ConversationController conversationController) {
        super(appConfig, sdkContext, userProfile, preissueSync, conversationController);
    }

    @Override
    public Issue c() {
        return conversation;
    }

    @Override
    public ConversationSnapshot e() {
        return a(conversation);
    }

    @Override
    public ConversationType f() {
        return ConversationType.SINGLE;
    }

    @Override
    public synchronized void h() {
        List<Issue> result = a.source.loadMessages(null, null, a.window);
        a.deactivateIfEmpty(result);

        // result must hold at least one Issue, since get(0) throws on an empty list. Any further
        // issues are ignored.
        conversation = result.get(0);

        conversation.displayState = DisplayState.DEFAULT;
        for (ChatMessage message : conversation.messages) {
            message.setContext(c, b);
        }
    }

    @Override
    public void i() {
        f_4.updateConversation(conversation, true);
    }

    /**
     * Left empty, so this call has no effect on the held conversation.
     */
    @Override
    public void n(Issue currentTopPage) {

    }

    @Override
    public void p(List<Issue> remoteData) {
        for (int i = 0, len = remoteData.size(); i < len; i++) {
            Issue issue = remoteData.get(i);
            // Remote issues with other conversation ids are skipped, and several matches would
            // each be merged in turn.
            if (conversation.conversationId.equals(issue.conversationId)) {
                conversation.messages.mergeWith(issue.messages);
            }
        }
    }

    @Override
    public void q(ListObserver<ChatMessage> messageListObserver) {
        // The observer is set on the message list before addObservers runs.
        conversation.messages.setObserver(messageListObserver);
        conversation.addObservers();
    }

    @Override
    public boolean r() {
        return f_4.shouldShowConversation(conversation);
    }

    @Override
    public List<Issue> d() {
        return Collections.singletonList(conversation);
    }


}
