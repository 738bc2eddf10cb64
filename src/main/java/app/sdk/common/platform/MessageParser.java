/*
 * Turns the JSON text the server returns for a sent message into a user text message or an
 * accepted app review message, setting the server id from "id". Absent string fields come back
 * null and an absent or non-numeric creation time comes back 0. Only text that isn't a JSON object
 * fails, and it surfaces as a RootAPIException with the generic parse kind.
 */
package app.sdk.common.platform;

import com.helpshift.common.exception.ParseException;
import com.helpshift.common.exception.RootAPIException;

import org.json.JSONException;
import org.json.JSONObject;

import app.conversation.message.AcceptedAppReviewMessage;
import app.conversation.message.UserTextMessage;

/**
 * Reads the server's answer to a message sent: {id, issue_id, type, body, refers, origin, author,
 * created_at, epoch_time_created_at}.
 */
public class MessageParser {

    public UserTextMessage parseUserTextMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // The local id is read from "local_id", which the reply may lack, leaving it null.
            UserTextMessage message = new UserTextMessage(object.optString("local_id", null), object.optString("author", null),
                    object.optLong("epoch_time_created_at"), object.optString("body", null));
            message.serverId = object.optString("id", null);
            return message;
        } catch (JSONException e) {
            // The opt lookups never throw, so this catches only the JSONObject constructor's
            // failure.
            throw RootAPIException.d(e, ParseException.GENERIC, "Parsing exception while reading a sent message");
        }
    }

    public AcceptedAppReviewMessage parseAcceptedAppReviewMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // "refers" is carried into the review message as given, or null when absent.
            AcceptedAppReviewMessage message = new AcceptedAppReviewMessage(object.optString("local_id", null),
                    object.optString("author", null), object.optLong("epoch_time_created_at"), object.optString("body", null),
                    object.optString("refers", null), 0);
            message.serverId = object.optString("id", null);
            return message;
        } catch (JSONException e) {
            throw RootAPIException.d(e, ParseException.GENERIC, "Parsing exception while reading a sent message");
        }
    }
}
