package sdk.core.common.platform.http;

import java.util.List;

/**
 * A server's answer: status code, body text and headers.
 */
public class HttpResponse {

    public final int status;
    public final String body;
    public final List<HttpHeader> headers;

    public HttpResponse(int status, String body, List<HttpHeader> headers) {
        this.status = status;
        this.body = body;
        this.headers = headers;
    }
}
