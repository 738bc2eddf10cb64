/*
 * Handles a tap on the review button of an app review request. If a review URL is configured, it
 * marks the app as reviewed and opens that URL in an external app. It then asks the message to
 * produce an accepted message and, when it does, submits a task on the conversation worker. The
 * host and the view are reached by casting the holder's callback and the host to concrete classes.
 */
package app.chat.message.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.helpshift.common.exception.PlatformException;
import com.helpshift.support.conversations.ConversationalFragment;

import app.session.HelpshiftUtils;
import app.support.core.conversation.AcceptAppReviewTask;
import app.conversation.view.ConversationView;
import app.support.core.conversation.ConversationWorker;
import app.conversation.issue.Issue;
import app.conversation.message.AcceptedAppReviewMessage;
import app.conversation.message.AppReviewRequestMessage;
import app.conversation.queue.ConversationController;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.ReplyBoxController;
import app.support.ui.toast.ToastUtils;

public class ReviewRequestClickListener implements View.OnClickListener {
    public final ReviewRequestViewHolder holder;
    public final AppReviewRequestMessage message;

    public ReviewRequestClickListener(ReviewRequestViewHolder holder, AppReviewRequestMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A holder with no callback, or a handler with no host, makes the tap do nothing at all,
        // including no acceptance.
        if (holder.callback != null) {
            AppReviewRequestMessage reviewMessage = message;
            ChatHost host = ((ChatActionHandler) holder.callback).host;
            if (host != null) {
                ConversationController controller = ((ConversationalFragment) host).r;
                // trim() means a value of only spaces counts as empty and skips opening, but
                // acceptance below still runs.
                String reviewUrl = controller.config.getConfigValue("reviewUrl").trim();
                if (!HelpshiftUtils.isEmptyString(reviewUrl)) {
                    controller.config.setAppReviewed(true);
                    ConversationView conversationView = controller.conversationView;
                    if (conversationView != null) {
                        ReplyBoxController renderer = (ReplyBoxController) conversationView;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(reviewUrl));
                        // resolveActivity returns null when no installed app handles ACTION_VIEW
                        // for the URL; startActivity would then throw ActivityNotFoundException,
                        // so an error toast is shown instead.
                        if (intent.resolveActivity(renderer.context.getPackageManager()) != null) {
                            renderer.context.startActivity(intent);
                        } else {
                            ToastUtils.showError(PlatformException.NO_APPS_FOR_OPENING_ATTACHMENT, renderer.rootView);
                        }
                    }
                }
                ConversationWorker worker = controller.worker;
                Issue issue = controller.issueQueue.current();
                // Runs whether or not a URL was opened; accept returning null means no task is
                // submitted.
                AcceptedAppReviewMessage acceptedMessage =
                        reviewMessage.accept(worker.platform, worker.domain);
                if (acceptedMessage != null) {
                    worker.submit(new AcceptAppReviewTask(worker, acceptedMessage, issue, reviewMessage));
                }
            }
        }
    }
}
