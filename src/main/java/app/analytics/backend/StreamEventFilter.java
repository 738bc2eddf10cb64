/*
 * Given an Observable of records, returns it filtered to the stream set at construction;
 * filterByStream uses it to pick the original records to requeue after a failed send.
 */
package app.analytics.backend;

import live.hatch.data.LogStream;

import rx.Observable;
import rx.functions.Func1;

public final class StreamEventFilter implements Func1 {

        @Override
        public final Object call(Object obj) {
            LogStream stream = this.stream;

            return ((Observable) obj)
                    .filter(new StreamEqualsFilter(
                            stream));
        }

    private final LogStream stream;

    public StreamEventFilter(LogStream stream) {
        this.stream = stream;
    }
}
