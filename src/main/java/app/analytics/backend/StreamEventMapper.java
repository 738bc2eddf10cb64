/*
 * Given an Observable of records, keeps those of the stream set at construction and replaces each
 * with its copyEventAndTimestamp() copy; filterAndMapByStream uses it to build an outgoing batch.
 */
package app.analytics.backend;

import live.hatch.data.LogStream;

import app.analytics2.AnalyticsRecord;

import rx.Observable;
import rx.functions.Func1;

public final class StreamEventMapper implements Func1 {

        @Override
        public final Object call(Object obj) {
            LogStream stream = this.stream;

            return ((Observable) obj)
                    .filter(new StreamMatchFilter(
                            stream))
                    .map(record -> ((AnalyticsRecord) record).copyEventAndTimestamp());
        }

    private final LogStream stream;

    public StreamEventMapper(LogStream stream) {
        this.stream = stream;
    }
}
