/*
 * A form-encoded request sent as a PUT. It reuses the parent's body writing and changes only the
 * HTTP method.
 */
package sdk.core.common.platform.http;

import com.helpshift.common.platform.network.Method;

import java.util.List;

/**
 * A PUT with a form-encoded body.
 */
public class FormBodyRequest extends UrlEncodedRequest {

    public FormBodyRequest(String url, String body, List<HttpHeader> headers, int timeout) {
        super(Method.PUT, url, body, headers, timeout);
    }
}
