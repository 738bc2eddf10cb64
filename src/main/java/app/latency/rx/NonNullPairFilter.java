/*
 * Passes a latency pair only when it is not null, without checking its two values.
 */
package app.latency.rx;

import android.util.Pair;

import rx.functions.Func1;

public final class NonNullPairFilter implements Func1<Pair<Long, Long>, Boolean> {
	public static final NonNullPairFilter INSTANCE = new NonNullPairFilter();

	public NonNullPairFilter() {
	}

	@Override
	public Boolean call(Pair<Long, Long> latencies) {
		return latencies != null;
	}
}
