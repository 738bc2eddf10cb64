/*
 * Extends SerializerProvider with a session RetryPolicy and a session reset. It offers three
 * OkHttpClient getters, two Retrofit factories that take a client, and a stream of session events.
 */
package app.analytics3;

import app.rx.RetryPolicy;

import okhttp3.OkHttpClient;

import rx.Observable;

public interface ServiceProvider extends SerializerProvider {

    RetryPolicy getSessionData();

    void resetSession();

    OkHttpClient getPrimaryScheduler();

    retrofit2.Retrofit createRequest(OkHttpClient response, String logTag);

    OkHttpClient getIoScheduler();

    Observable<?> sessionEvents();

    retrofit2.Retrofit createResponse(OkHttpClient client);

    OkHttpClient getMainScheduler();

}
