package app.quarato.model;

import com.helpshift.common.exception.RootAPIException;

import java.util.HashMap;

import app.quarato.model.entity.TreeEntry;
import app.retry.review.ReviewUtils;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import f.i.w.g.request.ApiRequest;
import f.i.w.g.request.ClockSkewRetryRequest;
import f.i.w.g.request.SafeRequest;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * Fetches the ranking model of a user's tree (QuaraToRepository.fetchTreeIfNeeded schedules it once
 * per user): a GET of the model route with the user's fields and the tree's version, conditional on
 * the ETag kept under the user's model route key. A new model is stored under the tree's local id;
 * an unchanged one (304) is only marked refreshed. The user leaves the repository's pending fetches
 * either way.
 */
public class BaseTask extends app.retry.task.BaseTask {

    public final QuaraToRepository repository;
    public final TreeEntry tree;
    public final UserProfile2 user;

    public BaseTask(QuaraToRepository repository, TreeEntry tree, UserProfile2 user) {
        this.repository = repository;
        this.tree = tree;
        this.user = user;
    }

    @Override
    public void run() {
        ComponentProvider platform = (ComponentProvider) repository.platformConfig;
        String routeKey = repository.buildRouteKey(user, "smart_intent_model_route");
        try {
            HttpResponse response = fetch(repository, "/smart-intents/model/", routeKey,
                    QuaraToRepository.buildTreeRequest(repository, user, tree));
            if (response.status == 304) {
                QuaraToRepository.updateModelRefreshedAt(repository, tree.modelId);
            } else if (response.status >= 200 && response.status < 300) {
                repository.treeStore.database.saveModel(tree.modelId, response.body, ReviewUtils.nowMillis(platform));
                keepEtag(repository, routeKey, response);
            } else {
                HelpshiftUtils.logError("Helpshift_SmartIntDM", "Smart intent model fetch failed: " + response.status, null, null);
            }
        } catch (RootAPIException e) {
            HelpshiftUtils.logError("Helpshift_SmartIntDM", "Smart intent model fetch failed", e, null);
        } finally {
            repository.pendingModelIds.remove(user.userId);
        }
    }

    /** A GET of the smart-intent route with the data, conditional on the ETag kept under the route key. */
    static HttpResponse fetch(QuaraToRepository repository, String route, String routeKey, RequestData data) {
        ComponentProvider platform = (ComponentProvider) repository.platformConfig;
        String etag = platform.getTimeSync().getEtag(routeKey);
        if (etag != null) {
            data.headers = new HashMap<>();
            data.headers.put("If-None-Match", etag);
        }
        return new ClockSkewRetryRequest(new SafeRequest(
                new ApiRequest(route, repository.taskScheduler, platform)), platform).execute(data);
    }

    /** Keeps the answer's ETag under the route key, for the next fetch. */
    static void keepEtag(QuaraToRepository repository, String routeKey, HttpResponse response) {
        for (HttpHeader header : response.headers) {
            if ("ETag".equals(header.name) && header.value != null) {
                ((ComponentProvider) repository.platformConfig).getTimeSync().saveEtag(routeKey, header.value);
            }
        }
    }
}
