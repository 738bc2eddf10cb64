/*
 * Drives ClockSkewRetryRequest against a fake server that answers from a queue of statuses. Every
 * answer carries an HS-UEpoch header about a hundred seconds ahead of the local clock. Platform
 * provides a domain, an app id and a real TimeSync, so the test can read the skew the request
 * stored. One test checks that a single 422 is followed by a resend with the same request token
 * and leaves a skew near 100. The other checks that four 422s in a row throw
 * TIMESTAMP_CORRECTION_RETRIES_EXHAUSTED after four sends.
 */
package f.i.w.g.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConversationStore;
import sdk.core.common.platform.TimeSync;
import sdk.core.common.platform.http.HttpHeader;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/** The request builders' clock-skew rule: a 422 corrects the clock from HS-UEpoch and is re-sent, at most three times. */
public class ClockSkewRetryRequestTest {

    static class Platform extends ComponentProvider {
        final TimeSync timeSync = new TimeSync();
        public String getDomain() { return "support.test"; }
        public String getAppId() { return "app"; }
        public TimeSync getTimeSync() { return timeSync; }
        /**
         * Throws so that any use of the conversation store on this request path fails the test.
         */
        public ConversationStore getConversationStore() { throw new UnsupportedOperationException(); }
        public boolean isReady() { return true; }
    }

    /** Answers the given statuses in turn and keeps the requests it was sent. */
    static class Server implements HttpRequest {
        final List<Integer> statuses;
        final List<RequestData> sent = new ArrayList<>();
        /**
         * The statuses are copied into a mutable list because execute removes answers from the
         * front. A call beyond the queued answers throws IndexOutOfBoundsException.
         */
        Server(Integer... statuses) { this.statuses = new ArrayList<>(List.of(statuses)); }
        public HttpResponse execute(RequestData data) {
            sent.add(data);
            // The header is the local time plus 100 seconds when the answer is built, so a skew
            // derived from it should come out close to 100.
            String epoch = String.valueOf(System.currentTimeMillis() / 1000.0 + 100);
            return new HttpResponse(statuses.remove(0), "{}", List.of(new HttpHeader("HS-UEpoch", epoch)));
        }
    }

    @Test
    public void a422CorrectsTheClockAndIsSentAgain() {
        Platform platform = new Platform();
        Server server = new Server(422, 200);
        RequestData data = new RequestData(Collections.singletonMap("body", "hi"));

        HttpResponse response = new ClockSkewRetryRequest(server, platform).execute(data);

        assertEquals(200, response.status);
        assertEquals(2, server.sent.size());
        assertEquals(data.token, server.sent.get(1).token);
        // The delta of 1 second allows for the time between building the header and the request
        // reading the local clock.
        assertEquals(100, platform.timeSync.getClockSkew(), 1);
    }

    @Test
    public void aFourth422GivesUp() {
        Server server = new Server(422, 422, 422, 422, 200);
        try {
            new ClockSkewRetryRequest(server, new Platform()).execute(new RequestData(new java.util.HashMap<>()));
            fail("a fourth 422 should throw");
        } catch (RootAPIException e) {
            assertSame(NetworkException.TIMESTAMP_CORRECTION_RETRIES_EXHAUSTED, e.exceptionType);
            // Four sends means the first attempt plus three retries; the queued fifth answer, 200,
            // is never reached.
            assertEquals(4, server.sent.size());
        }
    }
}
