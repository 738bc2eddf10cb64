/*
 * Serves as a retryWhen handler that delays resubscription after each latency measurement error.
 */
package app.latency.rx;

import rx.Observable;
import rx.functions.Func1;

public final class LatencyRetryMapper implements Func1<Observable<? extends Throwable>, Observable<?>> {
	public final BaseLatencyRoutingService latencyRouting;

	public LatencyRetryMapper(BaseLatencyRoutingService latencyRouting) {
		this.latencyRouting = latencyRouting;
	}

	@Override
	public Observable<?> call(Observable<? extends Throwable> error) {
		// Every error maps to a ten-second timer, and nothing here caps the number of retries.
		return error.flatMap(new PingRetryDelay(this.latencyRouting));
	}
}
