/*
 * Merges conversations received from the server into the current user's stored conversations.
 * syncIssues loads the stored list for deviceInfo.userId and indexes it by serverId, or by localId
 * where serverId is blank. It then matches each incoming issue on serverId first and localId
 * second. A match copies server fields onto the stored issue and merges messages into a
 * MessageDiff kept per conversation id. An unmatched issue has its state adjusted and is queued
 * for insert after duplicates are folded together. pushIssues then writes everything in a fixed
 * order: issue updates, new messages, changed messages, and last the new conversations.
 */
package app.conversation.sync;

import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.states.ConversationCSATState;

import app.session.HelpshiftUtils;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConversationStore;
import app.retry.result.RetryResult;
import app.retry.task.SdkContext;
import app.support.conversation.view.IssueUpdater;
import app.support.conversation.view.MessageDiff;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.user.model.UserProfile2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IssueSyncer {
    public AppConfig session;
    public UserProfile2 deviceInfo;
    public IssueUpdater conversationStore;

    public IssueSyncer(AppConfig session, SdkContext network, UserProfile2 deviceInfo, IssueUpdater database) {
        this.session = session;
        this.deviceInfo = deviceInfo;
        this.conversationStore = database;
    }

    public void syncIssues(List<Issue> issues) {
        if (HelpshiftUtils.isListEmpty(issues)) {
            return;
        }
        // Issue keeps Object equality, so these sets drop only repeats of the same object, and a
        // stored issue matched by two incoming issues is updated once.
        Set<Issue> issuesToUpdate = new HashSet<>();
        // Keyed by the stored conversation's id, so two incoming issues that match one stored
        // issue add to the same diff.
        Map<Long, MessageDiff> messageDiffs = new HashMap<>();
        Set<Issue> issuesToInsert = new HashSet<>();

        if (issues.size() > 1) {
            HelpshiftUtils.sortAttachments(issues);
        }
        List<Issue> oldIssues = (List<Issue>) (List) ((ComponentProvider) session).getConversationStore()
                .getConversations(deviceInfo.userId).value;
        List<Issue> newIssues = new ArrayList<>();
        Map<String, Issue> newIssueServerIdMap = new HashMap<>();
        Map<String, Issue> newIssueLocalIdMap = new HashMap<>();
        // A stored issue with a serverId is indexed only under that id, never under its localId. A
        // stored issue with both ids blank cannot be matched, so its server copy is treated as
        // new.
        for (Issue newIssue : oldIssues) {
            if (!HelpshiftUtils.isBlank(newIssue.serverId)) {
                newIssueServerIdMap.put(newIssue.serverId, newIssue);
            } else if (!HelpshiftUtils.isBlank(newIssue.localId)) {
                newIssueLocalIdMap.put(newIssue.localId, newIssue);
            }
        }

        for (Issue issueContainer : issues) {
            String serverId = issueContainer.serverId;
            String localId = issueContainer.localId;
            Issue existingIssue = null;
            // Stamped before matching so that both the update path and the insert path carry the
            // current user.
            issueContainer.userLocalId = deviceInfo.userId;

            if (newIssueServerIdMap.containsKey(serverId)) {
                existingIssue = newIssueServerIdMap.get(serverId);
            } else if (newIssueLocalIdMap.containsKey(localId)) {
                existingIssue = newIssueLocalIdMap.get(localId);
            }
            if (existingIssue != null) {
                // The server's copy and its messages take the stored conversation's local id.
                issueContainer.setConversationId(existingIssue.conversationId);
                existingIssue.userLocalId = deviceInfo.userId;
                MessageDiff diff = null;
                if (messageDiffs.containsKey(existingIssue.conversationId)) {
                    diff = messageDiffs.get(existingIssue.conversationId);
                } else {
                    diff = new MessageDiff();
                }
                // Preissue handling depends on the stored side: a stored preissue takes all server
                // fields, while a stored regular issue only gets the server's messages.
                if (issueContainer.isPreissue()) {
                    if (existingIssue.isPreissue()) {
                        // update existing preissue with new preissue
                        IssueState state = issueContainer.state;
                        // The state is chosen by ordinal: ordinal 4 is stored as
                        // RESOLUTION_ACCEPTED, ordinal 7 as COMPLETED_ISSUE_CREATED, and any other
                        // state is kept as received.
                        int ordinal = state.ordinal();
                        if (ordinal == 4) {
                            state = IssueState.RESOLUTION_ACCEPTED;
                        } else if (ordinal == 7) {
                            state = IssueState.COMPLETED_ISSUE_CREATED;
                            existingIssue.serverId = issueContainer.serverId;
                        }
                        // A null customMetadata from the server keeps the stored value, while the
                        // fields below are overwritten even with null.
                        String customMetadata = issueContainer.customMetadata;
                        if (customMetadata != null) {
                            existingIssue.customMetadata = customMetadata;
                        }
                        existingIssue.localId = issueContainer.localId;
                        existingIssue.serverId = issueContainer.serverId;
                        existingIssue.type = issueContainer.type;
                        existingIssue.description = issueContainer.description;
                        existingIssue.redacted = issueContainer.redacted;
                        existingIssue.platformId = issueContainer.platformId;
                        existingIssue.authorName = issueContainer.authorName;
                        existingIssue.serverTimestamp = issueContainer.serverTimestamp;
                        existingIssue.appId = issueContainer.appId;
                        existingIssue.state = state;
                        conversationStore.mergeMessages(existingIssue, false, issueContainer.messages, diff);

                    } else if (!HelpshiftUtils.isListEmpty(issueContainer.messages)) {
                        // the local issue is no longer a preissue: only merge the server messages
                        conversationStore.mergeMessages(existingIssue, false, issueContainer.messages, diff);
                    }

                } else {
                    IssueState state = issueContainer.state;
                    IssueState existingState = existingIssue.state;
                    // With an incoming ordinal 4, a stored RESOLUTION_ACCEPTED or
                    // RESOLUTION_REJECTED is kept, so a stored RESOLUTION_REJECTED stays rejected.
                    // Any other incoming state replaces the stored one.
                    if (state.ordinal() == 4) {
                        if (existingIssue.state == IssueState.RESOLUTION_ACCEPTED
                                || existingIssue.state == IssueState.RESOLUTION_REJECTED) {
                            state = existingState;
                        }
                    }
                    String customMetadata = issueContainer.customMetadata;
                    if (customMetadata != null) {
                        existingIssue.customMetadata = customMetadata;
                    }
                    existingIssue.serverId = issueContainer.serverId;
                    existingIssue.localId = issueContainer.localId;
                    existingIssue.type = issueContainer.type;
                    existingIssue.description = issueContainer.description;
                    existingIssue.redacted = issueContainer.redacted;
                    existingIssue.platformId = issueContainer.platformId;
                    existingIssue.authorName = issueContainer.authorName;
                    existingIssue.serverTimestamp = issueContainer.serverTimestamp;
                    // Unlike the preissue path, this path also copies wasRequested and may take
                    // the CSAT state.
                    existingIssue.wasRequested = issueContainer.wasRequested;
                    existingIssue.appId = issueContainer.appId;
                    ConversationCSATState csatState = issueContainer.csatState;
                    // Only SUBMITTED_SYNCED from the server replaces the stored CSAT state; any
                    // other value leaves it as it is.
                    if (csatState == ConversationCSATState.SUBMITTED_SYNCED) {
                        existingIssue.csatState = csatState;
                    }
                    existingIssue.state = state;
                    conversationStore.mergeMessages(existingIssue, false, issueContainer.messages, diff);
                }
                // Reached on every matched path, including a stored regular issue whose server
                // preissue had no messages; that issue is still rewritten with an empty diff.
                issuesToUpdate.add(existingIssue);
                // Putting the diff back is what stores a newly created one.
                messageDiffs.put(existingIssue.conversationId, diff);
            } else {
                // new issue
                if (issueContainer.isPreissue()) {
                    // A requested resolution on a new preissue is taken as accepted, and the check
                    // below then marks it ready to sync. So a new preissue in RESOLUTION_REQUESTED
                    // ends as RESOLUTION_ACCEPTED with readyToSync true.
                    issueContainer.preissueTime = System.currentTimeMillis();
                    if (issueContainer.state == IssueState.RESOLUTION_REQUESTED) {
                        issueContainer.state = IssueState.RESOLUTION_ACCEPTED;
                    }
                }
                if (issueContainer.state == IssueState.RESOLUTION_ACCEPTED ||
                        issueContainer.state == IssueState.RESOLUTION_REJECTED ||
                        issueContainer.state == IssueState.REJECTED ||
                        issueContainer.state == IssueState.ARCHIVED) {
                    issueContainer.readyToSync = true;
                }
                if (issueContainer.state != null) {
                    boolean wasRequested = issueContainer.wasRequested;
                    // New preissues have already left RESOLUTION_REQUESTED above, so only regular
                    // issues can take this branch.
                    if (wasRequested && issueContainer.state == IssueState.RESOLUTION_REQUESTED) {
                        issueContainer.readyToSync = true;
                        issueContainer.state = IssueState.RESOLUTION_ACCEPTED;
                    }
                }
                newIssues.add(issueContainer);
            }
        }
        // Folds duplicate new issues. Walking from the end over a fixed snapshot, each regular
        // issue with a non-blank localId takes the nearest earlier issue with the same localId and
        // serverId. It appends that issue's messages after its own and removes it from newIssues.
        // For [A, B] sharing both ids, B ends with its messages followed by A's, and only B is
        // inserted. The snapshot keeps indexes fixed while newIssues shrinks.
        if (newIssues.size() > 1) {
            List<Issue> systemIssues = new ArrayList<>(newIssues);
            for (int i = systemIssues.size() - 1; i >= 0; i--) {
                Issue issueContainer = systemIssues.get(i);
                if (!issueContainer.isPreissue()) {
                    for (int j = i - 1; j >= 0; j--) {
                        Issue otherIssueContainer = systemIssues.get(j);
                        if (!HelpshiftUtils.isBlank(issueContainer.localId)
                                && issueContainer.localId.equals(otherIssueContainer.localId)
                                && issueContainer.serverId.equals(otherIssueContainer.serverId)) {
                            issueContainer.messages.addAll(otherIssueContainer.messages);
                            newIssues.remove(otherIssueContainer);
                            break;
                        }
                    }
                }
            }
            issuesToInsert.addAll(newIssues);
            pushIssues(issuesToUpdate, issuesToInsert, messageDiffs);
        } else {
            issuesToInsert.addAll(newIssues);
            pushIssues(issuesToUpdate, issuesToInsert, messageDiffs);
        }
    }

    /**
     * Every issue, updated or inserted, is stamped with the current user before any write.
     */
    public void pushIssues(Set<Issue> issuesToUpdate, Set<Issue> issuesToInsert, Map<Long, MessageDiff> diffs) {
        for (Issue i : issuesToUpdate) {
            i.userLocalId = deviceInfo.userId;
        }
        for (Issue i : issuesToInsert) {
            i.userLocalId = deviceInfo.userId;
        }

        ConversationStore db = ((ComponentProvider) session).getConversationStore();
        ArrayList<Issue> updatedIssues = new ArrayList<>(issuesToUpdate);
        // With no updates, no issue or message writes happen here, but insertConversations is
        // still called, even with an empty list.
        if (updatedIssues.size() != 0) {
            db.database.updateIssues(updatedIssues);
            // Messages are gathered only from the diffs of updated issues; this method inserts no
            // messages for new issues.
            ArrayList<ChatMessage> newMessages = new ArrayList<>();
            ArrayList<ChatMessage> updatedMessages = new ArrayList<>();
            for (Issue issue : updatedIssues) {
                if (diffs.containsKey(issue.conversationId)) {
                    MessageDiff diff = diffs.get(issue.conversationId);
                    newMessages.addAll(diff.newMessages);
                    updatedMessages.addAll(diff.updatedMessages);
                }
            }
            // The result's value is read as a list of ids by index, so it must hold one entry per
            // new message in the same order. Ids [12, -1] give the first message id 12 and leave
            // the second message's id unchanged.
            RetryResult insertResult = db.database.insertMessages(newMessages);
            for (int i = 0; i < newMessages.size(); i++) {
                long messageId = (Long) ((List) insertResult.value).get(i);
                if (messageId != -1L) {
                    newMessages.get(i).id = messageId;
                }
            }
            db.database.updateMessages(updatedMessages);
        }
        ((ComponentProvider) session).getConversationStore().insertConversations(new ArrayList<>(issuesToInsert));
    }
}
