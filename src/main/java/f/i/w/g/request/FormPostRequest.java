/*
 * Builds a POST request whose body is the request params, form-urlencoded. buildRequest filters
 * the params, encodes them through encodeForm and attaches the base headers, to which getHeaders
 * adds a form Content-type header.
 */
package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.network.Method;
import app.session.HelpshiftUtils;
import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.NetworkRequest2;
import sdk.core.common.platform.http.RequestData;
import sdk.core.common.platform.http.UrlEncodedRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the appropriate implementation of {@link NetworkRequest2}  for urlencoded/form based POST requests.
 */
public class FormPostRequest extends ApiClient implements HttpRequest {

    public FormPostRequest(String url, SdkContext sdkContext,
                           AppConfig config) {
        super(url, sdkContext, config);
    }


    @Override
    public List<HttpHeader> getHeaders(String token, RequestData httpRequest) {
        List<HttpHeader> headers = super.getHeaders(token, httpRequest);
        HttpHeader formContentType = new HttpHeader("Content-type", "application/x-www-form-urlencoded");
        headers.add(formContentType);
        return headers;
    }

    @Override
    public NetworkRequest2 buildRequest(RequestData httpRequest) {
        String url = getUrl();
        // The params pass through removeNullEntries first. encodeForm has no null check of its
        // own, and URLEncoder.encode throws NullPointerException on a null key or value.
        String body = encodeForm(HelpshiftUtils.removeNullEntries(httpRequest.params));
        List<HttpHeader> headers = getHeaders(httpRequest.token, httpRequest);
        return new UrlEncodedRequest(url, body, headers, 5000);
    }


    public String encodeForm(Map<String, String> paramsMap) {
        // applyParams runs before the loop reads the map, so any entries it puts into paramsMap
        // end up in the body.
        applyParams(Method.POST, paramsMap);
        List<String> paramStrings = new ArrayList<>();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            try {
                // Each key and value is encoded as UTF-8, with spaces turned into + and reserved
                // characters percent-escaped: key a b with value x&y gives a+b=x%26y. Pairs are
                // joined by & in the map's iteration order.
                String encodedKV = URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                paramStrings.add(encodedKV);
            } catch (UnsupportedEncodingException e) {
                throw RootAPIException.c(e, NetworkException.UNSUPPORTED_ENCODING_EXCEPTION);
            }
        }
        return HelpshiftUtils.join("&", paramStrings);
    }


}
