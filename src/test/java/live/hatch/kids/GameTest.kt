/*
 * Robolectric tests drive MainActivity from the rooms screen to one landscape game's details
 * screen and into its game screen. They then check what passes between the screen and the game
 * client: input, pause and resume control messages, exit codes, purchase replies, links, shares,
 * video and volume, plus a latency post after a network change. details() launches the activity
 * and fills controller, host and nav, so every test reaches it before using them. play() then taps
 * the thumbnail and waits for a connected GameView. Each test starts with the static message lists
 * emptied and a 100 ms lobby step, which is restored afterwards.
 */
package live.hatch.kids

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import app.nav.game.GameFragmentArgs
import app.nav.itemdetails.ItemDetailsFragmentArgs
import app.runtime2.OwnProfileViewModel
import live.hatch.data.gamesession.GameSession
import live.hatch.kids.details.ItemDetailsFragment
import live.hatch.kids.game.GameFragment
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.service.GameSessionRepository
import live.hatch.kids.widget.RoundIconButton
import local.glow.AudioOutput
import local.glow.ClientInfo
import local.glow.GameView
import local.glow.IAPRequestHandler
import local.glow.NativeClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import java.io.File

class GameTest : AppTest() {

    /**
     * These three are set by details(); reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment
    /**
     * Keeps backend's lobby step from before the test, so lobbiesAsBefore can put it back for
     * later tests.
     */
    private var lobbyStep = 0L

    /**
     * Gathers views of type T from the fragment's tree. A fragment with no view gives an empty
     * list instead of null, so callers can use isNotEmpty or single directly.
     */
    private inline fun <reified T : View> Fragment.all(): List<T> = view?.tree().orEmpty().filterIsInstance<T>()

    /**
     * The fragment the nav host shows now; tests check its type to tell which screen is on top.
     */
    private fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    @Before
    fun galaxyStoreAndQuickLobbies() {
        // IAPRequestHandler looks for the store once, when the first GameView is built.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.sec.android.app.samsungapps" })
        // Saved before the override, because the @After method restores exactly this value.
        lobbyStep = backend.lobbyStepMillis
        backend.lobbyStepMillis = 100
        // Both lists outlive a single test, so without clearing them, entries from an earlier test
        // would break the exact list comparisons below.
        NativeClient.SENT.clear()
        ClientInfo.CTRL_MESSAGES.clear()
    }

    @After
    fun lobbiesAsBefore() {
        backend.lobbyStepMillis = lobbyStep
    }

    /** The free landscape game's details screen, started as users do. */
    private fun details(): ItemDetailsFragment {
        // The qualifier is set before launch so the activity is created in landscape, the
        // orientation this game uses.
        RuntimeEnvironment.setQualifiers("+land")
        controller = launchMain()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        nav = host.navController
        // Waits for the start destination before navigating, so the navigate call below is not
        // raced by the graph's own start.
        idleUntil { nav.currentDestination?.id == R.id.roomsFragment }
        // A null error means sign-in succeeded; the details screen needs a signed-in profile to
        // load the item.
        assertEquals(null, await { bean<ProfileRepository>().ensureSignedIn() }.error)
        closeTheOffer(nav)
        nav.navigate(R.id.itemDetailsFragment, ItemDetailsFragmentArgs(id = "item-bubbles").toBundle())
        // The title text appearing is the sign that the item has loaded, not just that the
        // fragment exists.
        idleUntil { (current() as? ItemDetailsFragment)?.all<TextView>()?.any { it.text.toString() == "Bubble Pop" } == true }
        return current() as ItemDetailsFragment
    }

    /** Taps the details' picture to play and waits for the game screen's view to be connected. */
    private fun play(details: ItemDetailsFragment): GameFragment {
        details.requireView().findViewById<View>(R.id.thumbnail).performClick()
        // Both conditions are needed: the GameView appears before the client connects, and a
        // connection time above zero shows the connection happened.
        idleUntil { (current() as? GameFragment)?.all<GameView>()?.isNotEmpty() == true && ClientInfo.getConnectionDurationMS() > 0 }
        return current() as GameFragment
    }

    /**
     * The session comes from the game screen's navigation arguments, as passed by the details
     * screen.
     */
    private fun GameFragment.session(): GameSession = GameFragmentArgs.fromBundle(requireArguments()).gameSession

