/*
 * Turns one set of latency samples into an updated data-center emission, or into no emission at
 * all.
 */
package app.latency.rx;

import android.util.Log;

import rx.Observable;
import rx.functions.Func1;

public final class LatencyPopulator implements Func1<LatencySamples, Observable<DataCenter>> {
	public final DataCenter route;

	public LatencyPopulator(DataCenter route) {
		this.route = route;
	}

	@Override
	public Observable<DataCenter> call(LatencySamples ping) {
		// A negative average drops the route: the empty stream adds nothing to a downstream
		// flatMap.
		if (ping.averageNonNegative() < 0L) {
			return Observable.empty();
		} else {
			Log.d("BaseLatencyRoutingServ", "populateLatencyInformation for \"" + this.route.getPingHost() + "\" with average ping: " + ping.averageNonNegative());
			// Mutates the shared route object, so an average of 42 stores 42 before the same route
			// instance is emitted.
			this.route.setLatency(ping.averageNonNegative());
			return Observable.just(this.route);
		}
	}
}
