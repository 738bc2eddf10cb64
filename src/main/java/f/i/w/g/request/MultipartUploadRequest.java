/*
 * Builds a multipart POST that uploads the file named by the filePath request param. It hands
 * MultipartRequest the file's name, the filtered params and the base headers, to which getHeaders
 * adds keep-alive and multipart content-type headers.
 */
package f.i.w.g.request;

import com.helpshift.common.platform.network.Method;
import app.session.HelpshiftUtils;
import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.MultipartRequest;
import sdk.core.common.platform.http.NetworkRequest2;
import sdk.core.common.platform.http.RequestData;
import app.version.PathUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds the appropriate implementation of {@link NetworkRequest2}  for multipart file upload POST requests.
 */
public class MultipartUploadRequest extends ApiClient {
    public AppConfig config;

    public MultipartUploadRequest(String url, SdkContext sdkContext, AppConfig config) {
        super(url, sdkContext, config);
        this.config = config;
    }

    @Override
    public List<HttpHeader> getHeaders(String token, RequestData httpRequest) {
        List<HttpHeader> headers = super.getHeaders(token, httpRequest);
        HttpHeader connection = new HttpHeader("Connection", "Keep-Alive");
        headers.add(connection);
        // The declared boundary is *****, and the parts of a multipart body must be separated with
        // this same string.
        HttpHeader multipart = new HttpHeader("Content-Type", "multipart/form-data;boundary=*****");
        headers.add(multipart);
        return headers;
    }

    @Override
    public NetworkRequest2 buildRequest(RequestData httpRequest) {
        // filePath must be present, since new File(null) throws NullPointerException.
        final String filePath = httpRequest.params.get("filePath");
        File file = new File(filePath);
        AppConfig appConfig = config;
        String path = file.getPath();
        // config must be non-null and a ComponentProvider, or this line throws
        // NullPointerException or ClassCastException before any request is built.
        Objects.requireNonNull((ComponentProvider) appConfig);
        String fileName = PathUtils.getFileName(path);

        Method method = Method.POST;
        String url = getUrl();
        // applyParams receives the POST method and the filtered map before the map is handed to
        // MultipartRequest.
        Map<String, String> params = HelpshiftUtils.removeNullEntries(httpRequest.params);
        applyParams(method, params);

        List<HttpHeader> headers = getHeaders(httpRequest.token, httpRequest);

        MultipartRequest multipartRequest = new MultipartRequest(method, url, params, fileName, headers,
                30000);
        return multipartRequest;
    }

}
