/*
 * Wraps another HttpRequest and retries it when the server answers 422, first storing in the
 * shared TimeSync how far the local clock is from the epoch given in the HS-UEpoch response
 * header. Any other status is returned unchanged. Each 422 recurses through executeWithRetry with
 * the counter reduced by one, so execute allows at most four calls to the delegate.
 */
package f.i.w.g.request;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.TimeSync;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;
import app.retry.review.ReviewUtils;
import sdk.core.common.util.TimestampSample;

public class ClockSkewRetryRequest implements HttpRequest {

    public final HttpRequest delegate;
    public final TimeSync timeSync;

    public ClockSkewRetryRequest(HttpRequest delegate, AppConfig appConfig) {
        this.delegate = delegate;
        // appConfig must also be a ComponentProvider, otherwise this cast throws
        // ClassCastException.
        this.timeSync = ((ComponentProvider) appConfig).getTimeSync();
    }

    @Override
    public HttpResponse execute(RequestData httpRequest) {
        //setting max retries to 3
        return executeWithRetry(httpRequest, 3);
    }


    public final HttpResponse executeWithRetry(RequestData httpRequest, int retries) {

        HttpResponse httpResponse = this.delegate.execute(httpRequest);
        int responseStatus = httpResponse.status;
        if (responseStatus == 422) {
            // Starting from 3, a 422 at counts 3, 2 and 1 leads to another call. A fourth 422
            // arrives at count 0 and throws instead.
            if (retries == 0) {
                throw RootAPIException.c(null, NetworkException.TIMESTAMP_CORRECTION_RETRIES_EXHAUSTED);
            }

            //status code = 422
            //the response headers contain different epoch used to correct the local clock of the app
            int retriesLeft = retries - 1;

            //extract the epoch from headers
            String headerEpoch = null;
            //find HS-UEpoch from headers and save it.
            for (HttpHeader header : httpResponse.headers) {
                if (header.name != null && header.name.equals("HS-UEpoch")) {
                    headerEpoch = header.value;
                    break;
                }
            }
            //parse epoch and set device clock diff
            if (headerEpoch != null) {
                TimestampSample timestampSample = ReviewUtils.timestampSample;
                // The skew is in seconds, server minus local: a header of 1700000100.5 against a
                // local 1700000000.0 gives 100.5. A non-numeric header makes parseDouble throw
                // NumberFormatException. With no header, the retry still happens and the stored
                // skew is left unchanged.
                double correction = Double.parseDouble(headerEpoch) - System.currentTimeMillis() / 1000.0;
                timeSync.setClockSkew((float) correction);
            }

            RequestData retryRequest = new RequestData(httpRequest);

            return executeWithRetry(retryRequest, retriesLeft);
        }
        return httpResponse;
    }
}
