/*
 * Renders a user-sent attachment row whose look depends on the ordinal of the message's C field.
 * bindViewHolder first works out colors, texts, visibilities, alpha and accessibility strings in
 * local variables through one switch, then applies them all to the UserAttachmentHolder in a
 * single pass. Clicks leave through the inherited callback: the retry button reports the adapter
 * position through onItemClick, and a clickable layout gets a UserAttachmentClickListener for the
 * bound message. The callback must be a ChatActionHandler when set.
 */
package app.chat.message.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.conversation.activeconversation.message.UserAttachmentMessageDM;

import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;

import live.hatch.kids.R;

public class UserAttachmentRenderer extends MessageAdapter {
    public UserAttachmentRenderer(Context context) {
        super(context);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ChatMessage chatMessage) {
        UserAttachmentHolder userAttachmentHolder = (UserAttachmentHolder) viewHolder;
        // Every message routed to this renderer must be a UserAttachmentMessageDM; any other
        // ChatMessage throws ClassCastException here.
        UserAttachmentMessageDM userAttachmentMessageDM = (UserAttachmentMessageDM) chatMessage;
        // android.R.attr.textColorPrimary / android.R.attr.textColorSecondary
        int fileNameColor = HelpshiftUtils.getThemeColor(this.context, 16842806);
        int dateColor = HelpshiftUtils.getThemeColor(this.context, 16842808);
        String fileSize = userAttachmentMessageDM.n();
        String date = userAttachmentMessageDM.getDateText();
        int ordinal = userAttachmentMessageDM.C.ordinal();
        // Defaults describe a faded row (0.5 alpha) with only the progress bar shown and nothing
        // clickable; each case below overrides just the values it changes.
        boolean showDownloadButton = false;
        boolean showProgress = true;
        boolean showIcon = false;
        boolean showRetry = false;
        boolean layoutClickable = false;
        float alpha = 0.5f;
        String containerDescription;
        String layoutDescription;
        String retryDescription = "";
        switch (ordinal) {
            // Ordinal 0: full opacity, the download button shown in place of the progress bar, and
            // a clickable layout.
            case 0:
                containerDescription = this.context.getString(R.string.hs__user_sent_message_voice_over, userAttachmentMessageDM.getVoiceOverDate());
                layoutDescription = this.context.getString(R.string.hs__attachment_not_downloaded_voice_over, userAttachmentMessageDM.v_2, userAttachmentMessageDM.n());
                layoutClickable = true;
                alpha = 1.0f;
                showDownloadButton = true;
                showProgress = false;
                break;
            // Ordinal 1 keeps the progress bar at full opacity and shows q() as the size text; its
            // voice-over reads v_2, q() and n() together.
            case 1:
                fileSize = userAttachmentMessageDM.q();
                containerDescription = this.context.getString(R.string.hs__user_sent_message_voice_over, userAttachmentMessageDM.getVoiceOverDate());
                layoutDescription = this.context.getString(R.string.hs__attachment_downloading_voice_over, userAttachmentMessageDM.v_2, userAttachmentMessageDM.q(), userAttachmentMessageDM.n());
                alpha = 1.0f;
                break;
            // Ordinal 2 is the only case that shows and wires the retry button; the date becomes
            // the sending-fail string in the error color, the icon replaces the progress bar and
            // the row stays at 0.5 alpha.
            case 2:
                date = this.context.getResources().getString(R.string.hs__sending_fail_msg);
                dateColor = HelpshiftUtils.getThemeColor(this.context, R.attr.hs__errorTextColor);
                containerDescription = this.context.getString(R.string.hs__user_failed_message_voice_over);
                retryDescription = this.context.getString(R.string.hs__retry_button_voice_over);
                layoutDescription = this.context.getString(R.string.hs__attachment_name_voice_over, userAttachmentMessageDM.v_2, userAttachmentMessageDM.n());
                showRetry = true;
                showIcon = true;
                showProgress = false;
                break;
            // Ordinal 3 shows the same error-colored date row but no retry; B picks the
            // unsupported-type string over the sending-fail string.
            case 3:
                date = userAttachmentMessageDM.B ? this.context.getString(R.string.hs__file_type_unsupported) : this.context.getResources().getString(R.string.hs__sending_fail_msg);
                dateColor = HelpshiftUtils.getThemeColor(this.context, R.attr.hs__errorTextColor);
                containerDescription = this.context.getString(R.string.hs__user_attachment_rejected_voice_over);
                layoutDescription = this.context.getString(R.string.hs__attachment_name_voice_over, userAttachmentMessageDM.v_2, userAttachmentMessageDM.n());
                showIcon = true;
                showProgress = false;
                break;
            // Ordinal 4 keeps the default progress bar and 0.5 alpha, shows the sending string as
            // the date and leaves the layout description empty.
            case 4:
                fileSize = userAttachmentMessageDM.n();
                date = this.context.getResources().getString(R.string.hs__sending_msg);
                containerDescription = this.context.getString(R.string.hs__user_sending_message_voice_over);
                layoutDescription = "";
                break;
            // Ordinal 5 colors the file name with the accent color, shows the icon and makes the
            // layout clickable at full opacity.
            case 5:
                fileNameColor = HelpshiftUtils.getThemeColor(this.context, R.attr.colorAccent);
                containerDescription = this.context.getString(R.string.hs__user_sent_message_voice_over, userAttachmentMessageDM.getVoiceOverDate());
                layoutDescription = this.context.getString(R.string.hs__attachment_downloaded__voice_over, userAttachmentMessageDM.v_2);
                layoutClickable = true;
                alpha = 1.0f;
                showIcon = true;
                showProgress = false;
                break;
            // Any other ordinal hides all four state views and leaves every description empty, so
            // an unhandled value renders as a faded bare row.
            default:
                containerDescription = "";
                layoutDescription = "";
                showProgress = false;
                break;
        }
        BooleanPair booleanPair = userAttachmentMessageDM.viewState;
        // Each state view is set on every bind, shown or hidden, because RecyclerView reuses
        // holders and a view left visible by an earlier message would otherwise remain.
        setVisible(userAttachmentHolder.downloadButton, showDownloadButton);
        setVisible(userAttachmentHolder.attachmentIcon, showIcon);
        setVisible(userAttachmentHolder.progressBar, showProgress);
        setVisible(userAttachmentHolder.retryButton, showRetry);
        setVisible(userAttachmentHolder.dateText, booleanPair.firstFlag);
        userAttachmentHolder.messageLayout.setAlpha(alpha);
        userAttachmentHolder.fileNameText.setText(userAttachmentMessageDM.v_2);
        userAttachmentHolder.fileSizeText.setText(fileSize);
        userAttachmentHolder.fileNameText.setTextColor(fileNameColor);
        // Date text and color are written only when firstFlag shows the date; a hidden date keeps
        // the text of an earlier bind.
        if (booleanPair.firstFlag) {
            userAttachmentHolder.dateText.setText(date);
            userAttachmentHolder.dateText.setTextColor(dateColor);
        }
        // Listeners are cleared as well as set, so a recycled holder that once offered retry or a
        // clickable layout stops reacting when the state changes.
        if (showRetry) {
            userAttachmentHolder.retryButton.setOnClickListener(userAttachmentHolder);
        } else {
            userAttachmentHolder.retryButton.setOnClickListener(null);
        }
        if (layoutClickable) {
            userAttachmentHolder.messageLayout.setOnClickListener(new UserAttachmentClickListener(this, userAttachmentMessageDM));
        } else {
            userAttachmentHolder.messageLayout.setOnClickListener(null);
        }
        // All three descriptions are assigned on each bind; the empty defaults clear labels left
        // from an earlier state.
        userAttachmentHolder.containerLayout.setContentDescription(containerDescription);
        userAttachmentHolder.messageLayout.setContentDescription(layoutDescription);
        userAttachmentHolder.retryButton.setContentDescription(retryDescription);
    }

