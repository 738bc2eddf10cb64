package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;

import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * Wraps another request so that any failure reaches the caller as a RootAPIException: one that is
 * already is passed on, any other unchecked exception becomes a GENERIC network failure.
 */
public class SafeRequest implements HttpRequest {

    public final HttpRequest delegate;

    public SafeRequest(HttpRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public HttpResponse execute(RequestData data) {
        try {
            return delegate.execute(data);
        } catch (RootAPIException e) {
            throw e;
        } catch (RuntimeException e) {
            throw RootAPIException.c(e, NetworkException.GENERIC);
        }
    }
}
