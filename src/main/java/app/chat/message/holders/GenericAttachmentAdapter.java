/*
 * Binds admin file-attachment messages to their chat row. bindViewHolder maps the message's state
 * C to which of the download button, progress bar and file icon shows, what the size line reads,
 * the file-name colour and the spoken description. It then attaches an
 * AdminAttachmentClickListener so taps reach the host. The view holder finds its views and tints
 * the overlay, bubble background, spinner and icon once when built, so a bind only changes
 * per-message content.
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

import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;

import app.conversation.message.ChatMessage;
import app.session.HelpshiftUtils;
import live.hatch.kids.R;

public class GenericAttachmentAdapter extends MessageAdapter {
    public GenericAttachmentAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final GenericAttachmentViewHolder attachmentHolder = (GenericAttachmentViewHolder) viewHolder;
        final AdminAttachmentMessageDM attachmentMessage = (AdminAttachmentMessageDM) message;

        // All three indicators start hidden and the colour starts as the primary text colour. Each
        // switch case turns on exactly one indicator, so a state with no case leaves all three
        // hidden.
        boolean isDownloadButtonVisible = false;
        boolean isAttachmentIconVisible = false;
        boolean isProgressBarVisible = false;
        int fileTypeColor = HelpshiftUtils.getThemeColor(context, android.R.attr.textColorPrimary);
        // The size line defaults to the text from n(); only the DOWNLOADING case replaces it.
        String fileSizeText = attachmentMessage.n();
        String accessibilityText = "";

        switch (attachmentMessage.C) {
            case DOWNLOAD_NOT_STARTED:
                isDownloadButtonVisible = true;
                //Attachment has not been downloaded to the device yet
                accessibilityText = context.getString(R.string.hs__attachment_not_downloaded_voice_over,
                        attachmentMessage.v_2, attachmentMessage.n());
                break;
            case DOWNLOADING:
                isProgressBarVisible = true;

                // While downloading, the line joins q() and n() with a slash, so if q() returns
                // "a" and n() returns "b" it reads "a/b". A blank q() falls back to n() alone.
                String filePath = attachmentMessage.q();
                if (!HelpshiftUtils.isBlank(filePath)) {
                    fileSizeText = filePath + "/" + attachmentMessage.n();
                } else {
                    fileSizeText = attachmentMessage.n();
                }
                //Attachment is currently being downloaded
                accessibilityText = context.getString(R.string.hs__attachment_downloading_voice_over,
                        attachmentMessage.v_2, attachmentMessage.q(), attachmentMessage.n());
                break;
            case DOWNLOADED:
                isAttachmentIconVisible = true;
                //Attachment has been downloaded
                fileTypeColor = HelpshiftUtils.getThemeColor(context, R.attr.colorAccent);
                accessibilityText = context.getString(R.string.hs__attachment_downloaded__voice_over,
                        attachmentMessage.v_2);
                break;
        }

        // Visibility is set on every bind, never left as it was, because a recycled holder still
        // carries the last message's views.
        setVisible(attachmentHolder.downloadButton, isDownloadButtonVisible);
        setVisible(attachmentHolder.iconView, isAttachmentIconVisible);
        setVisible(attachmentHolder.progressBar, isProgressBarVisible);
        // The date text is written only when firstFlag is set, and the date view is hidden
        // otherwise, so a stale date from a recycled row is never shown.
        if (attachmentMessage.viewState.firstFlag) {
            attachmentHolder.dateView.setText(attachmentMessage.getDateText());
        }
        setVisible(attachmentHolder.dateView, attachmentMessage.viewState.firstFlag);

        attachmentHolder.fileNameView.setText(attachmentMessage.v_2);
        attachmentHolder.fileSizeView.setText(fileSizeText);
        attachmentHolder.fileNameView.setTextColor(fileTypeColor);

        // A new listener is made on each bind, so a click always refers to the message now shown
        // in this row.
        attachmentHolder.adminMessageView.setOnClickListener(new AdminAttachmentClickListener(this, attachmentMessage));
        attachmentHolder.adminMessageView.setContentDescription(accessibilityText);
        // The inner bubble gets the state-specific description, while the outer layout gets the
        // general one from getVoiceOverDescription.
        attachmentHolder.messageLayout.setContentDescription(getVoiceOverDescription(attachmentMessage));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.hs__msg_attachment_generic, parent, false);
        return new GenericAttachmentViewHolder(itemView);
    }

    public final class GenericAttachmentViewHolder extends RecyclerView.ViewHolder {
        public final View messageLayout;
        public final TextView fileNameView;
        public final TextView fileSizeView;
        public final View adminMessageView;
        public final View downloadButton;
        public final ProgressBar progressBar;
        public final ImageView iconView;
        public final TextView dateView;

        public GenericAttachmentViewHolder(View itemView) {
            super(itemView);

            messageLayout = itemView.findViewById((R.id.admin_attachment_message_layout));
            fileNameView = itemView.findViewById(R.id.attachment_file_name);
            fileSizeView = itemView.findViewById(R.id.attachment_file_size);
            adminMessageView = itemView.findViewById(R.id.admin_message);
            downloadButton = itemView.findViewById(R.id.download_button);
            progressBar = itemView.findViewById(R.id.progress);
            iconView = itemView.findViewById(R.id.attachment_icon);
            dateView = itemView.findViewById(R.id.attachment_date);

            {
                ImageView overlayImageView = itemView.findViewById(R.id.hs_download_foreground_view);
                HelpshiftUtils.tintDrawable(context, overlayImageView.getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);
            }
            // Tinting runs once per holder, not per bind, since it depends only on theme
            // attributes and never on the message.
            HelpshiftUtils.tintDrawable(context, adminMessageView.getBackground(), R.attr.hs__chatBubbleMediaBackgroundColor);
            HelpshiftUtils.tintDrawable(context, progressBar.getIndeterminateDrawable(), R.attr.colorAccent);
            HelpshiftUtils.tintDrawable(context, iconView.getDrawable(), R.attr.colorAccent);
        }
    }
    //endregion
}
