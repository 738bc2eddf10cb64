// Stand-in for the support SDK's ViewableConversation (7.x, no registry serves it): the conversations a
// conversation screen shows, paged in from the store by their sync task and handed to the screen's controller.
// Only the members its subclass in the app (SingleConversationView) uses.
package com.helpshift.conversation.activeconversation;

import java.util.List;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.queue.ConversationController;
import app.conversation.source.PreissueSync;
import app.conversation.source.SyncTask;
import app.retry.task.SdkContext;
import app.sdk.common.observer.ListObserver;
import app.user.model.UserProfile2;
import sdk.core.common.platform.AppConfig;

public abstract class ViewableConversation {

    /** A conversation as it stood when taken: a copy that later changes of the conversation don't reach. */
    public static class ConversationSnapshot {
        public final Issue conversation;

        public ConversationSnapshot(Issue conversation) {
            this.conversation = (Issue) conversation.copy();
        }
    }

    /** How many conversations the view holds. */
    public enum ConversationType {
        SINGLE
    }

    /** How the screen shows a conversation. */
    public enum DisplayState {
        DEFAULT
    }

    /** The sync task: its source pages the conversations in from the store, window messages at a time. */
    public final SyncTask a;
    /** The platform and the support context the conversations' messages save and send through. */
    public final AppConfig b;
    public final SdkContext c;
    /** The screen's controller, which shows the conversations. */
    public final ConversationController f_4;

    public ViewableConversation(AppConfig appConfig, SdkContext sdkContext, UserProfile2 userProfile,
                                PreissueSync sync, ConversationController controller) {
        this.a = sync;
        this.b = appConfig;
        this.c = sdkContext;
        this.f_4 = controller;
    }

    /** A snapshot of the conversation as it stands now. */
    public ConversationSnapshot a(Issue conversation) {
        return new ConversationSnapshot(conversation);
    }

    /** The conversation on screen. */
    public abstract Issue c();

    /** All the conversations the view holds. */
    public abstract List<Issue> d();

    /** A snapshot of the conversation on screen. */
    public abstract ConversationSnapshot e();

    public abstract ConversationType f();

    /** Loads the conversations' first page from the store. */
    public abstract void h();

    /** Hands the conversation to the controller. */
    public abstract void i();

    /** An older page of conversations, read from the store, joins the view. */
    public abstract void n(Issue page);

    /** Conversations the server sent: their messages join the view's. */
    public abstract void p(List<Issue> remoteData);

    /** The observer is told of the messages that join the conversation from now on. */
    public abstract void q(ListObserver<ChatMessage> observer);

    /** Whether the conversation is to be shown. */
    public abstract boolean r();
}