    @Test
    fun playingAFreeGameConnectsToItsSessionAndPassesInputPauseAndBack() {
        val game = play(details())
        val view = game.all<GameView>().single()

        assertEquals(GameSession.State.RUNNING, game.session().state)
        assertEquals(backend.port(), game.session().port)
        assertTrue(ClientInfo.getConnectionDurationMS() > 0)

        // A down event at x 10, y 20 becomes the first SENT entry, "touch 0 10.0 20.0 0".
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        // KEYCODE_DPAD_UP is 19, which is why the second entry reads "key 0 19 0 0".
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        NativeClient.serverShowsKeyboard("hi")
        val input = game.all<EditText>().single()
        // The server's request shows the field already holding "hi"; the test waits until it is
        // visible.
        idleUntil { input.isShown && input.text.toString() == "hi" }
        input.append(" there")
        // DONE submits the whole field, "hi there", as a single text message.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("touch 0 10.0 20.0 0", "key 0 19 0 0", "text hi there"), NativeClient.SENT)

        // Leaving the app pauses the game; coming back resumes it after the recovery progress.
        ClientInfo.CTRL_MESSAGES.clear()
        controller.pause()
        // Pausing sends 0 at once, so no wait is needed before this check.
        assertEquals(listOf(0), ClientInfo.CTRL_MESSAGES)
        controller.resume()
        // The resume message 1 arrives later, so the test waits for the second entry.
        idleUntil { ClientInfo.CTRL_MESSAGES.size == 2 }
        assertEquals(listOf(0, 1), ClientInfo.CTRL_MESSAGES)

        // This game handles back itself; the screen's own back button leaves it.
        controller.get().onBackPressed()
        // Because the game handles back itself, the press is forwarded to it and the screen stays.
        assertEquals("back", NativeClient.SENT.last())
        assertTrue(current() is GameFragment)
        // The screen has exactly one RoundIconButton, and clicking it leaves the game.
        game.all<RoundIconButton>().single().performClick()
        idleUntil { current() is ItemDetailsFragment }
        assertTrue(current() is ItemDetailsFragment)
    }

