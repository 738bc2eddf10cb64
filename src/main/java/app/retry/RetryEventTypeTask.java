package app.retry;

import com.helpshift.common.AutoRetryFailedEventDM;

import app.retry.task.BaseTask;

import java.util.LinkedHashSet;
import java.util.Set;

public class RetryEventTypeTask extends BaseTask {

    public final AutoRetryFailedEventDM eventDM;
    public final AutoRetryFailedEventDM.EventType type;

    public RetryEventTypeTask(AutoRetryFailedEventDM eventDM, AutoRetryFailedEventDM.EventType type) {
        this.eventDM = eventDM;
        this.type = type;
    }

    @Override
    public void run() {
        // Passes only this one type to retry, wrapped as a one-element set, because retry takes a set.
        Set<AutoRetryFailedEventDM.EventType> eventTypes = new LinkedHashSet<AutoRetryFailedEventDM.EventType>();
        eventTypes.add(type);
        eventDM.retry(eventTypes);
    }
}
