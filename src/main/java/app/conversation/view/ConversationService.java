package app.conversation.view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.UserMessageState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.conversation.data.Attachment;
import app.conversation.issue.Issue;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.ScreenshotRequestMessage;
import app.conversation.message.TextResponseMessage;
import app.conversation.message.UserTextMessage;
import app.retry.review.ReviewUtils;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import f.i.w.g.request.FormPostRequest;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * The conversation screen's side of the user's conversations: new messages join a conversation (kept
 * in the conversation store) and go to the server through the sender; conversations not yet on the
 * server are filed there.
 */
public class ConversationService {
    public final SdkContext sdkContext;
    public final AppConfig appConfig;
    public final MessageSender sender;
    /** The user's conversations, oldest first. */
    public final List<Issue> issues;
    /** The rows the screen's list shows; new messages join them. */
    public List<ChatMessage> messageSink = new ArrayList<>();
    /** Told of each message that joins a conversation (the screen's list). */
    public ConversationListener listener;

    public ConversationService(SdkContext sdkContext, AppConfig appConfig, MessageSender sender, List<Issue> issues) {
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
        this.sender = sender;
        this.issues = issues;
    }

    /** Whether a new message of the conversation can be sent and retried: its conversation is on the server. */
    public boolean defaultParams(Issue issue) {
        return sender.isPreissue(issue);
    }

    /** The message joins the conversation and is stored with it. */
    public void attachMessage(Issue issue, ChatMessage message) {
        message.setContext(sdkContext, appConfig);
        message.conversationId = issue.conversationId;
        issue.messages.add(message);
        appConfig.getConversationStore().saveMessage(message);
        if (listener != null) {
            listener.mergeMessages(issue, false, Collections.singletonList(message), null);
        }
    }

    /** The new message goes to the server, when its conversation is there. */
    public void notifyMessage(Issue issue, UserTextMessage message) {
        if (sender.isPreissue(issue)) {
            sender.sendTextMessage(issue, message);
        }
    }

    /** The user's answer to an agent's text-input prompt, sent through the sender. */
    public void sendReport(Issue issue, String text, AdminTextInputMessage request, boolean skipped) {
        sender.sendTextInput(issue, text, request, skipped);
    }

    /**
     * The file the user picked (the attachment's copy in the app's storage) joins the conversation as a
     * screenshot and is sent; with refersId, it answers the agent's screenshot request of that id, which then holds
     * its screenshot.
     */
    public void sendMessage(Issue issue, Attachment attachment, String refersId) {
        TextResponseMessage message = new TextResponseMessage(null, null,
                ReviewUtils.getTimestampPair(appConfig).second, null, MessageType.SCREENSHOT);
        message.filePath = attachment.label;
        message.refersId = refersId;
        messageSink.add(message);
        for (ChatMessage request : new ArrayList<>(issue.messages)) {
            if (request instanceof ScreenshotRequestMessage && refersId != null && refersId.equals(request.serverId)) {
                ((ScreenshotRequestMessage) request).attachScreenshot(appConfig, true);
            }
        }
        sender.sendTextResponse(issue, message, true);
    }

    public void removeEntry(Issue issue) {
        issues.remove(issue);
    }

    /**
     * Files the conversation as a pre-issue with the text as its title and first message; it takes the
     * server's id and is stored. Its messages waiting for it are then sent.
     */
    public void createPreissue(Issue issue, String body) {
        Map<String, String> params = new HashMap<>(HelpshiftUtils.getUserIdentityParams(sender.user));
        params.put("body", body);
        params.put("title", issue.title != null ? issue.title : body);
        if (issue.localId != null) {
            params.put("local_id", issue.localId);
        }
        HttpResponse response = new FormPostRequest("/preissues/", sdkContext, appConfig).execute(new RequestData(params));
        String firstMessageId;
        try {
            JSONObject preissue = new JSONObject(response.body);
            issue.serverId = preissue.getString("id");
            // The server files the text as the pre-issue's first message, under its own id.
            JSONArray messages = preissue.optJSONArray("messages");
            firstMessageId = messages != null && messages.length() > 0 ? messages.getJSONObject(0).optString("id", null) : null;
        } catch (JSONException e) {
            throw RootAPIException.b(e);
        }
        issue.type = "preissue";
        appConfig.getConversationStore().saveConversation(issue);
        for (ChatMessage message : new ArrayList<>(issue.messages)) {
            if (message instanceof UserTextMessage && ((UserTextMessage) message).state == UserMessageState.SENDING) {
                // The pre-issue's text is its first message on the server.
                boolean first = HelpshiftUtils.isBlank(message.serverId) && body.equals(message.body);
                if (first) {
                    message.serverId = firstMessageId;
                }
                ((UserTextMessage) message).setState(first ? UserMessageState.SENT : UserMessageState.UNSENT_RETRYABLE);
                appConfig.getConversationStore().saveMessage(message);
            }
        }
    }
}
