package live.hatch.kids

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.android.billingclient.api.ProxyBillingActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import standin.playstore.PlayBillingService

/**
 * The device's part for the Play Store stand-in (stubs/standin/playstore), as a device with the Play Store installed
 * does it: its package manager resolves the billing library's bind intent to the store's billing service and the
 * system binds it; a buy flow the app starts runs its activities: the library's ProxyBillingActivity starts the
 * store's purchase screen from the buy intent for a result, and the system hands that screen's result back to it,
 * which tells the library's purchases receiver.
 */
object PlayStoreDevice {

    /** The purchase screens' results handed back, in order. */
    val results = mutableListOf<Intent>()

    /** Installs [store] as the Play Store's billing service: the billing library's next bind reaches it. */
    fun install(store: PlayBillingService) {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName(PlayBillingService.PACKAGE, PlayBillingService::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(PlayBillingService.BIND))
        val bind = Intent(PlayBillingService.BIND).setPackage(PlayBillingService.PACKAGE).setComponent(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, store)
        // Google Play services is not on this device: the advertising-ID service, which AppsFlyer asks for once it
        // sees the Play Store, can't be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        results.clear()
    }

    /** Runs the buy flow the app started last, if it did. */
    fun runBuyFlow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (app.peekNextStartedActivity()?.component?.className != ProxyBillingActivity::class.java.name) return
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, app.nextStartedActivity).setup()
        val request = shadowOf(proxy.get()).lastIntentSenderRequest
        val buy = shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(buy.component!!.className) as Class<Activity>, buy).setup()
        val result = shadowOf(screen.get()).resultIntent
        results += result
        shadowOf(proxy.get()).callOnActivityResult(request.requestCode, shadowOf(screen.get()).resultCode, result)
        screen.pause().stop().destroy()
        proxy.pause().stop().destroy()
    }
}
