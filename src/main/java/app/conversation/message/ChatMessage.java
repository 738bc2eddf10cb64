package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import app.conversation.issue.Issue;
import app.retry.task.SdkContext;
import f.i.w.g.request.ClockSkewRetryRequest;
import f.i.w.g.request.FormPostRequest;
import f.i.w.g.request.HttpRequest;
import f.i.w.g.request.PreconditionGuardRequest;
import app.version.ListItem;
import sdk.core.common.platform.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;

/**
 * Base of every conversation message: who wrote it, when, its text and kind. Observers are told when
 * the message changes (send state, download progress, ...).
 */
public abstract class ChatMessage extends Observable implements ListItem {

    /** The message's row in the conversation database, once stored. */
    public Long id;
    /** The id the device gave the message before the server knew it. */
    public String localId;
    public String serverId;
    public Long conversationId;
    public String authorName;
    public long createdAt;
    public String body;
    public boolean isAdminMessage;
    public MessageType messageType;
    /** The calendar day of createdAt; date separators compare on it. */
    public String dateString;
    /** The support context and platform the message sends and saves through, set by its conversation. */
    public SdkContext sdkContext;
    public AppConfig appConfig;
    /** The row's layout flags: whether its date and its author's name show. */
    public BooleanPair viewState = new BooleanPair();

    public ChatMessage(String localId, String authorName, long createdAt, String body, boolean isAdminMessage, MessageType messageType) {
        this.localId = localId;
        this.authorName = authorName;
        this.createdAt = createdAt;
        this.body = body;
        this.isAdminMessage = isAdminMessage;
        this.messageType = messageType;
        this.dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(createdAt));
    }

    public ChatMessage(ChatMessage message) {
        this.id = message.id;
        this.serverId = message.serverId;
        this.localId = message.localId;
        this.conversationId = message.conversationId;
        this.authorName = message.authorName;
        this.createdAt = message.createdAt;
        this.body = message.body;
        this.isAdminMessage = message.isAdminMessage;
        this.messageType = message.messageType;
        this.dateString = message.dateString;
        this.viewState = new BooleanPair(message.viewState);
        this.sdkContext = message.sdkContext;
        this.appConfig = message.appConfig;
    }

    /** Gives the message the context and platform it sends and saves through. */
    public void setContext(SdkContext sdkContext, AppConfig appConfig) {
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
    }

    /** The route that takes a message of an issue. */
    public String buildUrl(Issue issue) {
        return "/issues/" + issue.serverId + "/messages/";
    }

    /** The route that takes a message of a pre-issue (a conversation not yet an issue). */
    public String buildPreissueUrl(Issue issue) {
        return "/preissues/" + issue.serverId + "/messages/";
    }

    /**
     * The request that posts the message's form to the route: re-sent after a clock correction,
     * and refused with USER_PRE_CONDITION_FAILED when the server answers 412.
     */
    public HttpRequest createRequest(String route) {
        return new ClockSkewRetryRequest(new PreconditionGuardRequest(new FormPostRequest(route, sdkContext, appConfig)), appConfig);
    }

    /** A copy of the message as its own class, made by that class's copy constructor. */
    public Object copy() {
        try {
            return getClass().getConstructor(getClass()).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " has no copy constructor", e);
        }
    }

    /** The author's name as the screens show it. */
    public String getName() {
        return authorName;
    }

    /** The first word of the author's name; null when there is no name. */
    public String getFirstName() {
        if (authorName == null) {
            return null;
        }
        return authorName.trim().split("\\s+")[0];
    }

    /** The time of the message under its text, such as "14:05". */
    public String getDateText() {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(createdAt));
    }

    /** The date and time read out to screen-reader users. */
    public String getVoiceOverDate() {
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(createdAt));
    }

    public ChatMessage copyMessage() {
        return (ChatMessage) copy();
    }

    /** Whether the reply box stays usable while this is the last message. */
    public boolean isInputEnabled() {
        return false;
    }

    public boolean isSystemMessage() {
        return false;
    }

    /** Takes the server's copy of this message: its ids, text and time. */
    public void updateFrom(ChatMessage message) {
        this.serverId = message.serverId;
        this.body = message.body;
        this.createdAt = message.createdAt;
        this.dateString = message.dateString;
        this.authorName = message.authorName;
    }
}
