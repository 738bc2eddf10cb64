/*
 * On every text change, queues an UpdateDescriptionTask carrying the field's full current text on
 * the presenter's dispatcher. The presenter therefore receives each edit, not just the final
 * value.
 */
package app.support.conversation;

import com.helpshift.support.conversations.NewConversationFragment;

import app.conversation.queue.ConversationPresenter;
import app.conversation.queue.UpdateDescriptionTask;
import app.retry.task.SdkContext;

public class SearchTextWatcher extends SimpleTextWatcher {

    public final NewConversationFragment fragment;

    public SearchTextWatcher(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ConversationPresenter presenter = fragment.n;
        String text = s.toString();
        SdkContext sdkContext = presenter.dispatcher;
        UpdateDescriptionTask task = new UpdateDescriptionTask(presenter, text);
        sdkContext.execute(task);
    }

}
