/*
 * Asks the server, through a form POST to /clear-idempotent-cache/, to drop the request ids that
 * TimeSync holds as pending, and then empties that set locally. The POST is wrapped in a
 * ClockSkewRetryRequest and run with a retry count of 3. When no ids are pending, no request is
 * made.
 */
package app.session;

import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.EventSerializer;
import sdk.core.common.platform.TimeSync;
import sdk.core.common.platform.http.RequestData;
import app.retry.task.BaseTask;
import f.i.w.g.request.ClockSkewRetryRequest;
import f.i.w.g.request.FormPostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

public class ClearIdempotentCacheTask extends BaseTask {
    
    private final SdkSession core;
    
    public ClearIdempotentCacheTask(SdkSession core) {
        this.core = core;
    }
    
    @Override
    public void run() {
        FormPostRequest formPostRequest = new FormPostRequest("/clear-idempotent-cache/",core.container, core.storage);

        ClockSkewRetryRequest retryRequest = new ClockSkewRetryRequest(formPostRequest, core.storage);
        TimeSync timeSync = ((ComponentProvider) core.storage).getTimeSync();

        Set<String> ids = timeSync.pendingRequestIds;

        if (!ids.isEmpty()) {
            EventSerializer serializer = (EventSerializer) ((ComponentProvider) core.storage).eventSerializer;
            Objects.requireNonNull(serializer);
            // The id set becomes a JSON array string under the form field request_ids, so two
            // pending ids give a two-element array.
            JSONArray array = new JSONArray(ids);
            Map<String, String> data = new HashMap<>();

            data.put("request_ids", array.toString());

            // The pending set is cleared only after executeWithRetry returns; if it throws, the
            // ids stay pending for a later run.
            retryRequest.executeWithRetry(new RequestData(data), 3);

            ((ComponentProvider) core.storage).getTimeSync().pendingRequestIds.clear();
        }
    }
}
