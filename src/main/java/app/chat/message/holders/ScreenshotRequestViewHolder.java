/*
 * Renders an admin request for a screenshot: the body text with newlines formatted and links made
 * clickable, an attach button, a tinted bubble and an optional date. The attach button shows only
 * when nothing is attached yet and the picker accepts images. Taps on it go to
 * ScreenshotAttachClickListener, and link clicks go to ScreenshotPickerCallback.
 */
package app.chat.message.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;

import app.util.StringBuilderFactory;
import app.session.HelpshiftUtils;
import app.conversation.message.BooleanPair;
import app.conversation.message.ChatMessage;
import app.conversation.message.ScreenshotRequestMessage;

public class ScreenshotRequestViewHolder extends MessageAdapter {

    public ScreenshotRequestViewHolder(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = StringBuilderFactory.inflate(parent, R.layout.hs__msg_request_screenshot, parent, false);
        return new ScreenshotRequestViews(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder0, ChatMessage message) {
        ScreenshotRequestViews holder = (ScreenshotRequestViews) holder0;
        ScreenshotRequestMessage requestMessage = (ScreenshotRequestMessage) message;

        holder.requestText.setText(formatNewlines(requestMessage.body));

        if (requestMessage.screenshotUploaded == null) {
            boolean acceptsImages = false;
            for (String mime : requestMessage.pickerConfig.mimeTypes.getTypes()) {
                if (mime.startsWith("image/") || mime.equals("*/*")) {
                    acceptsImages = true;
                    break;
                }
            }
            requestMessage.screenshotUploaded = acceptsImages;
        }

        // Example: attached false and screenshotUploaded true shows the button; any attached
        // request hides it.
        boolean showAttach =
                !requestMessage.screenshotAttached && requestMessage.screenshotUploaded;

        setVisible(holder.attachButton, showAttach);

        BooleanPair flags = requestMessage.viewState;
        int resId = flags.secondFlag ? R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        int attrId = R.attr.hs__chatBubbleAdminBackgroundColor;
        HelpshiftUtils.setBackgroundWithTint(context, holder.bubbleLayout, resId, attrId);
        
        if (flags.firstFlag) {
            holder.dateText.setText(requestMessage.getDateText());
        }
        setVisible(holder.dateText, flags.firstFlag);

        // A new listener is set on every bind, even when the button is hidden, so the listener
        // itself rechecks the message state.
        holder.attachButton.setOnClickListener(new ScreenshotAttachClickListener(this,
                requestMessage));

        String description = getVoiceOverDescription(requestMessage);
        holder.messageLayout.setContentDescription(description);

        // Each bind creates a fresh ScreenshotPickerCallback bound to this message, so link clicks
        // refer to the currently bound request.
        linkifyText(holder.requestText, new ScreenshotPickerCallback(this, requestMessage));
    }

    public final class ScreenshotRequestViews extends RecyclerView.ViewHolder {
        public final View messageLayout;
        public final TextView requestText;
        public final Button attachButton;
        public final LinearLayout bubbleLayout;
        public final TextView dateText;

        public ScreenshotRequestViews(final View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.agent_screenshot_request_message_layout);
            requestText = itemView.findViewById(R.id.admin_attachment_request_text);
            attachButton = itemView.findViewById(R.id.admin_attach_screenshot_button);
            bubbleLayout = itemView.findViewById(R.id.admin_message);
            dateText = itemView.findViewById(R.id.admin_date_text);

            // The layout's own background is tinted once here; bind later calls
            // setBackgroundWithTint on the same layout with the same colour attribute.
            Drawable drawable = bubbleLayout.getBackground();
            int attrId = R.attr.hs__chatBubbleAdminBackgroundColor;
            HelpshiftUtils.tintDrawable(context, drawable, attrId);

        }
    }
}
