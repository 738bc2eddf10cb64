/*
 * Sends the analytics events queued on the session's AnalyticsManager, tagged with the current
 * user, and leaves the queue empty. It does nothing when the session has no manager.
 */
package app.session;

import app.analytics.AnalyticsManager;
import app.analytics.event.AnalyticsEvent;
import app.retry.task.BaseTask;
import app.user.model.UserProfile2;

import java.util.List;

public class AnalyticsFlushTask extends BaseTask {
    private final SdkSession core;

    public AnalyticsFlushTask(SdkSession core) {
        this.core = core;
    }

    @Override
    public void run() {
        AnalyticsManager manager = core.analyticsManager;
        if (manager != null) {
            UserProfile2 localUser = core.userRepository.getCurrentUser();

            List<AnalyticsEvent> events = manager.getEvents();
            {
                // The queue is emptied while holding the manager's own lock, and sending happens
                // only after that lock is released.
                synchronized (manager) {
                    if (manager.events != null) {
                        manager.events.clear();
                    }
                }
            }
            manager.sendEvents(events, localUser);
        }
    }
}
