package app.support.common.platform;

import com.helpshift.conversation.dto.IssueState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.conversation.issue.Issue;
import app.conversation.message.AdminTextMessage;
import app.conversation.message.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a conversation as the server sends it: {id, local_id, type, state (an IssueState name),
 * title, description, author_name, created_at, epoch_time_created_at, messages}. Of the messages,
 * the agents' texts (origin "admin", type "txt") are read; kinds whose classes are not in the build
 * yet are left out.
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
                JSONObject message = messages.getJSONObject(i);
                if ("admin".equals(message.optString("origin")) && "txt".equals(message.optString("type"))) {
                    AdminTextMessage text = new AdminTextMessage(message.optString("id", null), null,
                            message.optString("author", null), message.optLong("epoch_time_created_at"),
                            message.optString("body", null));
                    parsed.add(text);
                }
            }
        }
        issue.setMessages(parsed);
        return issue;
    }
}
