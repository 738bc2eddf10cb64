package sdk.core.common.platform.http;

import com.helpshift.common.platform.network.Method;

import java.util.List;

/**
 * A GET; its parameters are already in the URL's query.
 */
public class GetRequest extends NetworkRequest2 {

    public GetRequest(String url, List<HttpHeader> headers, int timeout) {
        super(Method.GET, url, headers, timeout);
    }
}
