/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common;

import android.os.Handler;

import app.executor.Executors;
import app.executor.HandlerExecutor;
import app.retry.RetryEventTask;
import app.retry.RetryEventTypeTask;
import app.retry.RetryListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Retries the kinds of call that failed for lack of network or with a server error: each kind has a listener that
 * sends its pending calls again; a kind whose retry fails again stays pending.
 */
public class AutoRetryFailedEventDM {

    public enum EventType {
        ANALYTICS,
        CONVERSATION
    }

    public final Map<EventType, RetryListener> listeners = new ConcurrentHashMap<>();
    /** The kinds waiting for a retry. */
    public final Set<EventType> failedEventTypes = Collections.synchronizedSet(new HashSet<EventType>());
    /** Whether a retry of all pending kinds is already scheduled. */
    public final AtomicBoolean retryScheduled = new AtomicBoolean(false);

    /**
     * Keeps the kind pending. After a server's answer (an error status) every pending kind is retried after a pause
     * (RetryEventTask on the SDK's worker: a minute after a server error (5xx), else five seconds), unless a retry is
     * already scheduled; with no answer (no network) the kind waits for the network (onNetworkAvailable).
     */
    public void scheduleRetry(EventType type, int serverStatusCode) {
        failedEventTypes.add(type);
        if (serverStatusCode > 0 && retryScheduled.compareAndSet(false, true)) {
            worker().postDelayed(new RetryEventTask(this)::run, serverStatusCode >= 500 ? 60_000 : 5_000);
        }
    }

    /** The network is back: each pending kind is retried on the SDK's worker (RetryEventTypeTask). */
    public void onNetworkAvailable() {
        for (EventType type : new HashSet<>(failedEventTypes)) {
            worker().post(new RetryEventTypeTask(this, type)::run);
        }
    }

    private static Handler worker() {
        return ((HandlerExecutor) Executors.executor).workerHandler;
    }

    /** Asks each kind's listener to send its calls again; kinds that fail stay pending. */
    public void retry(Set<EventType> types) {
        for (EventType type : new HashSet<>(types)) {
            RetryListener listener = listeners.get(type);
            if (listener == null) {
                continue;
            }
            try {
                listener.onEventFailed(type);
                failedEventTypes.remove(type);
            } catch (RuntimeException e) {
                failedEventTypes.add(type);
            }
        }
    }
}
