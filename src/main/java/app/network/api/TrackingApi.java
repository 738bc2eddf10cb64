/*
 * Posts analytics events and pings the own profile; neither call carries any of the app.data
 * annotations.
 */
package app.network.api;

import app.analytics2.AnalyticsEvents;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrackingApi {
    @POST("tracking")
    Observable<Object> postTracking(@Body AnalyticsEvents events);

    @POST("profiles/my/ping")
    Observable<Object> pingProfile();
}
