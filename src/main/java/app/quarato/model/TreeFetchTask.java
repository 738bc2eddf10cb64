package app.quarato.model;

import com.helpshift.common.exception.RootAPIException;

import org.json.JSONException;
import org.json.JSONObject;

import app.retry.review.ReviewUtils;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.http.HttpResponse;

/**
 * Fetches a user's smart-intent tree: a GET of the tree route (assumed, as the model's) with the
 * user's fields and the platform id, conditional on the ETag kept under the user's tree route key.
 * A new tree (its "version" the tree's version) replaces the user's trees, their models and both
 * route ETags; an unchanged one (304) is only marked refreshed; a failure changes nothing.
 */
public class TreeFetchTask extends app.retry.task.BaseTask {

    public final QuaraToRepository repository;
    public final UserProfile2 user;

    public TreeFetchTask(QuaraToRepository repository, UserProfile2 user) {
        this.repository = repository;
        this.user = user;
    }

    @Override
    public void run() {
        ComponentProvider platform = (ComponentProvider) repository.platformConfig;
        String routeKey = repository.buildRouteKey(user, "smart_intent_tree_route");
        try {
            HttpResponse response = BaseTask.fetch(repository, "/smart-intents/tree/", routeKey,
                    QuaraToRepository.buildPlatformRequest(repository, user));
            if (response.status == 304) {
                QuaraToRepository.updateTreeRefreshedAt(repository, user);
            } else if (response.status >= 200 && response.status < 300) {
                long version = new JSONObject(response.body).optLong("version");
                repository.deleteTree(user);
                repository.treeStore.database.saveTree(user.userId, version, response.body, ReviewUtils.nowMillis(platform));
                BaseTask.keepEtag(repository, routeKey, response);
            } else {
                HelpshiftUtils.logError("Helpshift_SmartIntDM", "Smart intent tree fetch failed: " + response.status, null, null);
            }
        } catch (RootAPIException | JSONException e) {
            HelpshiftUtils.logError("Helpshift_SmartIntDM", "Smart intent tree fetch failed", e, null);
        }
    }
}
