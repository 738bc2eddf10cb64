/*
 * Manages each user's stored intent tree and model through one shared TreeStore. When a tree is
 * found, the registered listener's matching conversation is told about it and, if the model is
 * stale, a fetch is scheduled. Otherwise the view is reset. Expiry checks delete trees or models
 * older than the configured retry interval, along with their route ETags. Refresh timestamps are
 * written to SQLite while holding the shared database holder's lock. pendingModelIds keeps a
 * second model task from being scheduled for a user who is still recorded there.
 */
package app.quarato.model;

import android.content.ContentValues;

import app.session.HelpshiftUtils;
import app.persistence.KeyValueStorage;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.AppConfig;
import app.retry.platform.TreeStore;
import sdk.core.common.platform.http.RequestData;
import app.retry.review.ReviewUtils;
import app.retry.task.SdkContext;
import app.model.Stats;
import app.quarato.model.entity.TreeEntry;
import app.conversation.queue.ConversationController;
import app.conversation.queue.QuaraToViewModel;
import app.conversation.queue.ResetViewTask;
import app.quarato.queue.TreeAvailableTask;
import app.storage.sqlite.quarato.DatabaseHolder;
import app.user.model.UserProfile2;
import app.version.SdkState;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class QuaraToRepository {

    public SdkContext taskScheduler;

    public AppConfig platformConfig;

    public TreeStore treeStore;

    public IntentRanker ranker;

    // Thread-safe sets of user local ids; pendingModelIds holds users with a model fetch scheduled
    public Set<Long> pendingModelIds = Collections.synchronizedSet(new HashSet<Long>());

    public Set<Long> pendingTreeIds = Collections.synchronizedSet(new HashSet<Long>());

    /**
     * May be null, in which case the availability callbacks only log; onTreeAvailable still checks
     * the model either way.
     */
    public QuaraToListener listener;

    public QuaraToRepository(AppConfig ctx,
                                 SdkContext manager) {
        this.taskScheduler = manager;
        this.platformConfig = ctx;
        // The cast requires a ComponentProvider; any other AppConfig throws ClassCastException.
        ComponentProvider platform = (ComponentProvider) ctx;
        TreeStore store;
        // The tree store is created lazily and shared through the platform config
        synchronized (platform) {
            if (platform.treeStore == null) {
                // Created at most once per platform instance; later repositories reuse the same
                // store, so they share its database holder and its locks.
                platform.treeStore = new TreeStore(SdkState.appContext);
            }
            store = platform.treeStore;
        }
        this.treeStore = store;
        // The ranker is built on the same store instance that this repository reads from.
        this.ranker = new IntentRanker(store);
    }

    public TreeEntry getTree(UserProfile2 user) {
        return treeStore.findTree(user);
    }

    public final void onTreeAvailable(UserProfile2 user, TreeEntry tree) {
        HelpshiftUtils.logVerbose("Helpshift_SmartIntDM", "Smart intent tree available",
                null, null);
        if (listener != null) {
            // Any listener that is not a QuaraToViewModel throws ClassCastException here.
            QuaraToViewModel queueListener = (QuaraToViewModel)
                    listener;
            // Work is queued only when the listener's conversation belongs to this same user; a
            // listener showing another user ignores the event.
            if (queueListener.conversation.userId.equals(user.userId)) {
                queueListener.core.execute(new TreeAvailableTask(
                        queueListener,
                        tree
                ));
            }
        }
        // Runs whether or not a listener exists, so model freshness is checked every time a tree
        // is reported available.
        fetchTreeIfNeeded(user, tree);
    }

    public final void onTreeUnavailable(UserProfile2 user) {
        HelpshiftUtils.logVerbose("Helpshift_SmartIntDM", "Smart intent tree unavailable",
                null, null);
        if (listener != null) {
            QuaraToViewModel queueListener = (QuaraToViewModel)
                    listener;
            if (queueListener.conversation.userId.equals(user.userId)) {
                // Resets the view through the controller's issue queue; the controller must be a
                // ConversationController or the cast throws.
                queueListener.core.execute(new ResetViewTask(
                        ((ConversationController) queueListener.controller).issueQueue));
            }
        }
    }

    /**
     * Removes the ETag that the platform's time-sync component stores under this route key.
     */
    public final void removeRoute(String route) {
        ((ComponentProvider) platformConfig).getTimeSync().removeEtag(route);
    }

    public final String buildRouteKey(UserProfile2 user, String routeName) {
        // Keys are per user; for example, user id 42 and "smart_intent_tree_route" give
        // "42_smart_intent_tree_route".
        return user.userId + "_" + routeName;
    }

    public static RequestData buildPlatformRequest(QuaraToRepository sdk, UserProfile2
            user) {
        HashMap<String, String> requestParams = HelpshiftUtils.getUserIdentityParams(user);
        // Adds the platform's app id to the user-identity parameters.
        requestParams.put("platform_id", ((ComponentProvider) sdk.platformConfig).getAppId());
        return new RequestData(requestParams);
    }

    public static RequestData buildTreeRequest(QuaraToRepository sdk, UserProfile2
            user, TreeEntry tree) {
        HashMap<String, String> requestParams = HelpshiftUtils.getUserIdentityParams(user);
        // Sends the stored tree's version along with the user-identity parameters.
        requestParams.put("tree_version", String.valueOf(tree.treeVersion));
        return new RequestData(requestParams);
    }

    public static void loadOrFetchTree(QuaraToRepository repository, UserProfile2 user) {
        TreeEntry tree = repository.treeStore.findTree(user);
        if (tree != null) {
            repository.onTreeAvailable(user, tree);
        } else {
            // Even when no tree is stored, deleteTree still clears both of the user's route ETags
            // before the view is reset.
            repository.deleteTree(user);
            repository.onTreeUnavailable(user);
        }
    }

    public void fetchTreeIfNeeded(UserProfile2 user, TreeEntry tree) {
        long modelId = tree.modelId;
        boolean valid = false;
        Stats stats = treeStore.findStats(modelId);
        if (stats != null) {
            long refreshedAt = stats.refreshedAt;
            KeyValueStorage storage = this.taskScheduler.configProvider.settings;
            // The default is 600000 ms; a stored "quaraToModelSLA" value must be a Long, or the
            // cast below throws.
            Long defaultModelSLA = 600000L;
            Object storedModelSLA = storage.store.get("quaraToModelSLA");
            long modelSLA = storedModelSLA != null ? (Long) storedModelSLA : defaultModelSLA;
            // For example, a model refreshed 700000 ms ago against the default 600000 is invalid,
            // and so is a model with no stats row.
            valid = ReviewUtils.nowMillis(platformConfig) - refreshedAt < modelSLA;
        }
        // The valid check comes first, so a fresh model never marks the user as pending; add
        // returns false when a task is already recorded, which blocks duplicates.
        if (!valid && pendingModelIds.add(user.userId)) {
            SdkContext scheduler = this.taskScheduler;
            BaseTask task = new BaseTask(this, tree, user);
            scheduler.execute(task);
        }
    }

    /**
     * Returns false for a null user or tree; otherwise it clears the model route ETag and returns
     * the database's delete result for the tree's model id.
     */
    public final boolean deleteModel(UserProfile2 user, TreeEntry tree) {
        if (user != null && tree != null) {
            removeRoute(buildRouteKey(
                    user,
                    "smart_intent_model_route"
            ));
            return treeStore.database.deleteModel(tree.modelId);
        }
        return false;
    }

    /**
     * Static form of removeRoute for a given repository.
     */
    public static void clearRoute(QuaraToRepository repository, String route) {
        ((ComponentProvider) repository.platformConfig).getTimeSync().removeEtag(route);
    }

    public static void refreshTreeIfStale(QuaraToRepository repository, UserProfile2 user,
                                          TreeEntry tree) {
        long modelId = tree.modelId;

        Stats cachedStats = repository.treeStore.findStats(modelId);
        if (cachedStats != null) {
            long refreshedAt = cachedStats.refreshedAt;
            long validityThresholdMillis =
                    repository.taskScheduler.configProvider.retryIntervalMs();
            // An age equal to the retry interval counts as stale. When no stats row exists,
            // nothing is deleted.
            if (ReviewUtils.nowMillis(repository.platformConfig) -
                    refreshedAt >= validityThresholdMillis) {
                repository.deleteModel(user, tree);
            }
        }
    }

    public static void updateModelRefreshedAt(QuaraToRepository repository, long modelId) {
        long now = ReviewUtils.nowMillis(repository.platformConfig);
        DatabaseHolder database = repository.treeStore.database;
        // The lock on the shared database holder keeps this update serial with the tree timestamp
        // update. Failures are logged, not thrown.
        synchronized (database) {
            ContentValues values = new ContentValues();
            values.put("last_refreshed_at", Long.valueOf(now));
            String[] whereArgs = {String.valueOf(modelId)};
            try {
                // The model row is matched by its tree_local_id column against the model id.
                database.helper.getWritableDatabase().update("si_models_table", values,
                        "tree_local_id = ? ", whereArgs);
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_SiDB", "Error in updating model refreshedAt", e, null);
            }
        }
    }

    //Tree refresh
    public static void refreshTreeIfExpired(QuaraToRepository repository, UserProfile2 user) {
        boolean treeDeleteStatus = false;
        TreeEntry cachedTree = repository.treeStore.findTree(user);
        if (cachedTree != null) {
            long refreshedAt = cachedTree.refreshedAt;
            long validityThresholdMillis = repository.taskScheduler.configProvider.retryIntervalMs();
            if (ReviewUtils.nowMillis(repository.platformConfig) - refreshedAt
                    >= validityThresholdMillis) {
                // treeDeleteStatus stays false if the tree is fresh or its deletion fails.
                treeDeleteStatus = repository.deleteTree(user);
            }
        }

        TreeEntry tree = null;
        if (!treeDeleteStatus) {
            // The store is read again, so a tree that failed to delete is still reported as
            // available; a successful delete always leads to onTreeUnavailable.
            tree = repository.treeStore.findTree(user);
        }

        if (tree != null) {
            repository.onTreeAvailable(user, tree);
        } else {
            repository.onTreeUnavailable(user);
        }
    }

    public final boolean deleteTree(UserProfile2 user) {
        if (user == null) {
            return false;
        }
        // Both route ETags are cleared before the trees are deleted, whatever the result of the
        // delete.
        removeRoute(buildRouteKey(user, "smart_intent_tree_route"));
        removeRoute(buildRouteKey(user, "smart_intent_model_route"));
        return treeStore.deleteUserTrees(user);
    }

    public static void updateTreeRefreshedAt(QuaraToRepository repository, UserProfile2 user) {
        long now = ReviewUtils.nowMillis(repository.platformConfig);
        DatabaseHolder database = repository.treeStore.database;
        synchronized (database) {
            ContentValues values = new ContentValues();
            values.put("last_refreshed_at", Long.valueOf(now));
            // Rows are matched by user_local_id, so every tree row of this user gets the same
            // timestamp.
            String[] whereArgs = {String.valueOf(user.userId)};
            try {
                database.helper.getWritableDatabase().update("si_tree_table", values,
                        "user_local_id = ? ", whereArgs);
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_SiDB", "Error in updating tree refreshedAt", e, null);
            }
        }
    }
}
