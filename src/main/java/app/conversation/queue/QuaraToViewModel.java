package app.conversation.queue;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.conversation.issue.Issue;
import app.conversation.smartintent.data.IntentRecord;
import app.conversation.view.QuaraToRenderer;
import app.quarato.model.IntentBase;
import app.quarato.model.LeafIntent;
import app.quarato.model.LeafIntentGroup;
import app.quarato.model.QuaraToListener;
import app.quarato.model.SearchIntent;
import app.quarato.model.SearchIntentGroup;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import sdk.core.common.platform.AppConfig;

/**
 * The view model of the smart-intent sheet on the conversation screen: the intents of the conversation's tree,
 * the states the sheet went through (stateStack, the one shown on top: the root group, a root intent's leaf
 * group, search results) and the send of the intent the user picks.
 */
public class QuaraToViewModel implements QuaraToListener {

    /** The screen's view model (a ConversationController): it renders the states and sends the intent. */
    public final ViewHost controller;
    public final SdkContext core;
    public final AppConfig componentProvider;
    /** The user whose conversation the sheet is shown on (its local id is the events' account id, "acid"). */
    public final UserProfile2 conversation;
    /** The intents of the conversation's tree, filled when the tree is loaded. */
    public final List<IntentRecord> records = new CopyOnWriteArrayList<>();
    public final StateStack stateStack = new StateStack();
    /** The sheet, while it is shown. */
    public QuaraToRenderer renderer;
    public boolean expanded;
    /** The text of the sheet's search box, as last searched. */
    public String searchText;

    public QuaraToViewModel(ViewHost controller, SdkContext core, AppConfig componentProvider, UserProfile2 conversation) {
        this.controller = controller;
        this.core = core;
        this.componentProvider = componentProvider;
        this.conversation = conversation;
    }

    /** The stored intent of the given local id, or null when the tree has none. */
    public IntentRecord findIntentRecord(long localId) {
        for (IntentRecord record : records) {
            if (record.localId == localId) {
                return record;
            }
        }
        return null;
    }

    /** Opens a root intent: its leaf intents become the state on top, and the screen renders it. */
    public void openRootIntent(long rootIntentId) {
        IntentRecord root = findIntentRecord(rootIntentId);
        if (root == null) {
            return;
        }
        List<LeafIntent> leafIntents = new ArrayList<>();
        for (IntentRecord record : records) {
            if (record.parentId != null && record.parentId == rootIntentId) {
                leafIntents.add(new LeafIntent(record.localId, record.label));
            }
        }
        LeafIntentGroup group = new LeafIntentGroup(root.serverId, root.label, System.currentTimeMillis(), leafIntents);
        stateStack.push(group);
        if (controller instanceof StateRenderer) {
            ((StateRenderer) controller).renderState(group);
        }
    }

    /** Closes the sheet; its states are dropped. */
    public void dismissSmartIntents() {
        stateStack.clear();
        expanded = false;
        if (renderer != null) {
            renderer.hideBottomSheet(true);
        }
    }

    /**
     * Starts the conversation on screen with the picked intent: the search text is its first message, or the
     * intent's label when the intent was picked from the tree; the search's extras go with the conversation's
     * metadata.
     */
    public void sendIntent(long intentId, String searchText, Map<String, Object> searchExtras) {
        IntentRecord record = findIntentRecord(intentId);
        if (record == null) {
            return;
        }
        String body = HelpshiftUtils.isBlank(searchText) ? record.label : searchText;
        ConversationController screen = (ConversationController) controller;
        Issue issue = screen.issueQueue.current();
        if (issue == null) {
            return;
        }
        if (searchExtras != null) {
            issue.customMetadata = new JSONObject(searchExtras).toString();
        }
        screen.submitPreissue(issue, body);
    }

    /**
     * The sheet's search: the leaf intents whose label holds the text (case aside) are shown as search results on top
     * of the states; the results of an earlier search are dropped, and an empty text shows the state under them.
     */
    public void search(String text) {
        searchText = text;
        stateStack.removeAll(SearchIntentGroup.class);
        if (!HelpshiftUtils.isBlank(text)) {
            String query = text.trim();
            String match = query.toLowerCase(Locale.getDefault());
            List<SearchIntent> searchIntents = new ArrayList<>();
            for (IntentRecord record : records) {
                if (record.parentId != null && record.label.toLowerCase(Locale.getDefault()).contains(match)) {
                    searchIntents.add(new SearchIntent(record.localId, record.label, query));
                }
            }
            stateStack.push(new SearchIntentGroup(query, query, searchIntents));
        }
        IntentBase topState = stateStack.peek();
        if (topState != null && controller instanceof StateRenderer) {
            ((StateRenderer) controller).renderState(topState);
        }
    }

    /** The analytics data every smart-intent event carries: the user's account id. */
    public Map<String, Object> buildAnalyticsData() {
        Map<String, Object> data = new HashMap<>();
        data.put("acid", conversation.userId);
        return data;
    }

    public void onSheetExpanded() {
        HelpshiftUtils.logDebug("Helpshift_SmartVM", "Smart intent bottom sheet state changed to expanded mode");
        expanded = true;
    }

    /** Renders a state of the sheet (the screen's view model). */
    public interface StateRenderer {
        void renderState(IntentBase state);
    }

    /** The sheet's states, the one shown last on top. */
    public static class StateStack {
        private final LinkedList<IntentBase> states = new LinkedList<>();

        public synchronized void push(IntentBase state) {
            states.addLast(state);
        }

        /** The state on top, or null when there is none. */
        public synchronized IntentBase peek() {
            return states.peekLast();
        }

        /** Drops every state of the given type. */
        public synchronized void removeAll(Class<? extends IntentBase> type) {
            Iterator<IntentBase> iterator = states.iterator();
            while (iterator.hasNext()) {
                if (type.isInstance(iterator.next())) {
                    iterator.remove();
                }
            }
        }

        /** Drops the state on top and returns it, or null when there is none. */
        public synchronized IntentBase pop() {
            return states.pollLast();
        }

        public synchronized int size() {
            return states.size();
        }

        public synchronized void clear() {
            states.clear();
        }
    }
}
