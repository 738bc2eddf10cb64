/*
 * Reads the authentication methods and deletes one, keyed by provider.
 */
package app.network.api;

import live.hatch.data.authentication.Provider;

import app.data.Cacheable;
import app.data.Observed;
import app.data.Result2;
import app.data.Retained;
import app.data.UpdateListening;
import app.auth2.AuthMethods;

import rx.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AuthMethodsApi {
    /**
     * Retrofit turns the Provider into the path segment with its string converter, by default
     * toString().
     */
    @Cacheable
    @DELETE("auth/methods/{provider}")
    Observable<Object> deleteAuthMethod(@Path("provider") Provider provider);

    @Observed
    @Retained
    @UpdateListening
    @GET("auth/methods")
    Observable<Result2<AuthMethods>> getAuthMethods();
}
