/*
 * Extends OptionsData with a final message id, an int message type and a mutable SdkContext
 * reference held in listener. Two instances are equal when their types match, their ids match
 * under HelpshiftUtils.isEqualTo and OptionsData equality also holds; listener plays no part. copy
 * builds a new instance through the copy constructor.
 */
package app.conversation.message.identified;

import app.session.HelpshiftUtils;
import app.retry.task.SdkContext;
import app.version.ListItem;

public class IdentifiedMessage extends OptionsData implements ListItem {

    public final String messageId;
    public final int messageType;
    public SdkContext listener;

    public IdentifiedMessage(String body, boolean questionResolved,
                             String requestText, String confirmReject, String messageId, int messageType) {
        super(body, questionResolved, requestText, confirmReject);
        this.messageId = messageId;
        this.messageType = messageType;
    }

    @Override
    public Object copy() {
        return new IdentifiedMessage(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentifiedMessage)) {
            return false;
        }
        IdentifiedMessage message = (IdentifiedMessage) o;
        return message.messageType == this.messageType
                && HelpshiftUtils.isEqualTo(message.messageId, this.messageId)
                && super.equals(o);
    }

    public IdentifiedMessage(IdentifiedMessage message) {
        super(message);
        this.messageId = message.messageId;
        this.messageType = message.messageType;
        // The listener reference is shared, so the copy and the original point at the same
        // SdkContext.
        this.listener = message.listener;
    }
}
