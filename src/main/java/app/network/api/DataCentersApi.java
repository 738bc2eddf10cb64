/*
 * Reports measured data-center latencies as a list and reads them back as a DataCenterList, both
 * on one path that starts at the host root.
 */
package app.network.api;

import java.util.List;

import app.data.Cacheable;
import app.latency.rx.DataCenter;
import app.latency.rx.DataCenterList;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DataCentersApi {
    @Cacheable
    @POST("/stream-api/1/client/data-centers/latency")
    Observable<Object> postDataCenterLatency(@Body List<DataCenter> body);

    @Cacheable
    @GET("/stream-api/1/client/data-centers/latency")
    Observable<DataCenterList> getDataCenterLatency();
}
