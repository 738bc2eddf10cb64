package sdk.core.common.platform.http;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * What one call of a request sends: its parameters, extra headers and the request id (token) the
 * server uses to recognise a repeated request. A copy made for a retry keeps the same id.
 */
public class RequestData {

    public Map<String, String> params;
    public Map<String, String> headers;
    public final String token;

    public RequestData(Map<String, String> params) {
        this.params = params;
        this.token = UUID.randomUUID().toString();
    }

    public RequestData(RequestData data) {
        this.params = data.params == null ? null : new HashMap<>(data.params);
        this.headers = data.headers == null ? null : new HashMap<>(data.headers);
        this.token = data.token;
    }
}
