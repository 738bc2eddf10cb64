/*
 * Shows a satisfaction dialog with a star rating, a label matched to the rating and a feedback
 * box, and reports its outcome through the CSATView set in csatView. The caller must set csatView
 * and rating before the dialog is shown. onShow applies rating and logs a START_CSAT_RATING event.
 * A submit click stores the rounded rating and trimmed feedback on the current issue, marks it
 * SUBMITTED_NOT_SYNCED and hands a CsatSubmitTask to the controller's dispatcher. onDismiss uses
 * the submitted flag to either hide the CSATView or reset its rating bar and log a
 * CANCEL_CSAT_RATING event.
 */
package app.support.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.helpshift.analytics.AnalyticsEventType;
import com.helpshift.conversation.activeconversation.message.ConversationFooterState;
import com.helpshift.conversation.states.ConversationCSATState;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.widget.CSATView;

import app.session.HelpshiftUtils;
import app.conversation.queue.ConversationController;
import app.conversation.view.ConversationView;
import app.conversation.domain.CsatSubmitTask;
import app.conversation.issue.Issue;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.ReplyBoxController;
import app.chat.message.holders.ChatHost;
import app.chat.message.holders.FooterAdapter;
import app.support.ui.toast.ToastUtils;

import java.util.HashMap;

import live.hatch.kids.R;

