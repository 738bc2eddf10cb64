package f.i.w.g.request;

import com.helpshift.common.platform.network.Method;

import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.TimeSync;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.HttpTransport;
import sdk.core.common.platform.http.NetworkRequest2;
import sdk.core.common.platform.http.RequestData;
import app.retry.review.ReviewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the requests to the support server: a route on the platform's domain, the headers
 * every request carries and the parameters that identify the app and date the request (with the
 * clock correction a 422 answer taught). Subclasses build the body.
 */
public abstract class ApiClient implements HttpRequest {

    public final String route;
    public final SdkContext sdkContext;
    public final AppConfig appConfig;

    public ApiClient(String route, SdkContext sdkContext, AppConfig appConfig) {
        this.route = route;
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
    }

    /** The route on the domain over https; a domain given with its scheme (a local server) is taken as it is. */
    public String getUrl() {
        String domain = appConfig.getDomain();
        return (domain.contains("://") ? domain : "https://" + domain) + route;
    }

    /**
     * The request id, the language and the caller's extra headers. The list is a new one on
     * every call, so subclasses add to it.
     */
    public List<HttpHeader> getHeaders(String token, RequestData data) {
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("Accept-Language", Locale.getDefault().toLanguageTag()));
        if (token != null) {
            headers.add(new HttpHeader("X-Request-ID", token));
            ((ComponentProvider) appConfig).getTimeSync().pendingRequestIds.add(token);
        }
        if (data.headers != null) {
            for (Map.Entry<String, String> header : data.headers.entrySet()) {
                headers.add(new HttpHeader(header.getKey(), header.getValue()));
            }
        }
        return headers;
    }

    /** Adds the app's id, the route, the method and the corrected time to the parameters. */
    public void applyParams(Method method, Map<String, String> params) {
        TimeSync timeSync = ((ComponentProvider) appConfig).getTimeSync();
        if (appConfig.getAppId() != null) {
            params.put("platform-id", appConfig.getAppId());
        }
        params.put("method", method.name());
        params.put("uri", route);
        params.put("timestamp", ReviewUtils.timestampSample.format(timeSync.now()));
    }

    public abstract NetworkRequest2 buildRequest(RequestData data);

    @Override
    public HttpResponse execute(RequestData data) {
        return HttpTransport.send(buildRequest(data));
    }
}
