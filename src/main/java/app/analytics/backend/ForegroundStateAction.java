/*
 * Logs each app visibility change as a foreground or background record on the ANON stream. It adds
 * the seconds since the previous change, read from and written back to the given preferences.
 */
package app.analytics.backend;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import live.hatch.data.LogStream;

import rx.functions.Action1;

public final class ForegroundStateAction implements Action1 {

        /**
         * True means the app came to the foreground: the gap is sent as idleDuration, with device
         * and product added. False sends it as activeDuration. Example: last change at 1000000 ms
         * and now 1045500 ms gives 45 seconds by integer division. A first change (stored 0) or a
         * gap under one second sends no duration.
         */
        @Override
        public final void call(Object obj) {
            BackendAnalyticsService backend = this.backend;
            SharedPreferences prefs = this.prefs;
            Boolean isForeground = (Boolean) obj;

            Objects.requireNonNull(backend);
            long lastEventTime = prefs.getLong("prev-session-event-time", 0);
            long now = System.currentTimeMillis();
            // Saved before logging, so the next change measures from this one.
            prefs.edit().putLong("prev-session-event-time", now).apply();
            long sessionLength = 0;
            if (lastEventTime > 0) {
                sessionLength = (now - lastEventTime) / 1000;
            }
            String sessionLengthKey = isForeground ? "idleDuration" : "activeDuration";
            Map<String, String> params = new HashMap<>(3);
            if (sessionLength > 0) {
                params.put(sessionLengthKey,
                        String.valueOf(sessionLength));
            }
            if (isForeground) {
                AnalyticsEventBase.putDevice(params);
                AnalyticsEventBase.putProduct(params);
                backend.logStreamWithParams(LogStream.ANON, "ACTIVITY_TO_FOREGROUND",
                        params);
            } else if (params.isEmpty()) {
                backend.logStream(LogStream.ANON, "ACTIVITY_TO_BACKGROUND");
            } else {
                backend.logStreamWithParams(LogStream.ANON, "ACTIVITY_TO_BACKGROUND",
                        params);
            }
        }

    private final BackendAnalyticsService backend;

    private final SharedPreferences prefs;

    public ForegroundStateAction(BackendAnalyticsService backend,
                                 SharedPreferences prefs) {
        this.backend = backend;
        this.prefs = prefs;
    }
}
