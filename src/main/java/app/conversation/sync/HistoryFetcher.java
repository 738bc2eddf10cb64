/*
 * Fetches one page of the user's conversation history from the server and turns it into a
 * MessageBatch. fetchHistory sends the cursor with the user identity params through an ApiRequest
 * for "/conversations/history/". That request is wrapped, from the inside out, by SafeRequest,
 * PreconditionGuardRequest and ClockSkewRetryRequest. A status outside 200 to 299 is thrown as a
 * RootAPIException carrying UNHANDLED_STATUS_CODE and the status; otherwise parseIssueBatch reads
 * the body.
 */
package app.conversation.sync;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.ParseException;
import com.helpshift.common.exception.RootAPIException;

import app.session.HelpshiftUtils;
import sdk.core.common.platform.AppConfig;
import app.support.common.platform.IssueParser;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;
import app.retry.task.SdkContext;
import f.i.w.g.request.ApiRequest;
import f.i.w.g.request.PreconditionGuardRequest;
import f.i.w.g.request.HttpRequest;
import f.i.w.g.request.SafeRequest;
import f.i.w.g.request.ClockSkewRetryRequest;
import app.conversation.data.MessageBatch;
import app.conversation.issue.Issue;
import app.user.model.UserProfile2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFetcher {

    public UserProfile2 deviceInfo;
    public SdkContext network;
    public AppConfig session;

    public HistoryFetcher(AppConfig session, SdkContext network, UserProfile2 deviceInfo) {
        this.session = session;
        this.network = network;
        this.deviceInfo = deviceInfo;
    }

    public MessageBatch fetchHistory(String cursor) {
        HttpRequest request = new ClockSkewRetryRequest(
                new PreconditionGuardRequest(new SafeRequest(new ApiRequest("/conversations/history/", network, session))),
                session);

        HashMap<String, String> params = HelpshiftUtils.getUserIdentityParams(deviceInfo);
        params.put("cursor", cursor);

        HttpResponse response = request.execute(new RequestData(params));
        int statusCode = response.status;
        // Only 2xx is accepted: a 204 goes on to parsing, while a 304 or 500 throws with that code
        // stored in serverStatusCode.
        if (statusCode < 200 || statusCode >= 300) {
            NetworkException exception = NetworkException.UNHANDLED_STATUS_CODE;
            exception.serverStatusCode = statusCode;
            throw RootAPIException.c(null, exception);
        }
        return parseIssueBatch(response.body);
    }

    /**
     * Each element of "issues" is turned back into a string and parsed by IssueParser in order,
     * and "has_older_messages" becomes the batch's flag. An empty array gives a batch with no
     * issues. A body that is missing either key or is not valid JSON throws JSONException, which
     * is rethrown as a RootAPIException with ParseException.GENERIC.
     */
    private MessageBatch parseIssueBatch(String response) {
        try {
            JSONObject conversationRoot = new JSONObject(response);
            IssueParser parser = new IssueParser();
            ArrayList<Issue> issues = new ArrayList<>();
            JSONArray jIssues = conversationRoot.getJSONArray("issues");
            for (int i = 0; i < jIssues.length(); i++) {
                Issue issue = parser.parseIssue(jIssues.getJSONObject(i).toString());
                issues.add(issue);
            }
            boolean hasOlderMessages = conversationRoot.getBoolean("has_older_messages");
            return new MessageBatch(issues, hasOlderMessages);
        } catch (JSONException ex) {
            throw RootAPIException.d(ex, ParseException.GENERIC, "Parsing exception while reading conversation history");
        }
    }
}
