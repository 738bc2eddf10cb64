/*
 * A request whose body is a string that is already encoded, written as UTF-8 bytes with no further
 * encoding. The public constructor makes it a POST. The protected one lets a subclass such as
 * FormBodyRequest pick another method while keeping the same body handling.
 */
package sdk.core.common.platform.http;

import com.helpshift.common.platform.network.Method;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A POST with a form-encoded body.
 */
public class UrlEncodedRequest extends NetworkRequest2 {

    public final String body;

    public UrlEncodedRequest(String url, String body, List<HttpHeader> headers, int timeout) {
        this(Method.POST, url, body, headers, timeout);
    }

    protected UrlEncodedRequest(Method method, String url, String body, List<HttpHeader> headers, int timeout) {
        super(method, url, headers, timeout);
        this.body = body;
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        out.write(body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasBody() {
        return true;
    }
}