public class CsatDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    public Context context;
    public RatingBar ratingBar;
    public TextView likeStatus;
    public EditText feedbackInput;
    public CSATView csatView;
    /**
     * Starting rating applied by onShow; the caller sets it before showing the dialog.
     */
    public float rating;
    /**
     * Set only by the submit click and read by onDismiss to choose between hiding the CSATView and
     * logging a cancellation.
     */
    public boolean submitted = false;
    public CsatDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Picks the label by strict thresholds: 4.5 gives the like message, 4.0 the liked message, 3.0
     * the ok message, 2.0 the disliked message, and 1.0 or less the dislike message.
     */
    public final void updateRating(float rating) {
        ratingBar.setRating(rating);
        if (rating > 4) {
            likeStatus.setText(R.string.hs__csat_like_message);
        } else if (rating > 3) {
            likeStatus.setText(R.string.hs__csat_liked_rating_message);
        } else if (rating > 2) {
            likeStatus.setText(R.string.hs__csat_ok_rating_message);
        } else if (rating > 1) {
            likeStatus.setText(R.string.hs__csat_disliked_rating_message);
        } else {
            likeStatus.setText(R.string.hs__csat_dislike_message);
        }

        // The int cast truncates, so a rating of 3.5 selects the plural form and number for 3.
        ratingBar.setContentDescription(
                context.getResources().getQuantityString(R.plurals.hs__csat_rating_value, (int) rating, (int) rating)
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            CSATView csatView = this.csatView;
            float selectedRating = ratingBar.getRating();
            String feedback = feedbackInput.getText().toString();
            // The controller is reached through a chain of fields, each cast to a concrete type;
            // if any link is null, nothing is stored or sent, but the dialog is still marked
            // submitted and dismissed.
            CSATView.a callback = csatView.h;
            if (callback != null) {
                // Math.round rounds half up, so 3.5 becomes 4 and 2.4 becomes 2.
                int roundedRating = Math.round(selectedRating);
                FooterAdapter.FooterCallback footerListener = ((FooterAdapter.FooterViewHolder) callback).adapter.callback;
                if (footerListener != null) {
                    ChatHost chatHost = ((ChatActionHandler) footerListener).host;
                    if (chatHost != null) {
                        ConversationController viewModel = ((ConversationalFragment) chatHost).r;
                        ConversationView conversationView = viewModel.conversationView;
                        if (conversationView != null) {
                            ReplyBoxController renderer = (ReplyBoxController) conversationView;
                            ToastUtils.show(renderer.rootView,
                                    renderer.context.getResources().getString(R.string.hs__csat_submit_toast), 0);
                        }
                        Issue issue = viewModel.issueQueue.current();
                        // The footer switches to offering a new conversation only when the current
                        // issue is not in an in-progress state.
                        if (!HelpshiftUtils.isInProgressState(issue.state)) {
                            viewModel.setFooterState(ConversationFooterState.START_NEW_CONVERSATION);
                        }
                        HelpshiftUtils.logDebugWithExtras("Helpshift_ConvsatnlVM",
                                "Sending CSAT rating : " + roundedRating + ", feedback: " + feedback, null, null);
                        ConversationController controller = viewModel;
                        // Keep the stored rating within 0..5.
                        if (roundedRating > 5) {
                            roundedRating = 5;
                        } else if (roundedRating < 0) {
                            roundedRating = 0;
                        }
                        issue.csatRating = roundedRating;
                        // Surrounding whitespace is removed, so "  great " is stored as "great".
                        issue.csatFeedback = feedback != null ? feedback.trim() : feedback;
                        // The issue is marked SUBMITTED_NOT_SYNCED before the submit task goes to
                        // the dispatcher, so its state records the submission whether or not the
                        // task has run yet.
                        controller.updateCsatState(issue, ConversationCSATState.SUBMITTED_NOT_SYNCED);
                        controller.dispatcher.execute(new CsatSubmitTask(controller, issue));
                    }
                }
            }
            // The flag must be set before dismiss(), because dismissing calls onDismiss, which
            // reads it.
            submitted = true;
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs__csat_dialog);
        setOnShowListener(this);
        setOnDismissListener(this);

        ratingBar = findViewById(R.id.ratingBar);
        // Tints the stars with the theme's colorAccent.
        HelpshiftUtils.tintDrawable(getContext(), ratingBar.getProgressDrawable(), R.attr.colorAccent);
        ratingBar.setOnRatingBarChangeListener(this);

        likeStatus = findViewById(R.id.like_status);
        feedbackInput = findViewById(R.id.additional_feedback);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After a submission the CSATView is hidden; otherwise the rating choice is treated as
        // cancelled.
        if (submitted) {
            CSATView csatView = this.csatView;
            csatView.setVisibility(View.GONE);
            csatView.d = null;
        } else {
            // Resets the CSATView's own rating bar to 0 when the dialog closes without a submit.
            csatView.getRatingBar().setRating(0);
            CSATView.a callback = csatView.h;
            if (callback != null) {
                FooterAdapter.FooterCallback footerListener = ((FooterAdapter.FooterViewHolder) callback).adapter.callback;
                if (footerListener != null) {
                    ChatHost chatHost = ((ChatActionHandler) footerListener).host;
                    if (chatHost != null) {
                        ConversationController viewModel = ((ConversationalFragment) chatHost).r;
                        Issue issue = viewModel.issueQueue.current();
                        HashMap<String, Object> map = new HashMap<>();
                        // The anonymous id is added under "acid" only when it is not blank;
                        // otherwise the event is sent with an empty map.
                        if (issue != null && HelpshiftUtils.isNotWhiteSpaceOrNull(issue.anonymousId)) {
                            map.put("acid", issue.anonymousId);
                        }
                        viewModel.dispatcher.analyticsManager.addEventWithData(AnalyticsEventType.CANCEL_CSAT_RATING, map);
                    }
                }
            }
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ratings below 1 are raised to 1 for the label and the bar, so dragging to 0.5 shows one
        // star and the dislike message.
        float adjustedRating = rating < 1 ? 1 : rating;

        // updateRating calls setRating, which fires this listener again with fromUser false;
        // ignoring that call keeps the update from repeating.
        if (fromUser) {
            updateRating(adjustedRating);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Applies the caller-set rating to the bar and label; with the default 0, the bar is empty
        // and the dislike message is shown.
        updateRating(rating);
        CSATView.a callback = csatView.h;
        if (callback != null) {
            FooterAdapter.FooterCallback footerListener = ((FooterAdapter.FooterViewHolder) callback).adapter.callback;
            if (footerListener != null) {
                ChatHost chatHost = ((ChatActionHandler) footerListener).host;
                if (chatHost != null) {
                    ConversationController viewModel = ((ConversationalFragment) chatHost).r;
                    Issue issue = viewModel.issueQueue.current();
                    HashMap<String, Object> map = new HashMap<>();
                    if (issue != null && HelpshiftUtils.isNotWhiteSpaceOrNull(issue.anonymousId)) {
                        map.put("acid", issue.anonymousId);
                    }
                    // This start event pairs with the cancel event in onDismiss and carries the
                    // same optional anonymous id.
                    viewModel.dispatcher.analyticsManager.addEventWithData(AnalyticsEventType.START_CSAT_RATING, map);
                }
            }
        }
    }
}
