/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common;

import app.retry.RetryListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Retries the kinds of call that failed for lack of network: each kind has a listener that sends
 * its pending calls again; a kind whose retry fails again stays pending.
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

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Keeps the kind pending and, unless a retry is already scheduled, retries every pending kind
     * after a pause: a minute after a server error (5xx), else five seconds.
     */
    public void scheduleRetry(EventType type, int serverStatusCode) {
        failedEventTypes.add(type);
        if (retryScheduled.compareAndSet(false, true)) {
            long delaySeconds = serverStatusCode >= 500 ? 60 : 5;
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        retry(failedEventTypes);
                    } finally {
                        retryScheduled.set(false);
                    }
                }
            }, delaySeconds, TimeUnit.SECONDS);
        }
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
