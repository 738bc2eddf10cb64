/*
 * Combines a latency pair with a flag and is true only when the pair is present and the flag is
 * true.
 */
package app.latency.rx;

import android.util.Pair;

import rx.functions.Func2;

public final class PairAndFlagCombiner implements Func2<Pair<Long, Long>, Boolean, Boolean> {
	public static final PairAndFlagCombiner INSTANCE = new PairAndFlagCombiner();

	public PairAndFlagCombiner() {
	}

	@Override
	public Boolean call(Pair<Long, Long> latencies, Boolean inCall) {
		// The null check comes first, so a missing pair gives false without reading the flag.
		return latencies != null && inCall.booleanValue();
	}
}
