/*
 * Writes a multipart/form-data body by hand. Each params entry except "filePath" becomes a text
 * field. The file at the "filePath" path is then streamed as the "screenshot" part, named
 * fileName. A closing boundary ends the body. hasBody always returns true, so HttpTransport always
 * opens an output stream for this request. Field names and values are written exactly as given.
 */
package sdk.core.common.platform.http;

import com.helpshift.common.platform.network.Method;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data upload: every parameter as a form field, and the file named by the
 * "filePath" parameter as the "screenshot" part, separated by the boundary "*****" that the
 * request's Content-Type names.
 */
public class MultipartRequest extends NetworkRequest2 {

    private static final String BOUNDARY = "*****";

    public final Map<String, String> params;
    public final String fileName;

    public MultipartRequest(Method method, String url, Map<String, String> params, String fileName,
                            List<HttpHeader> headers, int timeout) {
        super(method, url, headers, timeout);
        this.params = params;
        this.fileName = fileName;
    }

    @Override
    public boolean hasBody() {
        return true;
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // "filePath" only tells where the file is on the device; it is not sent as a form
            // field.
            if ("filePath".equals(entry.getKey())) {
                continue;
            }
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                    + entry.getValue() + "\r\n");
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"screenshot\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        // The fields are already written by this point. If params has no "filePath", new
        // File(null) throws NullPointerException. A file that cannot be opened throws
        // FileNotFoundException, which HttpTransport reports as NO_CONNECTION.
        try (InputStream in = new FileInputStream(new File(params.get("filePath")))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // The leading CRLF ends the file's bytes, and the trailing "--" marks this boundary as the
        // last one.
        write(out, "\r\n--" + BOUNDARY + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
