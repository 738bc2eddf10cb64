/*
 * Builds the OrientationAwareTracker, served as AnalyticsLogger, eagerly at Koin start. Besides
 * the context and five beans, it takes the backendUrl base URL, fixed version, app id and device
 * type strings, and the operator code, read once at creation. It also takes extra properties in
 * which googleFamilyChild is a Boolean rendered as true or false. flushEvents runs on the tracker
 * before it is returned.
 */
package live.hatch.kids.di

import app.runtime2.OrientationAwareTracker
import app.analytics3.AnalyticsLogger
import app.analytics.backend.BackendAnalyticsService
import live.hatch.kids.util.TelephonyUtil
import live.hatch.kids.util.isGoogleFamilyChild
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object TelemetryClientDefinition {
    fun createTelemetryClient(scope: Scope): AnalyticsLogger {
        return OrientationAwareTracker(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            backendUrl("https://api.prod.app.example/client-api/1/"),
            "2.3.5",
            "com.example.kids",
            TelephonyUtil.from(scope.androidContext()).getOperatorCode(),
            "MOBILE",
            mapOf("kids_release" to "2", "googleFamilyChild" to "${scope.androidContext().isGoogleFamilyChild()}")
        ).apply(BackendAnalyticsService::flushEvents)
    }
}
