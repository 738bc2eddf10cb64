/*
 * Adds device context to events logged through logStreamWithParams before they reach the backend
 * analytics service. Each such event is tagged with the screen orientation. On Samsung devices
 * whose default home is the kids home, it also gets a samsungKidsMode flag. The enlarged
 * parameters are then handed to BackendAnalyticsService.
 */
package app.runtime2

import android.content.Context
import app.analytics.backend.BackendAnalyticsService
import app.analytics3.ActivityHost
import app.analytics3.SchedulerProvider
import app.analytics3.ServiceProvider
import app.analytics3.TitleProvider
import app.auth.session.AuthProviderSession
import app.data.maps.ParentalPin
import live.hatch.data.LogStream
import live.hatch.kids.util.isPortrait
import live.hatch.kids.util.withEntry

class OrientationAwareTracker(
    context: Context,
    authenticationService: AuthProviderSession,
    networkService: ServiceProvider,
    appLifecycleService: ActivityHost,
    deviceStoreService: TitleProvider,
    schedulers: SchedulerProvider,
    hatchClientEndpointUrl: String,
    appVersion: String,
    appPackageName: String,
    installReferrer: String?,
    deviceType: String,
    commonExtraParams: Map<String, String>
) : BackendAnalyticsService(
    context,
    authenticationService,
    networkService,
    appLifecycleService,
    deviceStoreService,
    schedulers,
    hatchClientEndpointUrl,
    appVersion,
    appPackageName,
    installReferrer,
    deviceType,
    commonExtraParams
) {
    override fun logStreamWithParams(
        logStream: LogStream,
        event: String,
        eventParams: Map<String, String>?
    ) {
        // context here is the inherited superclass member; the constructor parameter is not in
        // scope inside methods.
        val orientation = if (context.isPortrait) "portrait" else "landscape"

        val samsungKidsMode =
            ParentalPin.isSamsungDevice() && ParentalPin.isKidsHomeDefault()

        // With null parameters the event still gets a one-entry map, e.g. a portrait device logs
        // {orientation=portrait}.
        val compoundParams =
            eventParams?.withEntry(KEY_ORIENTATION, orientation)
                ?: mapOf(KEY_ORIENTATION to orientation)

        val finalParams =
            if (samsungKidsMode)
                // The flag is added as the string "true"; when the condition fails it is absent
                // rather than set to "false".
                compoundParams.withEntry(
                    KEY_SAMSUNG_KIDS_MODE,
                    true.toString()
                )
            else
                compoundParams

        super.logStreamWithParams(logStream, event, finalParams)
    }

    companion object {
        private const val KEY_ORIENTATION = "orientation"
        private const val KEY_SAMSUNG_KIDS_MODE = "samsungKidsMode"
    }
}
