package f.i.w.g.request;

import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/**
 * One kind of call to the support server; wrappers (retry, precondition check) implement it
 * around another.
 */
public interface HttpRequest {

    HttpResponse execute(RequestData data);
}
