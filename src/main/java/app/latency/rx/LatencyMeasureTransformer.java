/*
 * Measures latency for every data-center list in the upstream and gathers all results into one
 * list.
 */
package app.latency.rx;

import java.util.List;

import rx.Observable;

public final class LatencyMeasureTransformer implements Observable.Transformer<DataCenterList, List<DataCenter>> {
	public final BaseLatencyRoutingService latencyRouting;
	public final boolean quick;

	public LatencyMeasureTransformer(BaseLatencyRoutingService latencyRouting, boolean quick) {
		this.latencyRouting = latencyRouting;
		this.quick = quick;
	}

	@Override
	public Observable<List<DataCenter>> call(Observable<DataCenterList> observable) {
		// toList emits only once the upstream and every measurement stream complete. Because
		// flatMap merges the measurement streams, the gathered list may not follow input order.
		return observable.flatMap((dataCenterList) -> this.latencyRouting.measureLatencies(this.quick, dataCenterList)).toList();
	}
}
