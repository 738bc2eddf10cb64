/*
 * A REQUESTED_SCREENSHOT chat message tracking whether a screenshot is attached, whether the
 * request is visible, and a nullable upload flag that this class only copies. Visibility and
 * attachment changes notify observers, and attachScreenshot also saves the message first. Copies
 * carry all three flags, but updateFrom takes only screenshotAttached.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;

public class ScreenshotRequestMessage extends ChatMessage {

    public boolean screenshotAttached;
    public boolean screenshotVisible;
    /**
     * Boxed so it can be null, which it is for every message built by the first constructor.
     */
    public Boolean screenshotUploaded;
    /** A screenshot request takes images. */
    public final PickerConfig pickerConfig = new PickerConfig("image/*");

    public ScreenshotRequestMessage(final String authorName, final String message, final String serverId, final long nowMillis, final String messageId, final boolean isEdited) {
        super(messageId, authorName, nowMillis, message, true, MessageType.REQUESTED_SCREENSHOT);
        this.serverId = serverId;
        this.authorName = authorName;
        // isEdited seeds screenshotAttached; new requests always start visible.
        this.screenshotAttached = isEdited;
        this.screenshotVisible = true;
    }

    public ScreenshotRequestMessage(ScreenshotRequestMessage msg) {
        super(msg);
        this.screenshotAttached = msg.screenshotAttached;
        this.screenshotVisible = msg.screenshotVisible;
        this.screenshotUploaded = msg.screenshotUploaded;
    }

    @Override
    public Object copy() {
        return new ScreenshotRequestMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new ScreenshotRequestMessage(this);
    }

    @Override
    public void updateFrom(final ChatMessage msg) {
        super.updateFrom(msg);
        if (msg instanceof ScreenshotRequestMessage) {
            this.screenshotAttached = ((ScreenshotRequestMessage) msg).screenshotAttached;
        }
    }

    public void setScreenshotVisible(boolean isVisible) {
        // Unlike attachScreenshot, this does not call saveMessage.
        this.screenshotVisible = isVisible;
        setChanged();
        notifyObservers();
    }

    public void attachScreenshot(final AppConfig sdkEnv, final boolean b) {
        // Saving precedes notification here, the reverse of the order in
        // AppReviewRequestMessage.dismiss.
        this.screenshotAttached = b;
        ((ComponentProvider) sdkEnv).getConversationStore().saveMessage(this);
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isInputEnabled() {
        return true;
    }
}
