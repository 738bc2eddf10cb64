/*
 * Shows the state of loading earlier chat history in a single row: a tinted progress view while
 * loading, and an error view with a tap-to-retry control after a failure. The holder is an inner
 * instance that registers itself as the retry listener. It reaches the controller through the
 * adapter's callback, as a ChatActionHandler, and that callback's host, as a
 * ConversationalFragment.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.session.HelpshiftUtils;
import app.conversation.queue.ConversationController;
import app.support.conversation.ChatActionHandler;

import com.helpshift.conversation.activeconversation.message.HistoryLoadingState;
import com.helpshift.support.conversations.ConversationalFragment;

import live.hatch.kids.R;

public class LoadingAdapter {
    public LoadingCallback callback;
    public Context context;

    public LoadingAdapter(Context context) {
        this.context = context;
    }

    public LoadingViewHolder createViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__history_loading_view_layout, parent, false));
    }

    /** The row shows the history's loading while it loads, and the failure with its retry after it failed. */
    public void bindViewHolder(LoadingViewHolder holder, HistoryLoadingState state) {
        // Any state other than LOADING and ERROR hides both views, leaving the row empty.
        holder.loadingStateView.setVisibility(state == HistoryLoadingState.LOADING ? View.VISIBLE : View.GONE);
        holder.loadingErrorView.setVisibility(state == HistoryLoadingState.ERROR ? View.VISIBLE : View.GONE);
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View historyLoadingLayout;
        public final View loadingStateView;
        public final View loadingErrorView;
        public final View retryView;
        public final ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            this.historyLoadingLayout = itemView.findViewById(R.id.history_loading_layout_view);
            this.loadingStateView = itemView.findViewById(R.id.loading_state_view);
            this.loadingErrorView = itemView.findViewById(R.id.loading_error_state_view);
            this.retryView = itemView.findViewById(R.id.loading_error_tap_to_retry);
            // Only the retry control takes taps; the rest of the row does not react.
            this.retryView.setOnClickListener(this);
            progressBar = itemView.findViewById(R.id.loading_progressbar);
            // Tinting happens once per holder, at creation, using the adapter's context.
            HelpshiftUtils.tintDrawable(context, progressBar.getIndeterminateDrawable(), R.attr.colorAccent);
        }

        /**
         * Retry button for failed pagination.
         */
        @Override
        public void onClick(View v) {
            if (callback != null) {
                ChatHost listener = ((ChatActionHandler)callback).host;
                if (listener != null) {
                    ConversationController chatController = ((ConversationalFragment)listener).r;
                    // The tap only retries while the controller's own state is still ERROR, so a
                    // tap on a row not yet rebound after that state changed does nothing.
                    if (chatController.historyLoadingState.state == HistoryLoadingState.ERROR) {
                        chatController.retryHistoryLoad();
                    }
                }
            }
        }
    }

    /**
     * Declares no methods; the callback is only used after being cast to ChatActionHandler.
     */
    public interface LoadingCallback {

    }

}
