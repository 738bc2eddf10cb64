/*
 * Renders a screenshot the user sent, showing the image, a status line, a progress bar and a retry
 * button according to the message state. bindViewHolder maps the state's ordinal to a status text,
 * colour, opacity, voice-over text and which controls show, then applies them. A tap on the image
 * goes to ScreenshotOpenClickListener. A tap on retry goes to the view holder itself, which
 * reports its adapter position to the ChatActionHandler callback.
 */
package app.chat.message.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.support.views.HSRoundedImageView;

import live.hatch.kids.R;

import app.session.HelpshiftUtils;
import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.conversation.message.TextResponseMessage;
import app.support.conversation.ChatActionHandler;
import app.image.loader.ImageLoader2;

public class UserScreenshotViewHolder extends MessageAdapter {
    
    public UserScreenshotViewHolder(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.hs__msg_screenshot_status,
                parent,
                false);
        return new UserScreenshotViews(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder0, ChatMessage message) {
        UserScreenshotViews holder = (UserScreenshotViews) holder0;
        TextResponseMessage responseMessage = (TextResponseMessage) message;
        String description;
        String voiceOverDescription;
        // Stays empty unless the case that sets full opacity fills it, so other states clear any
        // image description left from a recycled row.
        String imageVoiceOverDescription = "";

        String screenshotPath = responseMessage.getScreenshotPath();

        int statusColor = HelpshiftUtils.getThemeColor(context,
                android.R.attr.textColorSecondary);
        // The image view is shown only when a screenshot path is present; an empty path hides it.
        boolean imageVisible = !HelpshiftUtils.isEmptyText(screenshotPath);
        boolean screenshotProgressVisible = true;
        boolean retryVisible = false;
        // Defaults that apply to every state that does not override them: half-transparent image,
        // progress showing, no retry.
        float alpha = 0.5f;

        boolean openScreenshot = false;
        // cases are ordinals of UserMessageState
        switch (responseMessage.state.ordinal()) {
            // Full opacity and the formatted date; the progress bar stays until a path exists, and
            // the image opens on tap only once it does. Example: an empty path gives progress
            // shown and no open; a non-empty path gives the reverse.
            case 3:
                alpha = 1f;
                description = responseMessage.getFormattedDate();
                screenshotProgressVisible = HelpshiftUtils.isEmptyText(screenshotPath);
                openScreenshot = !screenshotProgressVisible;
                voiceOverDescription = context.getString(R.string.hs__user_sent_message_voice_over,
                        responseMessage.getDisplayName());
                imageVoiceOverDescription = context.getString(R.string.hs__image_downloaded_voice_over);
                break;
            case 2:
                description = context.getResources().getString(R.string.hs__sending_msg);
                voiceOverDescription = context.getString(R.string.hs__user_sending_message_voice_over);
                break;
            // The only state that shows the retry button, with the error text colour.
            case 0:
                description = context.getResources().getString(R.string.hs__sending_fail_msg);
                statusColor = HelpshiftUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                voiceOverDescription = context.getString(R.string.hs__user_failed_message_voice_over);
                screenshotProgressVisible = false;
                retryVisible = true;
                break;
            // Also an error, but without retry; fileUnsupported picks the unsupported-type text
            // over the generic failure text.
            case 1:
                description = responseMessage.fileUnsupported ?
                        context.getString(R.string.hs__file_type_unsupported) :
                        context.getResources().getString(R.string.hs__sending_fail_msg);
                statusColor = HelpshiftUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                voiceOverDescription = context.getString(R.string.hs__user_failed_message_voice_over);
                screenshotProgressVisible = false;
                break;
            // Any other ordinal leaves no status text and no voice-over text, and hides the
            // progress bar.
            default:
                description = null;
                voiceOverDescription = "";
                screenshotProgressVisible = false;
        }

        BooleanPair flags = responseMessage.viewState;
        
        Resources resources = context.getResources();
        Drawable placeholder = resources.getDrawable(R.drawable.hs__placeholder_image);
        // Called for every state, including an empty path, with the placeholder drawable passed
        // alongside.
        ImageLoader2.getInstance().display(screenshotPath, holder.attachmentImage, placeholder,
                null);
        
        holder.attachmentImage.setAlpha(alpha);
        setVisible(holder.attachmentImage, imageVisible);

        // This forced VISIBLE is overridden by the setVisible call below, which hides the date
        // when firstFlag is false.
        holder.dateText.setVisibility(View.VISIBLE);

        if (flags.firstFlag) {
            holder.dateText.setText(description);
            holder.dateText.setTextColor(statusColor);
        }
        setVisible(holder.dateText, flags.firstFlag);


        setVisible(holder.progressBar, screenshotProgressVisible);
        setVisible(holder.retryButton, retryVisible);

        // The listener is cleared when retry is hidden, so a recycled row cannot retry a different
        // message.
        if (retryVisible) {
            holder.retryButton.setOnClickListener(holder);
        } else {
            holder.retryButton.setOnClickListener(null);
        }

        // The open listener is bound to this message; clearing it otherwise stops a reused image
        // view from opening the previous row's file.
        if (openScreenshot)
            holder.attachmentImage.setOnClickListener(new ScreenshotOpenClickListener(this,
                    responseMessage));
        else
            holder.attachmentImage.setOnClickListener(null);

        holder.messageLayout.setContentDescription(voiceOverDescription);
        holder.attachmentImage.setContentDescription(imageVoiceOverDescription);
        
    }

    public final class UserScreenshotViews extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final View messageLayout;
        public final ProgressBar progressBar;
        public final HSRoundedImageView attachmentImage;
        public final TextView dateText;
        public final ImageView retryButton;

        public UserScreenshotViews(final View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.user_image_message_layout);
            progressBar = itemView.findViewById(R.id.upload_attachment_progressbar);
            attachmentImage = itemView.findViewById(R.id.user_attachment_imageview);
            dateText = itemView.findViewById(R.id.date);
            retryButton = itemView.findViewById(R.id.user_message_retry_button);
            // The progress bar tint is applied once when the holder is created, not on each bind.
            HelpshiftUtils.tintDrawable(context, progressBar.getIndeterminateDrawable(), R.attr.colorAccent);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION, -1, when the row has been removed
            // or not laid out yet; that value is passed on unchanged.
            if (callback != null) {
                int adapterPos = getAdapterPosition();
                ((ChatActionHandler) callback).retryMessage(adapterPos);
            }
        }
    }

}
