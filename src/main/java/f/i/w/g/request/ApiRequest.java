/*
 * Builds a GET request for one route. The caller's parameters, plus the ones every request
 * carries, are percent-encoded into the query string. The headers come from getHeaders, which also
 * records the request token with the time sync.
 */
package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.network.Method;

import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.http.GetRequest;
import sdk.core.common.platform.http.NetworkRequest2;
import sdk.core.common.platform.http.RequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET of a route: the parameters (with the ones every request carries) go into the
 * query string.
 */
public class ApiRequest extends ApiClient {

    public ApiRequest(String route, SdkContext sdkContext, AppConfig appConfig) {
        super(route, sdkContext, appConfig);
    }

    @Override
    public NetworkRequest2 buildRequest(RequestData data) {
        // applyParams then adds platform-id (when there is an app id), method=GET, uri and
        // timestamp to this map. The query pairs follow the map's iteration order.
        Map<String, String> params = HelpshiftUtils.removeNullEntries(data.params);
        applyParams(Method.GET, params);
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // Each key and value is encoded as UTF-8 form data: for example, {q: "a b"}
                // becomes "q=a+b".
                pairs.add(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The checked encoding failure becomes a RootAPIException, so a wrapping
                // SafeRequest passes it on unchanged.
                throw RootAPIException.c(e, NetworkException.UNSUPPORTED_ENCODING_EXCEPTION);
            }
        }
        return new GetRequest(getUrl() + "?" + HelpshiftUtils.join("&", pairs), getHeaders(data.token, data), 5000);
    }
}
