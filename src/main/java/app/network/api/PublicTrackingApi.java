/*
 * Sends analytics events to public/tracking, with the campaign id in the header named by
 * AuthApi.campaignHeader.
 */
package app.network.api;

import app.analytics2.AnalyticsEvents;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PublicTrackingApi {
    @POST("public/tracking")
    Observable<Object> postPublicTracking(@Header(AuthApi.campaignHeader) String campaignId, @Body AnalyticsEvents events);
}
