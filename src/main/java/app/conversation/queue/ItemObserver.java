package app.conversation.queue;

import app.conversation.message.ChatMessage;
import app.observable.Observer;

/** defines a ChatMessage observer */
public interface ItemObserver extends Observer<ChatMessage> {
}
