/*
 * Passes latency samples only when they are not null.
 */
package app.latency.rx;

import rx.functions.Func1;

public final class NonNullPingFilter implements Func1<LatencySamples, Boolean> {
	public static final NonNullPingFilter INSTANCE = new NonNullPingFilter();

	public NonNullPingFilter() {
	}

	@Override
	public Boolean call(LatencySamples samples) {
		return samples != null;
	}
}
