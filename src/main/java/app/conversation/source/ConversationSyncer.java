/*
 * Loads older conversation history from the server for one user, one page per call. sync first
 * asks shouldRefresh whether the stored detail still expects more history, then uses the creation
 * time of the earliest stored message as the cursor for HistoryFetcher. The returned batch's
 * hasMore value is written back as the user's more-history flag before its issues go to
 * IssueSyncer, so the next call reads the updated flag. The store, callback and both fetchers all
 * come from the ComponentProvider that the AppConfig is cast to.
 */
package app.conversation.source;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;

import app.conversation.data.MessageBatch;
import app.conversation.data.detail.ConversationDetail;
import app.conversation.model.Callback;
import app.conversation.sync.HistoryFetcher;
import app.conversation.sync.IssueSyncer;
import app.conversation.view.ConversationListener;
import sdk.core.common.event.Marker;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.retry.store.ConversationInfoStore;
import sdk.core.common.platform.ConversationStore;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;

public class ConversationSyncer {
    public HistoryFetcher fetcher;
    public IssueSyncer syncFetcher;
    public SdkContext api;
    public ConversationStore database;
    public Callback repository;
    public UserProfile2 conversation;

    /**
     * appConfig must also be a ComponentProvider, or the casts throw ClassCastException; both
     * fetchers are built with the same api and user.
     */
    public ConversationSyncer(AppConfig appConfig, SdkContext api, UserProfile2 conversationKey, ConversationListener listener) {
        this.api = api;
        this.conversation = conversationKey;
        this.database = ((ComponentProvider)appConfig).getConversationStore();
        this.repository = ((ComponentProvider)appConfig).getConversationCallback();
        this.fetcher = new HistoryFetcher(((ComponentProvider)appConfig), api, conversationKey);
        this.syncFetcher = new IssueSyncer(((ComponentProvider)appConfig), api, conversationKey, listener);
    }

    /**
     * Reads the stored more-history flag of the user's conversation detail. With no detail or a null
     * flag, it returns true, so a first fetch still happens.
     */
    public boolean shouldRefresh() {
        ConversationDetail detail = ((ConversationInfoStore) this.repository).dao.getConversationDetail(this.conversation.userId);
        if(detail != null) {
            Boolean mayHaveMoreRemote = detail.hasMoreHistory;
            if(mayHaveMoreRemote != null) {
                return mayHaveMoreRemote.booleanValue();
            }
        }

        return true;
    }

    /**
     * Synchronized, so concurrent calls on one syncer run one after another and each reads the
     * flag left by the previous fetch. Returns true only when a page was fetched and applied.
     */
    public synchronized boolean sync() {
        if(!shouldRefresh()) {
            return false;
        } else {
            String firstMessageCreatedAt = this.database.getFirstMessageCreatedAt(this.conversation.userId);
            // Without a stored first-message time there is no cursor to page from, so nothing is
            // fetched.
            if(HelpshiftUtils.isBlank(firstMessageCreatedAt)) {
                return false;
            } else {
                MessageBatch result;
                try {
                    result = this.fetcher.fetchHistory(firstMessageCreatedAt);
                } catch (RootAPIException e) {
                    Marker exceptionType = e.exceptionType;
                    // Only the two auth-token failures are reported to the auth failure notifier;
                    // every RootAPIException is rethrown either way, and the stored flag is left
                    // unchanged.
                    if(exceptionType == NetworkException.INVALID_AUTH_TOKEN || exceptionType == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
                        this.api.authFailureNotifier.notifyAuthFailure(this.conversation, exceptionType);
                    }

                    throw e;
                }

                ((ConversationInfoStore) this.repository).setHasMoreHistory(this.conversation.userId, result.hasMore);
                // The flag was written just before this call, so if syncing the issues throws, the
                // new flag is already stored.
                this.syncFetcher.syncIssues(result.issues);
                return true;
            }
        }
    }
}
