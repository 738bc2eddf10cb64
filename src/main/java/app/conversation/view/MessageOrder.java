package app.conversation.view;

/** A message's place among the conversations: the position of its conversation, oldest first. */
public class MessageOrder {
    public final int order;

    public MessageOrder(int order) {
        this.order = order;
    }
}
