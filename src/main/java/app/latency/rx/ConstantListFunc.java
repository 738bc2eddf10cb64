/*
 * Maps any emission to the data-center list given at construction.
 */
package app.latency.rx;

import java.util.List;

import rx.functions.Func1;

public final class ConstantListFunc implements Func1<Object, List<DataCenter>> {
	public final List dataCenters;

	public ConstantListFunc(List dataCenters) {
		this.dataCenters = dataCenters;
	}

	@Override
	public List<DataCenter> call(Object ignore) {
		// Each call returns the same list instance, so any change to it is visible to every
		// receiver.
		return this.dataCenters;
	}
}
