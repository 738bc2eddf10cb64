/*
 * Logs a latency measurement error and replaces it with a null list.
 */
package app.latency.rx;

import android.util.Log;

import java.util.List;

import rx.functions.Func1;

public final class PingErrorLogger implements Func1<Throwable, List<DataCenter>> {
	public static final PingErrorLogger INSTANCE = new PingErrorLogger();

	public PingErrorLogger() {
	}

	@Override
	public List<DataCenter> call(Throwable error) {
		Log.e("BaseLatencyRoutingServ", "Error occurred while measuring ping", error);
		// In onErrorReturn this makes the stream emit null and then complete, instead of failing.
		return null;
	}
}
