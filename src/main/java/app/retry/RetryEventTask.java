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
            eventDM.b(eventDM.h);
        } finally {
            // In finally so f_4 goes from true to false even when b throws.
            eventDM.f_4.compareAndSet(true, false);
        }
    }
}
