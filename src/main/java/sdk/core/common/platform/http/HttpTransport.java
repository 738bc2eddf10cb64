/*
 * Sends a NetworkRequest2 over HttpURLConnection and turns the answer into an HttpResponse. It
 * sets the method, timeouts and headers, and streams a body when the request has one. It then
 * reads the status, the body text and every named header. Failures while connecting, writing or
 * reading become a RootAPIException, with an unknown host given its own type. Statuses of 400 and
 * above are returned rather than thrown. Once a connection has been opened, it is disconnected on
 * every path, whether the call succeeds or throws.
 */
package sdk.core.common.platform.http;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a built request over HttpURLConnection and reads the whole answer. A connection failure
 * throws a RootAPIException (NO_CONNECTION or UNKNOWN_HOST); any status is returned as it is.
 */
public final class HttpTransport {

    private HttpTransport() {
    }

    public static HttpResponse send(NetworkRequest2 request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            // The same timeout, in milliseconds, limits both the connect and each read, so a slow
            // answer can take longer than this in total.
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            for (HttpHeader header : request.headers) {
                connection.setRequestProperty(header.name, header.value);
            }
            if (request.hasBody()) {
                // Output must be enabled before the body stream is opened. The try-with-resources
                // block closes that stream before getResponseCode asks for the answer.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    request.writeBody(out);
                }
            }
            int status = connection.getResponseCode();
            // Answers of 400 and above arrive on the error stream, which can be null when the
            // server sent no body. In that case the response body is null, not an empty string.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? null : read(in);
            List<HttpHeader> headers = new ArrayList<>();
            // getHeaderFields puts the status line under a null key, so that entry is skipped. A
            // header sent with several values yields one HttpHeader per value.
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new HttpHeader(field.getKey(), value));
                    }
                }
            }
            return new HttpResponse(status, body, headers);
        } catch (UnknownHostException e) {
            throw RootAPIException.c(e, NetworkException.UNKNOWN_HOST);
        } catch (IOException e) {
            throw RootAPIException.c(e, NetworkException.NO_CONNECTION);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects the whole stream in 8 KB chunks and decodes it as UTF-8 only at the end, so a
     * multi-byte character split across two chunks still decodes correctly; the stream is closed
     * afterwards.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
