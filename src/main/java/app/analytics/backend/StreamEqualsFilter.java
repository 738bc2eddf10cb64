/*
 * Predicate that is true for an AnalyticsRecord whose log stream is the given one, compared by
 * reference with ==; StreamEventFilter uses it.
 */
package app.analytics.backend;

import live.hatch.data.LogStream;

import app.analytics2.AnalyticsRecord;

import rx.functions.Func1;

public final class StreamEqualsFilter implements Func1 {

        @Override
        public final Object call(Object obj) {
            LogStream stream = this.stream;

            return ((AnalyticsRecord) obj).getLogStream() == stream;
        }

    private final LogStream stream;

    public StreamEqualsFilter(LogStream stream) {
        this.stream = stream;
    }
}
