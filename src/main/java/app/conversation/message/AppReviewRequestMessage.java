/*
 * Models a chat message that asks the user to review the app, using two flags: pending is true
 * while the request is open, and accepted makes accept() return null. accept() closes the request,
 * builds and saves an AcceptedAppReviewMessage with the contact id and time from ReviewUtils, then
 * records a REVIEWED_APP analytics event. The AppConfig passed to dismiss() and accept() must also
 * be a ComponentProvider, or the casts that reach the conversation store throw ClassCastException.
 */
package app.conversation.message;

import com.helpshift.analytics.AnalyticsEventType;
import com.helpshift.conversation.activeconversation.message.MessageType;

import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.retry.task.SdkContext;
import app.retry.review.ReviewUtils;
import app.version.ValuePair;

import java.util.HashMap;
import java.util.Map;

public class AppReviewRequestMessage extends ChatMessage {
    public boolean pending;
    public boolean accepted;

    public AppReviewRequestMessage(final String authorName, final String message, final String serverId, final long nowMillis, final String messageId, final boolean isEdited) {
        super(messageId, authorName, nowMillis, message, true, MessageType.REQUESTED_APP_REVIEW);
        this.serverId = serverId;
        this.authorName = authorName;
        // isEdited seeds accepted, so a message built with true starts accepted and accept() on it
        // returns null.
        this.accepted = isEdited;
        this.pending = true;
    }

    public AppReviewRequestMessage(AppReviewRequestMessage msg) {
        super(msg);
        this.accepted = msg.accepted;
        this.pending = msg.pending;
    }

    @Override
    public Object copy() {
        return new AppReviewRequestMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new AppReviewRequestMessage(this);
    }

    @Override
    public void updateFrom(final ChatMessage msg) {
        super.updateFrom(msg);
        if (msg instanceof AppReviewRequestMessage) {
            // Only accepted is taken from the other message; pending keeps this instance's value.
            this.accepted = ((AppReviewRequestMessage) msg).accepted;
        }
    }

    /**
     * Closes the request (its button goes). Setting accepted makes a later accept() return null.
     * Observers are notified before the save.
     */
    public void dismiss(final AppConfig sdkEnv) {
        this.pending = false;
        this.accepted = true;
        setChanged();
        notifyObservers();
        ((ComponentProvider) sdkEnv).getConversationStore().saveMessage(this);
    }

    // Returns null when the review request was already accepted.
    public AcceptedAppReviewMessage accept(SdkContext sdkContext, AppConfig sdkEnv) {
        // accept() itself never sets accepted, so this guard blocks only after dismiss(), the
        // constructor, updateFrom() or a direct assignment has set it.
        if(accepted) {
            return null;
        }

        // Observers hear that the request is closed before the accepted message is built and
        // saved.
        this.pending = false;
        setChanged();
        notifyObservers();

        ValuePair contactIdAndTime = ReviewUtils.getTimestampPair(sdkEnv);
        String contactId = (String) contactIdAndTime.first;
        // The cast unboxes the Long, so a null second value throws NullPointerException here.
        long timestamp = (Long) contactIdAndTime.second;

        AcceptedAppReviewMessage acceptedMessage = new AcceptedAppReviewMessage(contactId, "mobile", timestamp, "Accepted review request", this.serverId, 1);
        acceptedMessage.conversationId = conversationId;
        acceptedMessage.sdkContext = sdkContext;
        acceptedMessage.appConfig = sdkEnv;
        ((ComponentProvider) sdkEnv).getConversationStore().saveMessage(acceptedMessage);

        Map<String, Object> analyticsData = new HashMap<>();
        analyticsData.put("type", "conversation");
        sdkContext.analyticsManager.addEventWithData(AnalyticsEventType.REVIEWED_APP, analyticsData);

        return acceptedMessage;
    }

    /**
     * Notifies even when the value is unchanged and, unlike dismiss(), does not save.
     */
    public void setPending(boolean pending) {
        this.pending = pending;
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isInputEnabled() {
        return true;
    }
}
