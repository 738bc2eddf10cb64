package app.network.api;

import app.analytics2.AnalyticsEvents;

import rx.Observable;

import s.e0.Body;
import s.e0.Header;
import s.e0.POST;

public interface PublicTrackingApi {
    /**
     * Unlike TrackingApi, this call carries the campaign id in the x-hatch-campaign header.
     */
    @POST("public/tracking")
    Observable<Object> postPublicTracking(@Header(AuthApi.campaignHeader) String campaignId, @Body AnalyticsEvents events);
}
