package live.hatch.kids

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import notify.events.HandlerRegistryImpl
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import app.version.SdkState
import app.lifecycle.LifecycleDispatcher
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject
import standin.playstore.PlayBillingService
import standin.support.SupportStandIn
import java.time.Duration
import java.util.Base64
import java.util.UUID

/**
 * Base of the tests that start the app: one backend stand-in for the test JVM, which the app reaches
 * through the `backend.url` setting (and the support stand-in beside it, at `support.url`); Robolectric makes a
 * new App for each test, so Koin stops after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /** Runs the main looper and lets the app's background work (network, database) finish, until [done]. */
    protected fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            PlayStoreDevice.runBuyFlow()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs [block] off the main thread, as the app's coroutines do, while the main looper keeps running. */
    protected fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil { result.isCompleted }
        check(result.isCompleted) { "no answer in time" }
        return runBlocking { result.await() }
    }

    /** The home's special offer opens over it once the profile is in; a test of another screen closes it. */
    protected fun closeTheOffer(nav: NavController) {
        var shown = false
        nav.addOnDestinationChangedListener { _, destination, _ -> shown = shown || destination.id == R.id.offerDialog }
        idleUntil { shown }
        if (nav.currentDestination?.id == R.id.offerDialog) nav.popBackStack()
        idleUntil(500) { false }
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The device has the Play Store (its billing service's stand-in, PlayStoreDevice), as the app's users do. */
    @Before
    fun installPlayStore() = PlayStoreDevice.install(PlayBillingService(RuntimeEnvironment.getApplication()))

    /** Opens the app's main screen, as the launcher does (or the system, with its [intent]); the test's end closes it. */
    protected fun launchMain(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }

    /**
     * The device's part of Google sign-in (Google Play services' account picker): answers the sign-in intent
     * [activity] started with the account of [email] the user picks, in the extras
     * GoogleSignIn.getSignedInAccountFromIntent reads, or, for null, with the user's back-out.
     */
    protected fun answerGoogleSignIn(activity: Activity, email: String?) {
        val answer = Intent()
        if (email == null) answer.putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        else answer.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(JSONObject().put("id", googleId(email))
            .put("tokenId", googleIdToken(email)).put("email", email).put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
            .put("obfuscatedIdentifier", googleId(email)).put("grantedScopes", JSONArray().put("email")).toString()))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
            if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer)
    }

    private fun googleId(email: String) = UUID.nameUUIDFromBytes(email.toByteArray()).toString()

    /** An ID token for [email]'s Google account, made on this machine: an unsigned JWT naming the account, new each time. */
    protected fun googleIdToken(email: String): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", App.instance.getString(R.string.google_server_client_id))
            .put("sub", googleId(email)).put("email", email).put("iat", now).put("exp", now + 3600).put("jti", UUID.randomUUID().toString())
        val base64 = Base64.getUrlEncoder().withoutPadding()
        return base64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." + base64.encodeToString(claims.toString().toByteArray()) + "."
    }

    /** This view and all views below it. */
    protected fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    /**
     * Whether a user sees [this]: shown, laid out inside the window, and its middle not under a later-drawn
     * view that paints there (a background, a text or an image).
     */
    protected fun View.showsOnScreen(): Boolean {
        val box = android.graphics.Rect()
        if (!isShown || width == 0 || height == 0 || !getGlobalVisibleRect(box)) return false
        val x = box.centerX()
        val y = box.centerY()
        fun paints(v: View): Boolean {
            val r = android.graphics.Rect()
            if (!v.isShown || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return false
            return v.background != null || (v is android.widget.TextView && !v.text.isNullOrBlank()) ||
                (v is android.widget.ImageView && v.drawable != null) ||
                (v is ViewGroup && (0 until v.childCount).any { paints(v.getChildAt(it)) })
        }
        var child: View = this
        var parent = child.parent as? ViewGroup
        while (parent != null) {
            val index = parent.indexOfChild(child)
            if ((index + 1 until parent.childCount).any { paints(parent!!.getChildAt(it)) }) return false
            child = parent
            parent = child.parent as? ViewGroup
        }
        return true
    }

    /** A bean of the running app's Koin. */
    protected inline fun <reified T : Any> bean(): T = KoinContextHandler.get().get()

    /**
     * Ends the test's app as a process end would: its screens (so that none of their work lands in the next
     * test, nor the support SDK's work of the app going to the background), its Koin, the support SDK's install and
     * the listeners it left on the event bus.
     */
    @After
    fun stopApp() {
        synchronized(LifecycleDispatcher.lock) { LifecycleDispatcher.instance.listeners.clear() }
        started.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        stopKoin()
        SdkState.initialized.set(false)
        HandlerRegistryImpl.eventListeners.clear()
        HandlerRegistryImpl.listenerPriorities.clear()
    }

    companion object {
        val backend: BackendStandIn by lazy {
            BackendStandIn.start(0).also { System.setProperty("backend.url", it.baseUrl()) }
        }
        val support: SupportStandIn by lazy {
            SupportStandIn.start(0).also { System.setProperty("support.url", it.baseUrl()) }
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend
            support
        }
    }
}
