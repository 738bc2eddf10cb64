/*
 * Task that pushes a new option list into the reply box's picker adapter. It acts only when the
 * searcher has a host and the adapter exists. It shows the message list, replaces the adapter's
 * items in place rather than swapping the list, and then notifies the adapter so the rows redraw.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;
import app.support.conversation.ReplyBoxController;
import app.support.picker.PickerOptionAdapter;

import java.util.List;

public class UpdateListTask extends BaseTask {
    public final OptionSearcher owner;
    public final List items;

    public UpdateListTask(
            OptionSearcher owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (owner.host != null) {
            ConversationController controller = (ConversationController) owner.host;

            ReplyBoxController c = (ReplyBoxController) controller.conversationView;
            if (c.pickerAdapter != null) {
                c.showMessageList();
                PickerOptionAdapter options = c.pickerAdapter;
                options.items.clear();
                options.items.addAll(items);
                options.notifyDataSetChanged();
            }
        }
    }
}
