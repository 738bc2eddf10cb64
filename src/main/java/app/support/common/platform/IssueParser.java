package app.support.common.platform;

import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.UserMessageState;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;
import com.helpshift.conversation.dto.IssueState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.conversation.issue.Issue;
import app.conversation.message.AdminOptionInputMessage;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.AdminTextMessage;
import app.conversation.message.AppReviewRequestMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.ReopenRequestMessage;
import app.conversation.message.ScreenshotRequestMessage;
import app.conversation.message.UserTextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a conversation as the server sends it: {id, local_id, type, state (an IssueState name),
 * title, description, author_name, created_at, epoch_time_created_at, messages}. Of the messages,
 * the agents' (origin "admin") texts, options questions ("options", with its input), files
 * ("file", with its attachment), typed-answer requests ("txt_input", with its input), screenshot and app-review
 * requests ("rsc", "ra") and reopen requests ("rfr") are read, and the user's texts and answers; other kinds (the
 * user's files among them: the store keeps those sent from here) are left out.
 */
public class IssueParser {

    public Issue parseIssue(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        IssueState state = null;
        String stateName = object.optString("state", null);
        if (stateName != null) {
            try {
                state = IssueState.valueOf(stateName);
            } catch (IllegalArgumentException e) {
                state = null;
            }
        }
        Issue issue = new Issue(object.optString("description", null), state, object.optString("author_name", null),
                object.optLong("epoch_time_created_at"), null, null, null, false,
                object.optString("type", "issue"), null);
        issue.serverId = object.optString("id", null);
        issue.localId = object.optString("local_id", null);
        issue.title = object.optString("title", null);
        issue.createdAt = object.optString("created_at", null);
        issue.createdAtEpoch = object.optLong("epoch_time_created_at");
        JSONArray messages = object.optJSONArray("messages");
        List<ChatMessage> parsed = new ArrayList<>();
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                ChatMessage message = parseMessage(messages.getJSONObject(i));
                if (message != null) {
                    message.serverId = messages.getJSONObject(i).optString("id", null);
                    parsed.add(message);
                }
            }
        }
        issue.setMessages(parsed);
        return issue;
    }

    private ChatMessage parseMessage(JSONObject message) throws JSONException {
        String id = message.optString("id", null);
        String author = message.optString("author", null);
        long createdAt = message.optLong("epoch_time_created_at");
        String body = message.optString("body", null);
        String type = message.optString("type");
        if (!"admin".equals(message.optString("origin"))) {
            for (MessageType kind : new MessageType[]{MessageType.USER_TEXT, MessageType.USER_RESP_FOR_OPTION_INPUT,
                    MessageType.USER_RESP_FOR_TEXT_INPUT}) {
                if (kind.value.equals(type)) {
                    UserTextMessage text = new UserTextMessage(null, author, createdAt, body, kind);
                    text.state = UserMessageState.SENT;
                    return text;
                }
            }
            return null;
        }
        return "txt".equals(type) ? new AdminTextMessage(id, null, author, createdAt, body)
                : parseAgentMessage(type, id, author, createdAt, body, message);
    }

    /** The keyboards of a typed-answer request, by the input types MessageSubmitClickListener checks (1 to 4). */
    private static final List<String> KEYBOARDS = Arrays.asList("text", "email", "number", "date");

    /**
     * An agent's options question (type "options", its "input") or file ("file", its "attachment", with the local
     * "path" once downloaded), typed-answer request ("txt_input": its "input", {keyboard, placeholder, required,
     * skip_label}), screenshot request ("rsc", "attached" once answered), app-review request ("ra", "accepted") or
     * reopen request ("rfr"); null for another type. The conversation database reads its rows with it too.
     */
    public static ChatMessage parseAgentMessage(String type, String id, String author, long createdAt, String body,
                                                JSONObject message) throws JSONException {
        switch (type) {
            case "options":
                JSONObject input = message.getJSONObject("input");
                JSONArray items = input.getJSONArray("options");
                List<OptionInput.Option> options = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    options.add(new OptionInput.Option(items.getJSONObject(i).getString("title"),
                            items.getJSONObject(i).optString("data", null)));
                }
                return new AdminOptionInputMessage(id, null, author, createdAt, body, input.toString(),
                        input.optBoolean("required"), input.optString("title", null), input.optString("skip_label", null),
                        options, "picker".equals(input.optString("type")) ? OptionInput.Type.PICKER : OptionInput.Type.PILL);
            case "file":
                JSONObject file = message.getJSONObject("attachment");
                String contentType = file.optString("content_type", null);
                if (contentType != null && contentType.startsWith("image/")) {
                    AdminImageAttachmentMessageDM image = new AdminImageAttachmentMessageDM(null, author, createdAt, body,
                            file.optString("url", null), file.optLong("size"));
                    image.y = file.optString("path", null);
                    return image;
                }
                AdminAttachmentMessageDM attachment = new AdminAttachmentMessageDM(null, author, createdAt, body,
                        file.optString("url", null), file.optString("file_name", null), contentType, file.optLong("size"));
                attachment.y = file.optString("path", null);
                return attachment;
            case "txt_input":
                JSONObject field = message.getJSONObject("input");
                boolean required = field.optBoolean("required");
                String keyboard = field.optString("keyboard", "text");
                return new AdminTextInputMessage(id, null, author, createdAt, body, field.toString(), keyboard, required,
                        field.optString("placeholder", null), field.optString("skip_label", null), KEYBOARDS.indexOf(keyboard) + 1,
                        required);
            case "rsc":
                return new ScreenshotRequestMessage(author, body, id, createdAt, null, message.optBoolean("attached"));
            case "ra":
                return new AppReviewRequestMessage(author, body, id, createdAt, null, message.optBoolean("accepted"));
            case "rfr":
                return new ReopenRequestMessage(author, body, id, createdAt, null);
            default:
                return null;
        }
    }
}
