/*
 * Turns a stored tree into the view model's starting state. Intents without a parent become the
 * root list, and the view model's records and state stack are replaced so that the root group is
 * the only entry. If the controller can render states, rendering is handed to core.dispatch as a
 * separate task.
 */
package app.quarato.queue;

import java.util.ArrayList;
import java.util.List;

import app.conversation.queue.QuaraToViewModel;
import app.conversation.smartintent.data.IntentRecord;
import app.quarato.model.RootIntent;
import app.quarato.model.RootIntentGroup;
import app.quarato.model.entity.TreeEntry;
import app.retry.task.BaseTask;

/**
 * Gives the sheet's view model the user's tree: its intents, and its root group as the only state,
 * which the screen then renders on the main thread.
 */
public class TreeAvailableTask extends BaseTask {
    public final QuaraToViewModel listener;
    public final TreeEntry tree;

    public TreeAvailableTask(QuaraToViewModel listener, TreeEntry tree) {
        this.listener = listener;
        this.tree = tree;
    }

    @Override
    public void run() {
        List<RootIntent> rootIntents = new ArrayList<>();
        for (IntentRecord record : tree.intents) {
            if (record.parentId == null) {
                rootIntents.add(new RootIntent(record.localId, record.label));
            }
        }
        // The group's id is the tree's local id as text; for example, modelId 42 gives "42".
        final RootIntentGroup group = new RootIntentGroup(String.valueOf(tree.modelId), tree.title, rootIntents);
        group.hint = tree.hint;
        listener.records.clear();
        listener.records.addAll(tree.intents);
        listener.stateStack.clear();
        listener.stateStack.push(group);
        // With any other kind of controller the state is set, but nothing is rendered here.
        if (listener.controller instanceof QuaraToViewModel.StateRenderer) {
            listener.core.dispatch(new BaseTask() {
                @Override
                public void run() {
                    ((QuaraToViewModel.StateRenderer) listener.controller).renderState(group);
                }
            });
        }
    }
}
