/*
 * Logs whether a latency measurement runs in quick mode, using the flag fixed at construction.
 */
package app.latency.rx;

import android.util.Log;

import rx.functions.Action0;

public final class QuickLatencyAction implements Action0 {
	public final boolean quick;

	public QuickLatencyAction(boolean quick) {
		this.quick = quick;
	}

	@Override
	public void call() {
		Log.d("BaseLatencyRoutingServ", "Measure latency, quick: " + this.quick);
	}
}
