/*
 * Reports one APP_START analytics event for the current user unless the config flag
 * disableAppLaunchEvent is set. The event gets a random UUID as its id and a timestamp formatted
 * from the current time in seconds. It is sent as a single-element list through the session's
 * AnalyticsManager.
 */
package app.session;

import app.analytics.AnalyticsManager;
import app.analytics.event.AnalyticsEvent;
import app.retry.task.BaseTask;
import app.user.model.UserProfile2;

import com.helpshift.analytics.AnalyticsEventType;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AppLaunchEventTask extends BaseTask {
    private final SdkSession core;

    public AppLaunchEventTask(SdkSession core) {
        this.core = core;
    }

    @Override
    public void run() {
        AnalyticsManager manager = core.analyticsManager;
        UserProfile2 localUser = core.userRepository.getCurrentUser();

        boolean disableAppLaunchEvent = manager.configProvider.getBoolean("disableAppLaunchEvent");
        if (!disableAppLaunchEvent) {
            String eventId = UUID.randomUUID().toString();
            // Dividing by 1000.0 keeps the fraction, so 12345 ms becomes 12.345 s before
            // TIME_FORMAT formats it.
            double ts = System.currentTimeMillis() / 1000.0;
            String timestamp = AnalyticsManager.TIME_FORMAT.format(ts);

            List<AnalyticsEvent> eventList = Collections.singletonList(
                    new AnalyticsEvent(eventId, AnalyticsEventType.APP_START, null, timestamp)
            );

            manager.sendEvents(eventList, localUser);
        }
    }


}
