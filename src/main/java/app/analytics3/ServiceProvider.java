package app.analytics3;

import app.rx.RetryPolicy;

import p.a0;

import rx.Observable;

/**
 * Adds session reset and session events, plus request and response creation, to
 * SerializerProvider.
 */
public interface ServiceProvider extends SerializerProvider {

    RetryPolicy getSessionData();

    void resetSession();

    a0 getPrimaryScheduler();

    s.x createRequest(a0 response, String logTag);

    a0 getIoScheduler();

    Observable<?> sessionEvents();

    s.x createResponse(a0 client);

    a0 getMainScheduler();

}
