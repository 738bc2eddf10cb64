package app.latency.rx;

import android.util.Log;

import rx.functions.Func1;

/**
 * Logs the ping error and substitutes null, so downstream must cope with a null list.
 */
public final class PingErrorLogger implements Func1<Throwable, DataCenterList> {
	public static final PingErrorLogger INSTANCE = new PingErrorLogger();

	public PingErrorLogger() {
	}

	@Override
	public DataCenterList call(Throwable error) {
		Log.e("BaseLatencyRoutingServ", "Error occurred while measuring ping", error);
		return null;
	}
}
