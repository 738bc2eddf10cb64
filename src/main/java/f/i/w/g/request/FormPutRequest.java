/*
 * Builds a PUT request with a form-urlencoded body. It does inline the same steps that the POST
 * form request does in encodeForm: filtering the params, calling applyParams, encoding each pair
 * as UTF-8 key=value and joining the pairs with &.
 */
package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.network.Method;
import app.session.HelpshiftUtils;
import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.FormBodyRequest;
import sdk.core.common.platform.http.NetworkRequest2;
import sdk.core.common.platform.http.RequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormPutRequest extends ApiClient implements HttpRequest {


    public FormPutRequest(String url, SdkContext sdkContext, AppConfig config) {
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
        Map<String, String> paramsMap = HelpshiftUtils.removeNullEntries(httpRequest.params);
        // applyParams gets the filtered map before the loop reads it, so anything it adds to the
        // map is encoded too.
        applyParams(Method.PUT, paramsMap);
        List<String> paramStrings = new ArrayList<>();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            try {
                // A null value left in the map would make URLEncoder.encode throw
                // NullPointerException. Pairs are encoded in form-urlencoded style, so key a b
                // with value x&y becomes a+b=x%26y.
                String encodedKV = URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                paramStrings.add(encodedKV);
            } catch (UnsupportedEncodingException e) {
                throw RootAPIException.c(e, NetworkException.UNSUPPORTED_ENCODING_EXCEPTION);
            }
        }
        String body =  HelpshiftUtils.join("&", paramStrings);

        // These headers come from super.getHeaders, with the content type added here, and not from
        // this class's getHeaders override. A subclass that overrides getHeaders therefore does
        // not change the headers of this request.
        List<HttpHeader> headers = super.getHeaders(httpRequest.token, httpRequest);
        HttpHeader formContentType = new HttpHeader("Content-type", "application/x-www-form-urlencoded");
        headers.add(formContentType);

        FormBodyRequest formRequest = new FormBodyRequest(url, body, headers, 5000);
        return formRequest;
    }
}
