package sdk.core.common.platform.http;

import com.helpshift.common.platform.network.Method;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A built HTTP request, ready for {@link HttpTransport}: method, absolute URL, headers, timeout in
 * milliseconds and, for the kinds with a body, the body's bytes.
 */
public abstract class NetworkRequest2 {

    public final Method method;
    public final String url;
    public final List<HttpHeader> headers;
    public final int timeout;

    protected NetworkRequest2(Method method, String url, List<HttpHeader> headers, int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.timeout = timeout;
    }

    /** Writes the body; requests without one write nothing. */
    public void writeBody(OutputStream out) throws IOException {
    }

    public boolean hasBody() {
        return false;
    }
}
