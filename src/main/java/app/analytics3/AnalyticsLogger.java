/*
 * Declares the app's logging and analytics sink. It reports exceptions and errors, with session
 * id, flags or extra tag maps where needed. It also tracks invitations with their UTM data, sets
 * user properties, writes LogStream entries with or without parameters, and queues or flushes
 * analytics events. Implementations decide where these go.
 */
package app.analytics3;

import java.util.Map;

import live.hatch.data.LogStream;
import live.hatch.data.analytics.PendingAnalyticsEvent;
import live.hatch.data.invitation.UtmData;

public interface AnalyticsLogger {

    void logException(Throwable e);

    void logExceptionWithTags(Throwable e,
                              String sessionId,
                              String sessionFlags,
                              Map<String, String> tags);

    void trackInvitation(String url, UtmData utm,
                         Map<String, String> additionalFields);

    void setUserProperty(String trueHintReason,
                         String s);

    void logStream(LogStream logStream, String s);

    void logError(Throwable e,
                  String serviceName,
                  Map<String, String> panelCfg);

    void trackEvent(PendingAnalyticsEvent event);

    void flushEvents();

    void logStreamWithParams(LogStream logStream, String sessionId,
                             Map<String, String> tags);

}
