package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * This wrapper request checks if the response has a precondition failed error and throws
 * a RootAPIException with precondition failed code
 */
public class PreconditionGuardRequest implements HttpRequest {

    public final HttpRequest delegate;

    public PreconditionGuardRequest(HttpRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public HttpResponse execute(RequestData httpRequest) {
        HttpResponse httpResponse = this.delegate.execute(httpRequest);
        // The status is compared by unboxing the constant, 412. Callers never receive a 412
        // response through this wrapper.
        if (httpResponse.status == StatusCodes.statusPreconditionFailed) {
            throw RootAPIException.c(null, NetworkException.USER_PRE_CONDITION_FAILED);
        }
        // All other statuses, including other errors, pass through unchanged.
        return httpResponse;
    }
}
