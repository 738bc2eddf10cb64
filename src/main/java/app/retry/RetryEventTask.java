package app.retry;

import com.helpshift.common.AutoRetryFailedEventDM;

import app.retry.task.BaseTask;

public class RetryEventTask extends BaseTask {

    public final AutoRetryFailedEventDM eventDM;

    public RetryEventTask(AutoRetryFailedEventDM eventDM) {
        this.eventDM = eventDM;
    }

    @Override
    public void run() {
        try {
            eventDM.retry(eventDM.failedEventTypes);
        } finally {
            // In finally so retryScheduled goes from true to false even when retry throws.
            eventDM.retryScheduled.compareAndSet(true, false);
        }
    }
}