    @Test
    fun theServersExitCodesQuitRestartOnceOrReportAConnectionError() {
        val details = details()
        // The same details fragment is reused, so each play reopens a fresh game from it.
        for (code in listOf(4, 14)) {
            play(details)
            NativeClient.serverRequestsExit(code)
            idleUntil { current() is ItemDetailsFragment }
            assertTrue("exit $code quits", current() is ItemDetailsFragment)
        }

        val game = play(details)
        NativeClient.serverRequestsExit(2)
        // Exit 2 keeps the game screen and adds a try_again view to it, instead of leaving.
        idleUntil { game.view?.findViewById<View>(R.id.try_again) != null }
        assertTrue("exit 2 shows the connection error", game.view?.findViewById<View>(R.id.try_again) != null)
        game.requireView().findViewById<View>(R.id.button_close).performClick()
        idleUntil { current() is ItemDetailsFragment }
        assertTrue(current() is ItemDetailsFragment)

        // A game whose server goes away before it connects restarts once with a new session.
        for (code in listOf(1, 12)) {
            // The callback removes itself on the first GameFragment resume. The exit is therefore
            // sent once, before the client connects; passing false limits it to fragments the
            // child manager holds directly.
            host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if (f !is GameFragment) return
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    NativeClient.serverRequestsExit(code)
                }
            }, false)
            details.requireView().findViewById<View>(R.id.thumbnail).performClick()
            val views = mutableSetOf<GameView>()
            // A set counts each GameView once across polls, so size 2 means the restart built a
            // second view.
            idleUntil { (current() as? GameFragment)?.all<GameView>()?.let(views::addAll); views.size == 2 && ClientInfo.getConnectionDurationMS() > 0 }
            val restarted = current() as GameFragment
            // The id comes from the fragment's arguments; the test expects the session it names to
            // be ENDED on the server.
            val first = restarted.session().id!!
            assertEquals("exit $code replaces the session", GameSession.State.ENDED,
                await { bean<GameSessionRepository>().fetchGameSession(first) }.value?.state)

            // Sending the same code again now quits instead of restarting, so the restart happens
            // only once.
            NativeClient.serverRequestsExit(code)
            idleUntil { current() is ItemDetailsFragment }
            assertTrue("a second exit $code quits", current() is ItemDetailsFragment)
        }
    }

    @Test
    fun anInGamePurchaseGoesToTheGalaxyStoreAndComesBackUnpaid() {
        play(details())
        NativeClient.IAP_RESPONSES.clear()
        // Equality rather than a bit test means the store installed in galaxyStoreAndQuickLobbies
        // must be the only provider found.
        assertEquals(IAPRequestHandler.GLOW_IAP_PROVIDER_BIT_SAMSUNG, IAPRequestHandler.providerFlags())

        IAPRequestHandler.receiveIapRequestMessage(
            """{"provider":"samsung","operation":"getProductsDetails","id":1,"package":"example.games.bubbles","payload":{"productIds":"hatch.monthly"}}""")
        IAPRequestHandler.receiveIapRequestMessage(
            """{"provider":"samsung","operation":"startPayment","id":2,"package":"example.games.bubbles","payload":{"itemId":"hatch.monthly"}}""")

        // Destructuring needs at least two replies; they are expected in request order, id 1 then
        // id 2.
        val (products, payment) = NativeClient.IAP_RESPONSES.map(::JSONObject)
        assertEquals(1, products.getInt("id"))
        // Exactly one product must come back, the one requested.
        assertEquals(1, products.getJSONObject("payload").getJSONArray("products").length())
        assertTrue(products.getJSONObject("payload").getJSONArray("products").toString().contains("hatch.monthly"))
        assertEquals(2, payment.getInt("id"))
        assertEquals("example.games.bubbles", payment.getString("package"))
        assertEquals(1, payment.getJSONObject("payload").getJSONObject("errorVo").getInt("code")) // IAP_PAYMENT_IS_CANCELED
        // After the cancelled payment, the handler must no longer count as in a payment.
        assertFalse(IAPRequestHandler.isInPayment())
    }

    @Test
    fun theGameOpensLinksSharesFilesShowsVideoAndSetsTheVolume() {
        val game = play(details())
        // The shadow records started intents, and nextStartedActivity hands them back in order.
        val activity = shadowOf(controller.get())

        GameView.startActivity("""{"intent":"OpenURL","URL":"https://example.org/help"}""", arrayOf())
        val link = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/help", link.dataString)

        // The share names the file only by its name, so it must be written into the shared
        // directory first.
        File(GameView.getSharedDir(), "drawing.png").writeText("png")
        GameView.startActivity("""{"intent":"SendAttachment","action":"android.intent.action.SEND","type":"image/png","subject":"Look","text":"My drawing"}""", arrayOf("drawing.png"))
        val share = activity.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("My drawing", share.getStringExtra(Intent.EXTRA_TEXT))
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content uri from the app's file provider, and reading it back must
        // return the bytes written above.
        assertEquals("live.hatch.kids.fileprovider", uri.authority)
        assertEquals("png", controller.get().contentResolver.openInputStream(uri)!!.reader().readText())

        GameView.createVideoView(null)
        // The video view is added later, not during the call, so the test waits for it.
        idleUntil { game.all<VideoView>().isNotEmpty() }
        assertEquals(1, game.all<VideoView>().size)
        GameView.removeVideoView()
        idleUntil { game.all<VideoView>().isEmpty() }
        assertTrue(game.all<VideoView>().isEmpty())

        GameView.setMasterVolume(0.5f)
        // A delta of 0 demands that exactly 0.5 is stored in the first volume slot.
        assertEquals(0.5f, AudioOutput.VOLUMES[0], 0f)
    }

    /**
     * The latency service starts with the app and measures on a network change. Under Robolectric
     * android.system.Os makes no ICMP socket, and the HTTP fallback (https to the ping address, after
     * a 20 s deadline) has no TLS server here, so each data centre is measured without a result and
     * the list the app posts is empty: this checks the fetch and the post reach the stand-in.
     */
    @Test
    fun aNetworkChangeFetchesTheDataCentresAndPostsTheirLatency() {
        // Robolectric starts no providers: start the manifest's androidx-startup one (ProcessLifecycleOwner) as a device does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "live.hatch.kids.androidx-startup")
        // Launching the app through details() is what starts the latency service.
        details()
        val posted = mutableListOf<Any?>()
        // Subscribing before the network change ensures the post it causes is not missed.
        bean<OwnProfileViewModel>().events().subscribe { posted.add(it) }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Every registered callback gets a link change for a new network with empty link
        // properties.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLinkPropertiesChanged(ShadowNetwork.newInstance(1), LinkProperties()) }
        idleUntil { posted.isNotEmpty() }
        // One change must produce exactly one post.
        assertEquals(1, posted.size)
    }
}