    @Override // app.chat.message.holders.MessageAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // The inflated row is not attached here (false); the parent only supplies layout params,
        // and RecyclerView adds the view itself.
        return new UserAttachmentHolder(LayoutInflater.from(this.context).inflate(R.layout.hs__msg_user_attachment_generic, viewGroup, false));
    }

    public final class UserAttachmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View containerLayout;
        public final View downloadButton;
        public final TextView fileNameText;
        public final TextView fileSizeText;
        public final ProgressBar progressBar;
        public final ImageView retryButton;
        public final ImageView attachmentIcon;
        public final View messageLayout;
        public final TextView dateText;

        public UserAttachmentHolder(View view) {
            super(view);
            this.messageLayout = view.findViewById(R.id.user_attachment_message_layout);
            this.containerLayout = view.findViewById(R.id.user_attachment_container);
            this.fileNameText = (TextView) view.findViewById(R.id.attachment_file_name);
            this.fileSizeText = (TextView) view.findViewById(R.id.attachment_file_size);
            this.downloadButton = view.findViewById(R.id.download_button);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            this.attachmentIcon = (ImageView) view.findViewById(R.id.attachment_icon);
            this.dateText = (TextView) view.findViewById(R.id.date);
            this.retryButton = (ImageView) view.findViewById(R.id.user_message_retry_button);
            // Tinting happens once per holder at creation: the download foreground with the media
            // bubble color, the progress spinner and the icon with the accent color, so binds
            // never redo it.
            HelpshiftUtils.tintDrawable(UserAttachmentRenderer.this.context, ((ImageView) view.findViewById(R.id.hs_download_foreground_view)).getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);
            HelpshiftUtils.tintDrawable(UserAttachmentRenderer.this.context, this.progressBar.getIndeterminateDrawable(), R.attr.colorAccent);
            HelpshiftUtils.tintDrawable(UserAttachmentRenderer.this.context, this.attachmentIcon.getDrawable(), R.attr.colorAccent);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            MessageAdapter.MessageCallback messageCallback = UserAttachmentRenderer.this.callback;
            // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter has pending
            // changes; the value is passed on as it is.
            if (messageCallback != null) {
                ((ChatActionHandler) messageCallback).onItemClick(getAdapterPosition());
            }
        }
    }
}
