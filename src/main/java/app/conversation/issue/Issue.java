/*
 * Holds one support conversation as it is stored locally: its identifiers, state, server metadata,
 * CSAT result, a string-keyed cache of reopen request messages and an observable list of its chat
 * messages. The issue observes its own messages. After addObservers, a ChatMessage that notifies
 * its observers is written back into the list slot holding an equal message. setMessages replaces
 * the whole list and, while the state is RESOLUTION_REQUESTED, settles the state from the newest
 * message that counts. copy goes through the copy constructor, which copies each cached reopen
 * message with its own copy() and builds the message list with HelpshiftUtils.copyObservableList,
 * while other reference fields such as tags and metadata are shared with the original.
 */
package app.conversation.issue;

import com.helpshift.common.util.HSObservableList;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.states.ConversationCSATState;

import app.session.HelpshiftUtils;
import app.conversation.view.ConversationView;
import app.support.conversation.view.IssueMetadata;
import app.conversation.message.AdminTextMessage;
import app.conversation.message.ChatMessage;
import app.support.conversation.view.message.IntermediateMessage;
import app.conversation.message.ReopenRequestMessage;
import app.support.conversation.view.message.ResolutionAcceptedMessage;
import app.version.ListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class Issue implements Observer, ConversationView, ListItem {

    // Copied members
    public Long conversationId; // local conversation ID
    public String serverId; // server conversation ID
    /**
     * Second key for matching a stored issue during sync; IssueSyncer looks a stored issue up by
     * it only when that issue's serverId is blank.
     */
    public String localId;
    public String title;
    public String description;
    public IssueState state;
    public String type;
    public String extra;
    public List<String> tags;
    public String extraInfo;
    public String extraData;
    public String appId;
    public String platformId;
    public boolean redacted;
    public String customMetadata;
    public boolean synced;
    public boolean hidden;
    // Copied members

    public int retryCount;
    public String previewText;
    /**
     * IssueSyncer sets this on a newly stored issue whose state is already RESOLUTION_ACCEPTED,
     * RESOLUTION_REJECTED, REJECTED or ARCHIVED, and on a requested resolution that it turns into
     * RESOLUTION_ACCEPTED.
     */
    public boolean readyToSync;
    public long userLocalId;
    /**
     * IssueSyncer sets this to System.currentTimeMillis() only when a preissue is stored for the
     * first time.
     */
    public long preissueTime;
    public String serverStatus;
    public boolean needsSync;
    /**
     * For a new issue in RESOLUTION_REQUESTED, this flag makes IssueSyncer store it as
     * RESOLUTION_ACCEPTED and ready to sync.
     */
    public boolean wasRequested;

    public boolean subscribed;
    public boolean blocked;
    public boolean deleted;
    public String authorName;
    public long serverTimestamp;
    /** When the issue was created: seconds as the server writes them, and epoch milliseconds. */
    public String createdAt;
    /** The anonymous id the server gave the conversation, sent with its analytics. */
    public String anonymousId;
    public long createdAtEpoch;
    public IssueMetadata metadata;

    /**
     * Starts as NONE, and a sync overwrites it from the server only when the server reports
     * SUBMITTED_SYNCED.
     */
    public ConversationCSATState csatState = ConversationCSATState.NONE;
    /** The rating (0 to 5) and the feedback the user gave the conversation. */
    public int csatRating;
    public String csatFeedback;

    /**
     * Observer registrations live on the messages, not on the list, so a list swapped in by
     * setMessages or by the copy constructor needs addObservers to be called again.
     */
    public HSObservableList<ChatMessage> messages = new HSObservableList<>();

    /**
     * The local and server ids stay null here and messageCache starts empty; the copy constructor
     * is the only other place that assigns the final messageCache.
     */
    public Issue(String description, IssueState state, String authorName, long serverTimestamp,
                 String appId, String platformId, String customMetadata, boolean redacted,
                 String type, String extra) {
        this.description = description;
        this.state = state;
        this.authorName = authorName;
        this.serverTimestamp = serverTimestamp;
        this.appId = appId;
        this.platformId = platformId;
        this.customMetadata = customMetadata;
        this.redacted = redacted;
        this.type = type;
        this.extra = extra;
        this.messageCache = new HashMap<>();
    }

    @Override
    public Object copy() {
        return new Issue(this);
    }

    // preissues are marked by their type
    public boolean isPreissue() {
        // Calling equals on the literal keeps a null type from throwing, and such an issue is not
        // a preissue.
        return "preissue".equals(type);
    }

    public boolean isIssueClosed() {
        return HelpshiftUtils.isClosedState(state);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only notifications from a ChatMessage are handled. indexOf finds the slot through
        // ChatMessage equality, and a message that is no longer in the list is ignored.
        if (o instanceof ChatMessage) {
            ChatMessage newMessage = (ChatMessage) o;
            int index = messages.indexOf(newMessage);
            if (index >= 0) {
                messages.set(index, newMessage);
            }
        }
    }

    public void addObservers() {
        for (ChatMessage message : messages) {
            message.addObserver(this);
        }
    }

    /**
     * Only messages present at this call get the id, so messages added afterwards must be stamped
     * separately.
     */
    public void setConversationId(long id) {
        this.conversationId = id;
        for (ChatMessage message : messages) {
            message.conversationId = conversationId;
        }
    }

    /**
     * The passed list is wrapped in a new HSObservableList, so anything still holding the old list
     * object keeps the old one.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = new HSObservableList<>(messages);
        if (state == IssueState.RESOLUTION_REQUESTED) {
            if (this.messages != null && this.messages.size() > 0) {
                ChatMessage latestMsg = null;
                // Walks back from the newest message, skipping IntermediateMessage and
                // ReopenRequestMessage entries. For [AdminTextMessage, ResolutionAcceptedMessage,
                // IntermediateMessage] it stops at ResolutionAcceptedMessage and the state becomes
                // RESOLUTION_ACCEPTED. If every message is skipped, latestMsg is left at index 0,
                // matches neither type, and the state stays RESOLUTION_REQUESTED.
                for (int i = this.messages.size() - 1; i >= 0; i--) {
                    latestMsg = this.messages.get(i);
                    if (latestMsg instanceof IntermediateMessage
                            || latestMsg instanceof ReopenRequestMessage) {
                        continue;
                    }
                    break;
                }

                // A newest AdminTextMessage after the request counts as a rejection. Any other
                // message type leaves the state unchanged.
                if (latestMsg instanceof ResolutionAcceptedMessage) {
                    state = IssueState.RESOLUTION_ACCEPTED;
                } else if (latestMsg instanceof AdminTextMessage) {
                    state = IssueState.RESOLUTION_REJECTED;
                }
            }
        }
    }

    /**
     * Every field is copied, and tags, metadata and the other object fields are shared references,
     * unlike the cached reopen messages and the message list.
     */
    public Issue(Issue issue) {
        conversationId = issue.conversationId;
        serverId = issue.serverId;
        localId = issue.localId;
        title = issue.title;
        description = issue.description;
        state = issue.state;
        type = issue.type;
        extra = issue.extra;
        tags = issue.tags;
        extraInfo = issue.extraInfo;
        extraData = issue.extraData;
        appId = issue.appId;
        platformId = issue.platformId;
        redacted = issue.redacted;
        customMetadata = issue.customMetadata;
        synced = issue.synced;
        hidden = issue.hidden;

        csatState = issue.csatState;
        csatRating = issue.csatRating;
        csatFeedback = issue.csatFeedback;
        displayState = issue.displayState;
        retryCount = issue.retryCount;
        previewText = issue.previewText;
        readyToSync = issue.readyToSync;
        userLocalId = issue.userLocalId;
        preissueTime = issue.preissueTime;
        serverStatus = issue.serverStatus;
        needsSync = issue.needsSync;
        wasRequested = issue.wasRequested;
        deleted = issue.deleted;
        authorName = issue.authorName;
        serverTimestamp = issue.serverTimestamp;
        createdAt = issue.createdAt;
        anonymousId = issue.anonymousId;
        createdAtEpoch = issue.createdAtEpoch;
        subscribed = issue.subscribed;
        metadata = issue.metadata;
        blocked = issue.blocked;
        Map<String, ReopenRequestMessage> cache = issue.messageCache;
        // A null cache stays null in the copy. Each cached message is copied, so changing the
        // copy's cache entries leaves the original's alone.
        if (cache == null) {
            messageCache = null;
        } else {
            messageCache = new HashMap<>();
            for (Map.Entry<String, ReopenRequestMessage> entry : cache.entrySet()) {
                messageCache.put(entry.getKey(), (ReopenRequestMessage) entry.getValue().copy());
            }
        }
        messages = HelpshiftUtils.copyObservableList(issue.messages);
    }

/* -----------------------------------------------------------------------------------
 *                                     Reopen Request Message
 * -----------------------------------------------------------------------------------
 */

    public final Map<String, ReopenRequestMessage> messageCache;

/* -----------------------------------------------------------------------------------
 *                                     Reopen Request Message
 * -----------------------------------------------------------------------------------
 */

    /** How the conversation screen shows the conversation. */
    public com.helpshift.conversation.activeconversation.ViewableConversation.DisplayState displayState;
}
