/*
 * Combines four latest values into the local data-center list, or into null.
 */
package app.latency.rx;

import java.util.List;

import app.data.Result2;

import rx.functions.Func4;

public final class LatencyResultCombiner implements Func4<Result2<String>, List<DataCenter>, Boolean, Boolean, List<DataCenter>> {
	public static final LatencyResultCombiner INSTANCE = new LatencyResultCombiner();

	public LatencyResultCombiner() {
	}

	@Override
	public List<DataCenter> call(Result2<String> remote, List<DataCenter> local, Boolean inCall, Boolean loggedIn) {
		// The remote result is ignored. The local list is returned only when both inCall and
		// loggedIn are true; otherwise the result is null, which NonNullListFilter can drop.
		return !inCall.booleanValue() || !loggedIn.booleanValue() ? null : local;
	}
}
