/*
 * Sync task for a single pre-issue conversation, whose messages come from a
 * SingleConversationSource. While that source is active it always syncs. Once inactive it checks
 * the user's stored conversations and blocks for good when any other one has an earlier server
 * timestamp than the pre-issue. Otherwise it defers to the syncer's more-history flag.
 */
package app.conversation.source;

import app.conversation.issue.Issue;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;

import java.util.List;

public class PreissueSync extends SyncTask {
    public AppConfig api;
    public UserProfile2 conversation;
    public Long preissueId;
    /**
     * shouldSync never clears it, so once set every later call returns false.
     */
    public boolean blocked = false;

    public PreissueSync(AppConfig appConfig, UserProfile2 conversationKey, Long conversationId, ConversationSyncer syncer, long windowSize) {
        super(new SingleConversationSource(((ComponentProvider)appConfig).getConversationStore(), conversationId), syncer, windowSize);
        this.api = appConfig;
        this.conversation = conversationKey;
        this.preissueId = conversationId;
    }

    @Override
    public boolean shouldSync() {
        if(this.blocked) {
            return false;
        } else if(this.source.active) {
            return true;
        } else {
            List<Issue> conversations = (List) ((ComponentProvider) this.api).getConversationStore().getConversations(this.conversation.userId).value;

            if(!HelpshiftUtils.isListEmpty(conversations)) {
                //Find the ts of the preissue.
                long preissueCreatedAt = 0;
                for(Issue conversation : conversations) {
                    if(conversation.conversationId.equals(preissueId)) {
                        // If the pre-issue is not in the list, this stays 0, so the check below
                        // cannot block for timestamps of zero or more.
                        preissueCreatedAt = conversation.serverTimestamp;
                        break;
                    }
                }

                for(Issue conversation : conversations) {
                    if(!conversation.conversationId.equals(preissueId)) {
                        // Another conversation is older than the pre-issue, so stop syncing
                        if(preissueCreatedAt > conversation.serverTimestamp) {
                            this.blocked = true;
                            return false;
                        }
                    }
                }
            }

            // No other conversation is older, so syncing depends only on whether the server may
            // hold more history.
            return this.syncer.shouldRefresh();
        }
    }
}
