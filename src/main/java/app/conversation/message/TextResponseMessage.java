package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.UserMessageState;

import java.io.File;

/**
 * A user's answer that carries content: the text typed into an input or a screenshot file, with
 * its sending state.
 */
public class TextResponseMessage extends ChatMessage {

    public UserMessageState state;
    public String inputText;
    /** The screenshot's local file, once picked. */
    public String filePath;
    public String contentType;
    /** Whether the picked file is of a kind the server does not take. */
    public boolean fileUnsupported;
    /** The server's id of the agent's request the file answers, null for none. */
    public String refersId;

    public TextResponseMessage(String localId, String authorName, long createdAt, String body, MessageType messageType) {
        super(localId, authorName, createdAt, body, false, messageType);
    }

    public TextResponseMessage(TextResponseMessage message) {
        super(message);
        this.state = message.state;
        this.inputText = message.inputText;
        this.filePath = message.filePath;
        this.contentType = message.contentType;
        this.fileUnsupported = message.fileUnsupported;
        this.refersId = message.refersId;
    }

    public String getScreenshotPath() {
        return filePath;
    }

    /** The file's name as shown under the picture. */
    public String getDisplayName() {
        return filePath == null ? null : new File(filePath).getName();
    }

    public String getFormattedDate() {
        return getDateText();
    }

    /** Tells the observers (the message's row) that the message changed. */
    public void notifyUpdated() {
        setChanged();
        notifyObservers();
    }
}
