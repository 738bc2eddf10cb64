/*
 * Passes a data-center list only when it is not null.
 */
package app.latency.rx;

import java.util.List;

import rx.functions.Func1;

public final class NonNullListFilter implements Func1<List<DataCenter>, Boolean> {
	public static final NonNullListFilter INSTANCE = new NonNullListFilter();

	public NonNullListFilter() {
	}

	@Override
	public Boolean call(List<DataCenter> latencies) {
		return latencies != null;
	}
}
