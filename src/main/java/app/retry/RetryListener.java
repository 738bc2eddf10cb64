/*
 * Told the event type each time an event of that type fails.
 */
package app.retry;

import com.helpshift.common.AutoRetryFailedEventDM;

public interface RetryListener {
    void onEventFailed(AutoRetryFailedEventDM.EventType type);
}
