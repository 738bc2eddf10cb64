/*
 * Shows or hides the reply box's bottom sheet to match the enabled flag, and does nothing when no
 * conversation view is attached.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;
import app.conversation.view.ConversationView;
import app.support.conversation.ReplyBoxController;

public class SetEnabledTask extends BaseTask {
    
    public final ConversationController controller;
    public final boolean enabled;
    
    public SetEnabledTask(ConversationController controller,
                          final boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        ConversationView view = controller.conversationView;
        // Because the view is cast to ReplyBoxController, any attached view must implement it.
        if (view != null) {
            ((ReplyBoxController) view).toggleBottomSheet(enabled);
        }
    }
    
}
