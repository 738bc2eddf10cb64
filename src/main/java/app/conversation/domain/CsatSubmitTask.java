package app.conversation.domain;

import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.states.ConversationCSATState;

import java.util.HashMap;

import app.conversation.issue.Issue;
import app.conversation.queue.ConversationController;
import app.retry.task.BaseTask;
import app.session.HelpshiftUtils;
import f.i.w.g.request.ClockSkewRetryRequest;
import f.i.w.g.request.FormPostRequest;
import f.i.w.g.request.PreconditionGuardRequest;
import sdk.core.common.platform.http.RequestData;

/**
 * Sends the rating the user gave the conversation, with the feedback written beside it, to the
 * conversation's survey route as its user. Once the server took it the rating counts as synced;
 * when the send fails it stays submitted but not synced.
 */
public class CsatSubmitTask extends BaseTask {
    public final ConversationController controller;
    public final Issue issue;

    public CsatSubmitTask(ConversationController controller, Issue issue) {
        this.controller = controller;
        this.issue = issue;
    }

    @Override
    public void run() {
        HashMap<String, String> params = HelpshiftUtils.getUserIdentityParams(controller.sender.user);
        params.put("rating", String.valueOf(issue.csatRating));
        params.put("feedback", issue.csatFeedback);
        String route = "/issues/" + issue.serverId + "/customer-survey/";
        try {
            new ClockSkewRetryRequest(new PreconditionGuardRequest(new FormPostRequest(route, controller.dispatcher,
                    controller.service.appConfig)), controller.service.appConfig).execute(new RequestData(params));
            controller.updateCsatState(issue, ConversationCSATState.SUBMITTED_SYNCED);
        } catch (RootAPIException e) {
            HelpshiftUtils.logVerbose("CsatSubmitTask", "Sending the rating failed", e, null);
        }
    }
}
