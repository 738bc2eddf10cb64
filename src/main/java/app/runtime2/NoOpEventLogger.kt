/*
 * Implements AnalyticsLogger with every method left empty. Events, exceptions, stream logs, user
 * properties and invitation tracking passed to it are dropped, and flushEvents has nothing to
 * send. Use it where an AnalyticsLogger must be supplied but no analytics output is wanted.
 */
package app.runtime2

import app.analytics3.AnalyticsLogger
import live.hatch.data.LogStream
import live.hatch.data.analytics.PendingAnalyticsEvent
import live.hatch.data.invitation.UtmData

class NoOpEventLogger : AnalyticsLogger {
    override fun flushEvents() {}

    override fun trackEvent(event: PendingAnalyticsEvent) {}

    override fun logException(e: Throwable) {}

    override fun logError(e: Throwable, context: String, extraAttributes: Map<String, String>) {}

    override fun logExceptionWithTags(
            e: Throwable,
            tagKey: String,
            tagValue: String,
            extraAttributes: Map<String, String>
    ) {}

    override fun setUserProperty(key: String, value: String) {}

    override fun logStream(stream: LogStream, event: String) {}

    override fun logStreamWithParams(
            stream: LogStream,
            event: String,
            extraAttributes: Map<String, String>
    ) {}

    override fun trackInvitation(
            event: String,
            utmData: UtmData,
            extraAttributes: Map<String, String>
    ) {}
}
