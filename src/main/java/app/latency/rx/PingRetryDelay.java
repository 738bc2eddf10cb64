/*
 * Logs a measurement error and returns a ten-second delay that drives one retry.
 */
package app.latency.rx;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class PingRetryDelay implements Func1<Throwable, Observable<?>> {
	public final BaseLatencyRoutingService latencyRouting;

	public PingRetryDelay(BaseLatencyRoutingService latencyRouting) {
		this.latencyRouting = latencyRouting;
	}

	@Override
	public Observable<?> call(Throwable error) {
		Log.e("BaseLatencyRoutingServ", "Measurement send error", error);
		// The timer emits once after 10 seconds on the routing service's compute scheduler, and
		// that emission triggers the retry.
		return Observable.timer(10L, TimeUnit.SECONDS, this.latencyRouting.scheduler.getComputeScheduler());
	}
}
