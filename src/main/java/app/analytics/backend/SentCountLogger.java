/*
 * Each time a batch request emits, logs a success line with the size of the record list given at
 * construction; the emitted value is not read.
 */
package app.analytics.backend;

import android.util.Log;

import java.util.List;

import rx.functions.Action1;

public final class SentCountLogger implements Action1 {

        @Override
        public final void call(Object obj) {
            List sentEvents = this.sentEvents;

            Log.d("BackendAnalyticsS", new StringBuilder(
                    "Analytics successfully sent, count: ")
                            .append(sentEvents.size())
                            .toString());
        }

    private final List sentEvents;

    public SentCountLogger(List sentEvents) {
        this.sentEvents = sentEvents;
    }
}
