/*
 * Binds admin image-attachment messages to their chat row. bindViewHolder turns the message's
 * state E into several things: the image path to load, which of the progress container, spinner
 * and download button show, the image's opacity and clickability, and the size line and spoken
 * text. The image is then loaded through ImageLoader2 with a placeholder drawable. A single
 * AdminImageClickListener per bind serves both the download button and the image. The holder tints
 * the overlay and spinner once when built.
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

import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;
import com.helpshift.support.views.HSRoundedImageView;

import app.conversation.message.ChatMessage;
import app.image.loader.ImageLoader2;
import app.session.HelpshiftUtils;
import live.hatch.kids.R;

public class ImageAttachmentAdapter extends MessageAdapter {

    public ImageAttachmentAdapter(final Context context) {
        super(context);
    }

    //region rendering
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final ImageAttachmentViewHolder attachmentHolder = (ImageAttachmentViewHolder) viewHolder;
        final AdminImageAttachmentMessageDM imageMessage = (AdminImageAttachmentMessageDM) message;
        // Defaults are: progress container shown, image clickable, no button and no spinner. The
        // default switch branch keeps these and only turns on the spinner.
        boolean isProgressContainerVisible = true;
        boolean isImageClickable = true;
        boolean isDownloadButtonVisible = false;
        boolean isProgressBarVisible = false;

        // imagePath stays null for INIT_DOWNLOAD, IMAGE_NOT_AVAILABLE and any state with no case.
        // DOWNLOAD_NOT_STARTED and DOWNLOADING set it from q(), and DOWNLOADED sets it from p().
        String imagePath = null;
        String fileSizeText = imageMessage.n();
        String accessibilityText = "";

        switch (imageMessage.E) {
            // The first three cases share the not-downloaded voice-over and show the download
            // button; DOWNLOAD_NOT_STARTED differs only by also taking a path from q().
            case INIT_DOWNLOAD:
                accessibilityText = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.n());
                isDownloadButtonVisible = true;
                break;
            case IMAGE_NOT_AVAILABLE:
                accessibilityText = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.n());
                isDownloadButtonVisible = true;
                break;
            case DOWNLOAD_NOT_STARTED:
                imagePath = imageMessage.q();
                accessibilityText = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.n());
                isDownloadButtonVisible = true;
                break;
            // The size line joins s() and n() with a slash, so "a" and "b" give "a/b", and a blank
            // s() leaves n() alone. The image takes no clicks in this state.
            case DOWNLOADING:
                imagePath = imageMessage.q();
                String filePath = imageMessage.s();
                if (!HelpshiftUtils.isBlank(filePath)) {
                    fileSizeText = filePath + "/" + imageMessage.n();
                } else {
                    fileSizeText = imageMessage.n();
                }
                accessibilityText = context.getString(R.string.hs__image_downloading_voice_over, imageMessage.s(),
                        imageMessage.n());
                isProgressBarVisible = true;
                isImageClickable = false;
                break;
            case DOWNLOADED:
                // DOWNLOADED is the only case that hides the progress container, which in turn
                // makes the image fully opaque below.
                isProgressContainerVisible = false;
                imagePath = imageMessage.p();
                accessibilityText = context.getString(R.string.hs__image_downloaded_voice_over);
                break;
            default:
                isProgressBarVisible = true;
                break;
        }
        setVisible(attachmentHolder.progressContainer, isProgressContainerVisible);
        setVisible(attachmentHolder.progressBar, isProgressBarVisible);
        setVisible(attachmentHolder.downloadButton, isDownloadButtonVisible);

        //Setting respective opacity
        if (!isProgressContainerVisible) {
            attachmentHolder.imageView.setAlpha(1f);
        } else {
            attachmentHolder.imageView.setAlpha(0.25f);
        }

        // The size line is made visible on every bind, whatever the state.
        setVisible(attachmentHolder.fileSizeView, true);

        // Loading runs on every bind, including when imagePath is null.
        ImageLoader2.getInstance().display(imagePath, attachmentHolder.imageView,
                context.getResources().getDrawable(R.drawable.hs__placeholder_image), null);

        if (imageMessage.viewState.firstFlag) {
            attachmentHolder.dateView.setText(imageMessage.getDateText());
        }
        setVisible(attachmentHolder.dateView, imageMessage.viewState.firstFlag);
        attachmentHolder.fileSizeView.setText(fileSizeText);

        // One listener per bind serves both targets. Setting null on a target that must not
        // respond stops a recycled view from keeping the previous message's listener.
        final AdminImageClickListener listener = new AdminImageClickListener(this, imageMessage);

        if (isDownloadButtonVisible) {
            attachmentHolder.downloadButton.setOnClickListener(listener);
        } else {
            attachmentHolder.downloadButton.setOnClickListener(null);
        }

        if (isImageClickable) {
            attachmentHolder.imageView.setOnClickListener(listener);
        } else {
            attachmentHolder.imageView.setOnClickListener(null);
        }

        attachmentHolder.imageView.setContentDescription(accessibilityText);
        attachmentHolder.imageLayout.setContentDescription(getVoiceOverDescription(imageMessage));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.hs__msg_attachment_image, parent, false);
        return new ImageAttachmentViewHolder(itemView);
    }

    public final class ImageAttachmentViewHolder extends RecyclerView.ViewHolder {
        public final View imageLayout;
        public final HSRoundedImageView imageView;
        public final View downloadButton;
        public final View progressContainer;
        public final ProgressBar progressBar;
        public final TextView fileSizeView;
        public final TextView dateView;

        public ImageAttachmentViewHolder(View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.admin_image_message_layout);
            imageView = itemView.findViewById((R.id.admin_attachment_imageview));
            downloadButton = itemView.findViewById(R.id.download_button);
            progressContainer = itemView.findViewById(R.id.download_progressbar_container);
            progressBar = itemView.findViewById(R.id.download_attachment_progressbar);
            fileSizeView = itemView.findViewById(R.id.attachment_file_size);
            dateView = itemView.findViewById(R.id.date);
            {
                ImageView overlayImageView = itemView.findViewById(R.id.hs_download_foreground_view);
                HelpshiftUtils.tintDrawable(context, overlayImageView.getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);
            }
            HelpshiftUtils.tintDrawable(context, progressBar.getIndeterminateDrawable(), R.attr.colorAccent);
        }
    }
    //endregion
}
