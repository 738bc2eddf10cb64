/*
 * Declares the Retrofit calls that obtain, refresh and end authentication and create a profile
 * that returns tokens, each as an RxJava 1 Observable.
 */
package app.network.api;

import live.hatch.data.user.CreatedUserProfile;

import app.auth2.BaseAuthenticationRequest;
import app.auth2.RefreshTokenAuthenticationResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {
    String campaignHeader = "x-hatch-campaign";
    String authorizationHeader = "Authorization";

    @POST("auth/token")
    Observable<RefreshTokenAuthenticationResponse> requestToken(@Body BaseAuthenticationRequest body, @Header(AuthApi.authorizationHeader) String authorization);

    @POST("profiles")
    Observable<RefreshTokenAuthenticationResponse> createProfile(@Body CreatedUserProfile body);

    @POST("auth/logout")
    Observable<Object> logout(@Header(AuthApi.authorizationHeader) String apiToken);

    /**
     * Same path and body type as requestToken, but no Authorization header is sent.
     */
    @POST("auth/token")
    Observable<RefreshTokenAuthenticationResponse> refreshToken(@Body BaseAuthenticationRequest body);
}
