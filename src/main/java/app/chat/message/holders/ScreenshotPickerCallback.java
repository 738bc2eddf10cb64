/*
 * Link listener attached to a screenshot request's text. It forwards a clicked URL, together with
 * the request message, to ChatActionHandler.attachScreenshot, and forwards cancel to
 * cancelScreenshotPicker.
 */
package app.chat.message.holders;

import app.conversation.message.ScreenshotRequestMessage;
import app.support.conversation.ChatActionHandler;
import app.chat.version.Linkifier;

public class ScreenshotPickerCallback implements Linkifier.LinkClickListener {
    public final ScreenshotRequestViewHolder holder;
    public final ScreenshotRequestMessage message;

    public ScreenshotPickerCallback(ScreenshotRequestViewHolder holder, ScreenshotRequestMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onLinkClick(String url) {
        // Both callbacks do nothing when the holder has no callback set.
        if (holder.callback != null)
            ((ChatActionHandler) holder.callback).attachScreenshot(url, message);
    }

    @Override
    public void onCancel() {
        if (holder.callback != null)
            ((ChatActionHandler) holder.callback).cancelScreenshotPicker();
    }
}
