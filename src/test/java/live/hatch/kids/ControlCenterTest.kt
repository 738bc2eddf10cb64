/*
 * Drives the parental-locked control center and the in-app support screens of the main activity
 * under Robolectric, against BackendStandIn and the SupportStandIn server at AppTest.support.
 * openControlCenter is the shared entry: it launches main, opens the lock from the home's menu
 * button and solves its equation. openSettings and openSupport build on it; openSupport creates
 * SupportActivity from the intent the control center started and keeps the controller in support,
 * so the @After can tear it down. Support tests post agent messages to the server and call
 * comeBack so the screen picks them up, then check the screen, the SDK's stores and the server's
 * message lists read over HTTP. The @Before and @After hooks clear offers and smart intents, and
 * withSupportConfig and supportDown change the server config or the SDK domain and restore it.
 */
package live.hatch.kids

import android.content.Intent
import app.session.SdkSession
import app.version.SdkState
import com.helpshift.support.fragments.SupportFragment
import com.helpshift.support.conversations.usersetup.UserSetupFragment
import com.helpshift.account.domainmodel.UserSyncStatus
import android.net.ConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import com.google.gson.JsonParser
import com.helpshift.support.conversations.ConversationalFragment
import com.helpshift.support.conversations.NewConversationFragment
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import standin.support.SupportStandIn
import com.helpshift.conversation.activeconversation.message.UserMessageState
import app.conversation.message.UserTextMessage
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import org.junit.After
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import de.psdev.licensesdialog.LicensesDialogFragment
import live.hatch.kids.controlcenter.DeleteAccountDialog
import live.hatch.kids.databinding.DeleteAccountBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import live.hatch.kids.databinding.DeveloperInfoItemBinding
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.databinding.FragmentControlCenterBinding
import live.hatch.kids.databinding.FragmentDeveloperBinding
import live.hatch.kids.databinding.FragmentSettingsBinding
import live.hatch.kids.databinding.ParentalLockDialogBinding
import live.hatch.kids.databinding.RoomsFragmentBinding
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.lock.ParentalLockFullscreenDialogFragment
import live.hatch.kids.lock.ParentalLockViewModel
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.support.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import standin.backend.BackendStandIn
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.conversation.issue.Issue
import app.conversation.message.AdminTextMessage
import app.support.ui2.CsatDialog
import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM
import com.helpshift.support.widget.CSATView
import live.hatch.kids.support.SupportPlatform
import sdk.core.common.platform.ComponentProvider
import app.support.quarato.QuaraToSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import app.conversation.message.TextResponseMessage
import com.helpshift.support.fragments.AttachmentPreviewFragment
import org.junit.Assert.assertArrayEquals

class ControlCenterTest : AppTest() {

    /** A special offer takes the home's menu button (it opens the purchase then): these tests go to the menu. */
    @Before
    fun noOffer() {
        // Reflection on the server's private data. The array is replaced before any launch, so
        // every test's first profile load already sees no offers.
        val data = BackendStandIn::class.java.getDeclaredField("data").apply { isAccessible = true }.get(backend) as JsonObject
        data.add("offers", JsonArray())
    }

    /**
     * Set by openControlCenter; tests read activity and nav only after calling it.
     */
    private lateinit var main: ActivityController<MainActivity>
    /** The main screen; Activity.recreate swaps in a new one under the same controller. */
    private val activity get() = main.get()
    /**
     * Read anew on each access, so it follows the activity that recreate swaps in.
     */
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The fragment of the current destination; the !! fails while navigation has not yet set one.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Only a dialog whose view exists counts, so one not yet created or already torn down reads as
     * null.
     */
    private fun deleteDialog(): DeleteAccountDialog? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().firstOrNull { it.view != null }

    /**
     * B is inferred from the caller's declared type; it fails if the fragment's view has no
     * binding, or one of another type.
     */
    private fun <B : ViewDataBinding> binding(fragment: Fragment): B = DataBindingUtil.getBinding(fragment.requireView())!!

    private fun at(destination: Int): Boolean = nav.currentDestination?.id == destination

    /** The destination [destination] is current and its fragment's view is up. */
    private fun showing(destination: Int): Boolean =
        at(destination) && current().let { it.view != null && it.javaClass.name == (nav.currentDestination as? FragmentNavigator.Destination)?.className }

    private fun ParentalLockDialogBinding.enter(answer: Int) {
        val keys = intArrayOf(R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4,
            R.id.numpad_5, R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9)
        // Each digit becomes a key id by its char minus '0'. Example: answer 14 clicks numpad_1,
        // then numpad_4, then OK.
        answer.toString().forEach { numpad.findViewById<View>(keys[it - '0']).performClick() }
        numpad.findViewById<View>(R.id.numpad_ok).performClick()
    }

    /** Start → rooms home → the menu button → the parental lock (a wrong answer first, then the right one). */
    private fun openControlCenter() {
        main = launchMain()
        // the menu at once: once the profile is in and its special offer seen, the button opens the offer instead
        idleUntil { showing(R.id.roomsFragment) }
        // The rooms home, kept because the lock dialog is looked up among its child fragments.
        val rooms = current()
        val menuButton = binding<RoomsFragmentBinding>(rooms).actionButton
        // The button shows only after the home's content loads. The assertTrue repeats the wait's
        // condition, so a timed-out wait still fails here.
        idleUntil { menuButton.showsOnScreen() }
        assertTrue(menuButton.showsOnScreen())
        menuButton.performClick()
        // The lock is a child dialog of the rooms fragment rather than a nav destination, and it
        // counts only once its view is up.
        idleUntil { rooms.childFragmentManager.fragments.any { it is ParentalLockFullscreenDialogFragment && it.view != null } }
        val lock = rooms.childFragmentManager.fragments.filterIsInstance<ParentalLockFullscreenDialogFragment>().single()
        // The equation lives in the lock's ViewModel, so the test computes the answer the same way
        // the dialog checks it.
        val equation = ViewModelProvider(lock)[ParentalLockViewModel::class.java].equation
        idleUntil { equation.value != null }
        val lockBinding = binding<ParentalLockDialogBinding>(lock)
        // One more than the right answer is always wrong, so the error must show and the control
        // center must stay closed.
        lockBinding.enter(equation.value!!.evaluate() + 1)
        assertEquals(View.VISIBLE, lockBinding.errorText.visibility)
        assertFalse(at(R.id.controlCenterMain))
        // Two deletes before the right entry, so its digits are not added after what the wrong
        // entry left.
        repeat(2) { lockBinding.numpad.findViewById<View>(R.id.numpad_del).performClick() }
        idleUntil { bean<ProfileRepository>().getOwnProfile() != null } // the control center needs the own profile
        lockBinding.enter(equation.value!!.evaluate())
        idleUntil { showing(R.id.controlCenterMain) }
    }

    /** What a store's vouched receipt would do: a paid Google subscription on the stand-in's account. */
    private fun makeAccountPaid() {
        // Opens a declared private field of any object for reflective reads and writes.
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val accounts = field(backend, "accounts").get(backend)
        // the account of the session's token
        val signedIn = await { bean<ProfileRepository>().getProfile(true) }.value!!
        val account = (field(accounts, "profiles").get(accounts) as Map<*, *>)[signedIn.id]!!
        // Sub is a nested class of the server's Accounts. The backslash keeps Kotlin from reading
        // $Sub as a string template, and the no-argument constructor is opened by reflection.
        val sub = Class.forName("standin.backend.Accounts\$Sub").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        mapOf("id" to "test-paid", "platform" to "GOOGLE", "productId" to "hatch.monthly").forEach { (name, value) -> field(sub, name).set(sub, value) }
        // Expires 86 400 000 ms, that is 24 hours, after now, so the subscription stays active
        // through the test.
        field(sub, "expiresAt").setLong(sub, System.currentTimeMillis() + 86_400_000)
        @Suppress("UNCHECKED_CAST")
        (field(account, "subs").get(account) as MutableList<Any>).add(sub)
    }

    private fun openSettings(): FragmentSettingsBinding {
        openControlCenter()
        // The menu's firstLabel is Settings, as theParentalLockGuardsTheControlCenterMenu checks.
        binding<FragmentControlCenterBinding>(current()).firstLabel.performClick()
        idleUntil { showing(R.id.controlCenterSettings) }
        return binding(current())
    }

    @Test
    fun theParentalLockGuardsTheControlCenterMenu() {
        openControlCenter()
        assertTrue(at(R.id.controlCenterMain))
        val menu = binding<FragmentControlCenterBinding>(current())

        // an anonymous, unpaid account has no subscription to manage
        idleUntil { menu.secondLabel.visibility == View.GONE }
        // The assert repeats the wait's condition, so a timed-out wait fails here.
        assertEquals(View.GONE, menu.secondLabel.visibility)

        // a paid one has: the three entries show apart, each with its word
        makeAccountPaid()
        // The menu learns of the new subscription only when the profiles are fetched again; the
        // await forces that fetch.
        await { bean<ProfileRepository>().getChildProfiles(true) }
        idleUntil { menu.secondLabel.showsOnScreen() }
        // Checks the order of the three entries: Settings, Subscription, Support.
        mapOf(menu.firstLabel to R.string.settings_title, menu.secondLabel to R.string.control_center_subscription,
            menu.thirdLabel to R.string.control_center_support).forEach { (entry, word) ->
            assertEquals(activity.getString(word), entry.text.toString())
            assertTrue(entry.text.toString(), entry.showsOnScreen())
        }
        menu.thirdLabel.performClick() // support opens its own activity (below); the menu stays
        // Support leaves by starting an activity, not by navigating, so the destination does not
        // change.
        assertTrue(at(R.id.controlCenterMain))

        menu.firstLabel.performClick()
        idleUntil { at(R.id.controlCenterSettings) }
        assertTrue(at(R.id.controlCenterSettings))
    }

    /** Control center → Support, as a user taps it; the support screen it starts, once the new user's setup ends. */
    private fun openSupport(whenSetUp: Boolean = true, beforeScreen: () -> Unit = {}): ActivityController<SupportActivity> {
        openControlCenter()
        // The tap is made only after SdkState reports the SDK initialized.
        idleUntil { SdkState.initialized.get() }
        binding<FragmentControlCenterBinding>(current()).thirdLabel.performClick()
        var started: Intent? = null
        // Robolectric records started intents instead of launching them; the captured intent is
        // used below to build the support screen.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(SupportActivity::class.java.name, started?.component?.className)
        // beforeScreen runs between the tap and the activity's creation, so a test can change
        // conditions, as supportDown does, before the screen's first requests.
        beforeScreen()
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // controller is saved in support before the wait, so closeSupport tears it down even if
        // the wait times out; with whenSetUp the call returns only once the user setup screen is
        // gone.
        return Robolectric.buildActivity(SupportActivity::class.java, started).setup().also { support = it }
            .also { if (whenSetUp) idleUntil { userSetup() == null } }
    }

    /**
     * Null once no UserSetupFragment is among the SupportFragment's children, which is how
     * openSupport sees that setup ended.
     */
    private fun userSetup(): UserSetupFragment? =
        support!!.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<UserSetupFragment>().singleOrNull()

    /**
     * Set by openSupport and by the filing test; closeSupport and comeBack act on it.
     */
    private var support: ActivityController<SupportActivity>? = null

    @After
    fun closeSupport() {
        // pause, stop and destroy run in lifecycle order, and a null support skips all three. The
        // field keeps the destroyed controller until it is set again.
        support?.pause()?.stop()?.destroy()
    }

    /**
     * single() fails unless exactly one conversation screen is among the SupportFragment's
     * children.
     */
    private fun conversation(): ConversationalFragment =
        support!!.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ConversationalFragment>().single()

    @Test
    fun supportLogsTheProfileInAndOpensTheSupportScreen() {
        val screen = openSupport()
        val profile = bean<ProfileRepository>().getOwnProfile()!!
        // The SDK's current user is logged in with the app's own profile id as its identifier.
        val users = (SdkState.session as SdkSession).userRepository
        idleUntil { users.getCurrentUser().identifier == profile.id }
        assertEquals(profile.id, users.getCurrentUser().identifier)
        val support = screen.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()
        assertTrue(support.requireView().showsOnScreen())
        // The intent carries enableContactUs as a serializable extra; the control center passes 0.
        assertEquals(0, screen.intent.getSerializableExtra("enableContactUs"))
        assertTrue(conversation().replyBox.messageText.showsOnScreen())
    }

    @Test
    fun aMessageTypedOnTheSupportScreenReachesTheSupportServerAndShowsInTheConversation() {
        openSupport()
        val chat = conversation()
        chat.replyBox.messageText.setText("My game froze")
        chat.replyBox.sendButton.performClick()

        // The open issue of the conversation's queue. Its serverId is set once the first message
        // is filed at the server.
        val issue = chat.r.issueQueue.current()
        val sent = { issue.messages.filterIsInstance<UserTextMessage>().singleOrNull() }
        idleUntil { sent()?.state == UserMessageState.SENT }
        assertEquals(UserMessageState.SENT, sent()?.state)
        // The server's message list for the pre-issue is read over HTTP; trimEnd keeps the join
        // from doubling the slash.
        assertTrue(URL("${AppTest.support.baseUrl().trimEnd('/')}/preissues/${issue.serverId}/messages/").readText().contains("My game froze"))
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val shown = { list.tree().filterIsInstance<TextView>().firstOrNull { it.id == R.id.user_message_text } }
        idleUntil { shown()?.text?.toString() == "My game froze" }
        assertTrue(shown()!!.showsOnScreen())
        // The reply box is emptied once the message is sent.
        assertEquals("", chat.replyBox.messageText.text.toString())
    }

    /** The user's first message files the conversation at the support stand-in; its id there. */
    private fun startConversation(chat: ConversationalFragment, text: String): String {
        chat.replyBox.messageText.setText(text)
        chat.replyBox.sendButton.performClick()
        val issue = chat.r.issueQueue.current()
        idleUntil { issue.messages.filterIsInstance<UserTextMessage>().singleOrNull()?.state == UserMessageState.SENT }
        return issue.serverId!!
    }

    /** The support screen goes to the back and comes back, as when the user switches apps. */
    private fun comeBack() {
        // Running pause and then resume takes the support screen through its resume path. The
        // tests call it after posting agent messages so those messages reach the screen.
        support!!.pause().resume()
    }

    /**
     * Only texts on screen count, so rows scrolled away or collapsed are left out.
     */
    private fun ConversationalFragment.texts(): List<String> =
        requireView().findViewById<RecyclerView>(R.id.hs__messagesList).tree().filterIsInstance<TextView>()
            .filter { it.showsOnScreen() }.map { it.text.toString() }

    @Test
    fun theAgentsRepliesShowAndAreStoredWhenTheScreenComesBack() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "Where did my owl go?")
        // Two agent replies: plain text, and a file whose name, steps.txt, is the text the list
        // shows.
        AppTest.support.agentMessage(id, mapOf("type" to "txt", "body" to "It moved to Bird Race"))
        AppTest.support.agentMessage(id, mapOf("type" to "file", "file_name" to "steps.txt", "body" to "Open Bird Race"))

        comeBack()
        idleUntil { chat.texts().containsAll(listOf("It moved to Bird Race", "steps.txt")) }
        assertTrue(chat.texts().toString(), chat.texts().containsAll(listOf("Where did my owl go?", "It moved to Bird Race", "steps.txt")))
        // Besides the screen, the SDK's conversation store must hold both replies, each as its own
        // message type.
        val store = (SdkState.components as ComponentProvider).conversationStore
        val stored = store.getMessages(chat.r.issueQueue.current().conversationId).value
        assertEquals("It moved to Bird Race", stored.filterIsInstance<AdminTextMessage>().single().body)
        assertEquals("steps.txt", stored.filterIsInstance<AdminAttachmentMessageDM>().single().v_2)
    }

    @Test
    fun aFailedHistoryLoadShowsItsRetryWhichLoadsIt() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "Where did my owl go?")
        AppTest.support.agentMessage(id, mapOf("type" to "txt", "body" to "It moved to Bird Race"))
        val platform = SdkState.components as SupportPlatform
        val domain = platform.getDomain()!!
        // The domain is saved first, then the SDK is reinstalled on a loopback port nothing
        // listens on: ServerSocket(0) binds a free port and use closes it at once. The history
        // load on comeBack then fails.
        platform.install(platform.apiKey, "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }, platform.getAppId())

        comeBack()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val retry = { list.tree().firstOrNull { it.id == R.id.loading_error_tap_to_retry } }
        idleUntil { retry()?.showsOnScreen() == true }
        assertTrue(retry()!!.showsOnScreen())
        // The agent's reply stays hidden while the load has failed.
        assertFalse(chat.texts().contains("It moved to Bird Race"))

        // Reinstalling with the saved domain lets the retry reach the server.
        platform.install(platform.apiKey, domain, platform.getAppId())
        retry()!!.performClick()
        // The retry row leaves the list once the history loads.
        idleUntil { chat.texts().contains("It moved to Bird Race") && retry() == null }
        assertTrue(chat.texts().contains("It moved to Bird Race"))
        assertEquals(null, retry())
    }

    @Test
    fun anAgentsOptionsAreAnsweredFromThePillsAndFromThePicker() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "Which game had the owl?")
        val messages = URL("${AppTest.support.baseUrl()}preissues/$id/messages/")
        // A long multi-line text comes first, so the options posted after it start below the view
        // and the test has to scroll to them.
        AppTest.support.agentMessage(id, mapOf("type" to "txt", "body" to "Let me look.\nThe owl is in one of them.\nOwl Puzzles has a tree.\nBird Race has a nest.\nBoth have birds.\nThe owl likes trees.\nIt also likes nests.\nWhich one?"))
        // Options without an input_type show as pills; the option labels are separated by
        // newlines.
        AppTest.support.agentMessage(id, mapOf("type" to "options", "body" to "Pick one", "options" to "Owl Puzzles\nBird Race"))
        comeBack()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val pill = { list.tree().filterIsInstance<TextView>().firstOrNull { it.id == R.id.selectable_option_text && it.text.toString() == "Owl Puzzles" } }
        idleUntil { pill() != null }
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the user scrolls down to the pills
        idleUntil { pill()?.showsOnScreen() == true }
        pill()!!.performClick() // its row collapses and leaves the list (in a layout pass): the answer goes after it
        // The answer is checked in the server's raw JSON, where it is stored with type
        // rsp_opt_input.
        idleUntil { messages.readText().contains("\"body\":\"Owl Puzzles\"") }
        assertTrue(messages.readText().contains("\"type\":\"rsp_opt_input\",\"body\":\"Owl Puzzles\""))
        idleUntil { chat.texts().contains("Owl Puzzles") && pill()?.showsOnScreen() != true }
        assertFalse(pill()?.showsOnScreen() == true)

        // With input_type picker, the options show in a sheet over the reply box instead of as
        // pills.
        AppTest.support.agentMessage(id, mapOf("type" to "options", "input_type" to "picker", "body" to "When?",
            "options" to "Monday\nTuesday\nWednesday"))
        comeBack()
        idleUntil { chat.replyBox.sheetOverlay != null }
        val options = { chat.replyBox.messageRecycler.tree().filter { it.id == R.id.option_list_item_layout } }
        idleUntil { options().size == 3 }
        assertEquals(3, options().size)
        chat.replyBox.optionsModeIcon.performClick() // search
        chat.replyBox.pickerInput.setText("tue(") // a bracket is searched as text: nothing matches
        // With no match, the option list is hidden altogether.
        idleUntil { !chat.replyBox.messageRecycler.isShown }
        assertFalse(chat.replyBox.messageRecycler.isShown)
        // "tue" matches Tuesday, so the search ignores case.
        chat.replyBox.pickerInput.setText("tue")
        idleUntil { options().size == 1 }
        assertEquals(listOf("Tuesday"), options().map { (it.findViewById<TextView>(R.id.hs__option)).text.toString() })
        options().single().performClick()
        idleUntil { messages.readText().contains("\"body\":\"Tuesday\"") }
        assertTrue(messages.readText().contains("\"body\":\"Tuesday\""))
        // The sheet closes once the picked option is sent.
        idleUntil { chat.replyBox.sheetOverlay == null }
        assertEquals(null, chat.replyBox.sheetOverlay)
    }

    @Test
    fun aResolvedConversationTakesARatingThenOffersANewConversation() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "The owl is back, thanks")
        // The server marks the issue resolved; after comeBack the list shows the rating view.
        AppTest.support.resolve(id)
        comeBack()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val csat = { list.tree().filterIsInstance<CSATView>().firstOrNull() }
        idleUntil { csat()?.showsOnScreen() == true }
        // Calls the rating listener directly with fromUser true, as a tap on the fourth star
        // would; that opens the CsatDialog checked below.
        csat()!!.onRatingChanged(csat()!!.ratingBar, 4f, true) // the user taps the fourth star

        val dialog = ShadowDialog.getLatestDialog() as CsatDialog
        idleUntil { dialog.ratingBar.rating == 4f }
        assertTrue(dialog.isShowing)
        assertEquals(4f, dialog.ratingBar.rating)
        dialog.feedbackInput.setText("Quick help")
        dialog.findViewById<View>(R.id.submit).performClick()
        idleUntil { AppTest.support.rating(id) != null }
        // The server stores the stars as csat_rating and the typed text as csat_feedback.
        assertEquals(4, AppTest.support.rating(id)!!.get("csat_rating").asInt)
        assertEquals("Quick help", AppTest.support.rating(id)!!.get("csat_feedback").asString)

        val newConversation = { list.tree().firstOrNull { it.id == R.id.hs__new_conversation_btn } }
        // The new-conversation button replaces the rating view in the list.
        idleUntil { newConversation()?.showsOnScreen() == true && csat()?.isShown != true }
        assertTrue(newConversation()!!.showsOnScreen())
        newConversation()!!.performClick()
        // A new conversation starts unfiled: no serverId and no messages.
        idleUntil { chat.r.issueQueue.current().serverId == null }
        assertEquals(0, chat.r.messages.messages.size)
    }

    /** The support stand-in's smart intents: the tests start without them, as the reply box's tests type in a new conversation. */
    private var smartIntents: JsonObject? = null

    @Before
    fun noSmartIntents() {
        // Saved before each test and put back after, even when a test replaces them.
        smartIntents = AppTest.support.smartIntents
        AppTest.support.smartIntents = null
    }

    @After
    fun serveSmartIntents() {
        AppTest.support.smartIntents = smartIntents
    }

    @Test
    fun aNewConversationOffersTheSmartIntentsAndAPickedOneStartsIt() {
        // Only this test serves the intents again, before support opens.
        AppTest.support.smartIntents = smartIntents
        openSupport()
        val chat = conversation()
        idleUntil { chat.r.quaraToViewModel.renderer != null }
        // The cast fails unless the renderer is a QuaraToSheet.
        val sheet = chat.r.quaraToViewModel.renderer as QuaraToSheet
        // The rows are the direct children of the sheet's option list.
        val rows = { (0 until sheet.optionList.childCount).map { sheet.optionList.getChildAt(it) } }
        val label = { row: View -> row.findViewById<TextView>(R.id.hs__smart_intent_text_View).text.toString() }
        // Labels of the rows on screen, in list order.
        val shown = { rows().filter { it.showsOnScreen() }.map(label) }
        val top = listOf("Billing and subscription", "Playing games")
        idleUntil { sheet.headerTitle.showsOnScreen() }
        assertEquals("What do you need help with?", sheet.headerTitle.text.toString())

        // Tapping the header expands the sheet to the top-level intents.
        sheet.headerView.performClick()
        idleUntil { shown() == top }
        assertEquals(top, shown())
        sheet.searchInput.setText("charged")
        idleUntil { shown() == listOf("I was charged twice") }
        assertEquals(listOf("I was charged twice"), shown())
        // Example: after this tap the sheet is collapsed again and the header shows before it is
        // tapped open.
        sheet.collapsedIcon.performClick() // back: the top intents, collapsed
        idleUntil { sheet.behavior.state == BottomSheetBehavior.STATE_COLLAPSED && sheet.headerTitle.showsOnScreen() }
        sheet.headerView.performClick()
        idleUntil { shown() == top }
        // Picking a top intent lists its children and puts its name in the collapsed title.
        rows().first { label(it) == "Billing and subscription" }.performClick()
        idleUntil { shown() == listOf("I want a refund", "I was charged twice") }
        assertEquals("Billing and subscription", sheet.collapsedTitle.text.toString())
        // Picking a leaf starts the conversation with its label as the first message.
        rows().first { label(it) == "I was charged twice" }.performClick()

        val issue = chat.r.issueQueue.current()
        idleUntil { issue.messages.filterIsInstance<UserTextMessage>().singleOrNull()?.state == UserMessageState.SENT }
        assertTrue(URL("${AppTest.support.baseUrl()}preissues/${issue.serverId}/messages/").readText()
            .contains("\"body\":\"I was charged twice\""))
        idleUntil { chat.texts().contains("I was charged twice") }
        assertTrue(chat.texts().contains("I was charged twice"))
        assertFalse(chat.t().K.isShown)
        // After the pick, the plain reply box is on screen.
        assertTrue(chat.replyBox.messageText.showsOnScreen())
    }

    @Test
    fun aBlankMessageIsNotSent() {
        openSupport()
        val chat = conversation()
        // Spaces only: the send button is disabled, and even a forced click must file nothing.
        chat.replyBox.messageText.setText("   ")
        assertFalse(chat.replyBox.sendButton.isEnabled)
        chat.replyBox.sendButton.performClick()
        // The condition never holds, so this idles for its whole 1 000 limit, which gives any send
        // time to happen before the checks.
        idleUntil(1_000) { false }
        assertTrue(chat.r.issueQueue.current().messages.isEmpty())
        assertEquals(null, chat.r.issueQueue.current().serverId)
        assertEquals(0, chat.r.messages.messages.size)
        assertFalse(chat.replyBox.errorText.isShown)
    }

    /** The device's picker, opened for a file, returns a small PNG, as a gallery does; the file it returned. */
    private fun pickAnImage(): File {
        val screen = support!!.get()
        // An 8x8 ARGB PNG written to the cache directory; its file Uri becomes the picker's
        // result.
        val png = File(screen.cacheDir, "screen.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The SDK starts ACTION_GET_CONTENT for a result; receiveResult delivers the file's Uri
        // back to the support activity.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        return png
    }

    /** The picked file's preview shows it; its send closes it. */
    private fun sendFromThePreview() {
        // The preview is a child of the SupportFragment and is looked up anew, as it is added and
        // then removed.
        val screens = support!!.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single().childFragmentManager
        val preview = { screens.fragments.filterIsInstance<AttachmentPreviewFragment>().firstOrNull() }
        // The preview counts as ready once its path is set.
        idleUntil { preview()?.path != null }
        assertTrue(preview()!!.preview.showsOnScreen())
        preview()!!.sendButton.performClick()
        idleUntil { preview() == null }
    }

    /** The messages of the conversation at the support stand-in, of the given type. */
    private fun atTheServer(id: String, type: String): List<JsonObject> =
        JsonParser.parseString(URL("${AppTest.support.baseUrl()}preissues/$id/messages/").readText()).asJsonObject["messages"].asJsonArray
            .map { it.asJsonObject }.filter { it["type"].asString == type }

    @Test
    fun aFilePickedFromTheReplyBoxIsPreviewedAndSentAndAFailedUploadIsRetried() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "Here is my screen")
        chat.replyBox.attachButton.performClick()
        // The attach button opens a dialog listing Photo, Video and Documents; its ListView is
        // found in the dialog window's view tree.
        val types = chat.replyBox.pendingCallback!!.dialog!!.window!!.decorView.tree().filterIsInstance<ListView>().single()
        assertEquals(listOf(R.string.hs__photo, R.string.hs__video, R.string.hs__documents).map { chat.getString(it) },
            (0 until types.adapter.count).map { (types.adapter.getItem(it) as Map<*, *>)["title"] })
        // performItemClick on position 0 chooses Photo; getView supplies the row view the click
        // needs.
        types.performItemClick(types.adapter.getView(0, null, types), 0, 0) // Photo
        pickAnImage()
        val platform = SdkState.components as SupportPlatform
        val domain = platform.getDomain()!!
        // The outage starts after the pick and before the preview sends, so the upload fails and
        // the retry button shows.
        platform.install(platform.apiKey, "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }, platform.getAppId())
        sendFromThePreview()

        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val retry = { list.tree().firstOrNull { it.id == R.id.user_message_retry_button && it.showsOnScreen() } }
        idleUntil { retry() != null }
        // The domain is restored before the retry is tapped.
        platform.install(platform.apiKey, domain, platform.getAppId())
        retry()!!.performClick()
        // The sent image is a TextResponseMessage in the issue; single() asserts there is exactly
        // one.
        val shot = { chat.r.issueQueue.current().messages.filterIsInstance<TextResponseMessage>().single() }
        idleUntil { shot().state == UserMessageState.SENT }
        assertEquals(UserMessageState.SENT, shot().state)
        assertTrue(list.tree().single { it.id == R.id.user_attachment_imageview }.showsOnScreen())
        val sent = atTheServer(id, "sc").single()["attachment"].asJsonObject
        // The bytes of the local file must equal those the server serves at the attachment's url.
        assertArrayEquals(File(shot().filePath).readBytes(), URL(sent["url"].asString).readBytes())
    }

    @Test
    fun anAgentsScreenshotRequestIsAnsweredWithAPickedImageAndItsAttachButtonGoes() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "The owl game shows a black screen")
        // agentMessage returns the message the server stored; its id is what the answer's refers
        // field must hold.
        val request = AppTest.support.agentMessage(id, mapOf("type" to "rsc", "body" to "Could you send a screenshot?"))["id"].asString
        comeBack()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val attach = { list.tree().first { it.id == R.id.admin_attach_screenshot_button } }
        idleUntil { list.tree().any { it.id == R.id.admin_attach_screenshot_button && it.showsOnScreen() } }
        attach().performClick()
        pickAnImage()
        sendFromThePreview()

        idleUntil { atTheServer(id, "sc").isNotEmpty() }
        val answer = atTheServer(id, "sc").single()
        assertEquals(request, answer["refers"].asString)
        assertTrue(answer.has("attachment"))
        // The request's attach button hides once it is answered.
        idleUntil { !attach().isShown }
        assertFalse(attach().isShown)
    }

    @Test
    fun anAgentsTypedAnswerRequestRefusesAnInvalidEmailAndTakesAValidOneFromTheKeyboard() {
        openSupport()
        val chat = conversation()
        val id = startConversation(chat, "I never got the e-mail")
        // A typed-answer request with the email keyboard; its placeholder becomes the input's
        // hint.
        val request = AppTest.support.agentMessage(id, mapOf("type" to "txt_input", "body" to "Which e-mail do you use?",
            "keyboard" to "email", "placeholder" to "Your e-mail"))["id"].asString
        comeBack()
        val input = chat.replyBox.messageText
        idleUntil { input.hint?.toString() == "Your e-mail" }
        input.setText("sam@")
        chat.replyBox.sendButton.performClick()
        // The error text is set as soon as the send is refused; showing it on screen waits for
        // layout.
        assertEquals(chat.getString(R.string.hs__email_input_validation_error), chat.replyBox.errorText.text.toString())
        idleUntil { chat.replyBox.errorText.showsOnScreen() }
        assertTrue(chat.replyBox.errorText.showsOnScreen())

        input.setText("sam@example.com")
        // This time the answer is sent from the keyboard's send action instead of the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil { atTheServer(id, "rsp_txt_input").isNotEmpty() }
        val answer = atTheServer(id, "rsp_txt_input").single() // the refused one never went
        assertEquals("sam@example.com", answer["body"].asString)
        assertEquals(request, answer["refers"].asString)
        // The hint returns to the normal chat hint once the request is answered.
        idleUntil { input.hint?.toString() == chat.getString(R.string.hs__chat_hint) }
        assertFalse(chat.replyBox.errorText.isShown)
    }

    @Test
    fun anAgentsReviewRequestOpensTheStorePageAndTheAcceptanceReachesTheServer() {
        val screen = openSupport()
        val chat = conversation()
        val id = startConversation(chat, "The owl game is great")
        val request = AppTest.support.agentMessage(id, mapOf("type" to "ra", "body" to "Would you review us?"))["id"].asString
        val storePage = "market://details?id=live.hatch.kids" // the support server's reviewUrl
        // Registers an activity for the store URI, so a package manager lookup for the view intent
        // finds one.
        shadowOf(screen.get().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(storePage)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "StorePage" } })
        comeBack()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.hs__messagesList)
        val review = { list.tree().first { it.id == R.id.review_request_button } }
        idleUntil { list.tree().any { it.id == R.id.review_request_button && it.showsOnScreen() } }
        review().performClick()
        // The review button starts the store page as a view intent with the server's reviewUrl as
        // data.
        assertEquals(storePage, shadowOf(screen.get()).nextStartedActivity.dataString)

        idleUntil { atTheServer(id, "ar").isNotEmpty() }
        // The server gets exactly one message of type "ar", and it refers to the request.
        assertEquals(request, atTheServer(id, "ar").single()["refers"].asString)
        idleUntil { !review().isShown }
        assertFalse(review().isShown)
    }

    /** The support stand-in can't be reached: the platform's domain is a port nothing listens on; [back] undoes it. */
    private fun supportDown(): () -> Unit {
        // The returned lambda keeps the saved domain, so calling it reinstalls exactly what was
        // there before; the outage port is taken as in the other failure tests.
        val platform = SdkState.components as SupportPlatform
        val domain = platform.getDomain()
        platform.install(platform.apiKey, "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }, platform.getAppId())
        return { platform.install(platform.apiKey, domain, platform.getAppId()) }
    }

    @Test
    fun aNewSupportUserIsSetUpBeforeTheConversationAndAFailedSetupGoesOnLater() {
        var back = {}
        // supportDown runs before SupportActivity is created, so the new user's first setup fails.
        openSupport(whenSetUp = false) { back = supportDown() }
        idleUntil { userSetup()?.m?.showsOnScreen() == true }
        val setup = userSetup()!!
        assertTrue(setup.m.showsOnScreen()) // no connection, and the spinner of the setup that waits for another try
        assertTrue(setup.l.showsOnScreen())
        // The SDK records the user's initial sync as FAILED while offline.
        assertEquals(UserSyncStatus.FAILED, supportUser.initialStateSynced)

        // With the domain back, comeBack lets the waiting setup try again; it completes and the
        // conversation shows.
        back()
        comeBack()
        idleUntil { userSetup() == null }
        assertTrue(conversation().replyBox.messageText.showsOnScreen())
        assertEquals(UserSyncStatus.COMPLETED, supportUser.initialStateSynced)
    }

    @Test
    fun theLaunchEventAndARecordedEventReachTheServerAndAFailedSendIsRetriedWhenTheNetworkIsBack() {
        // Reads the server's private events list; each element is one batch the SDK posted.
        val events = SupportStandIn::class.java.getDeclaredField("events").apply { isAccessible = true }.get(AppTest.support) as JsonArray
        val before = synchronized(AppTest.support) { events.size() } // this test's batches come after
        // Each batch holds its events as a JSON string under "e"; parsing it gives objects whose
        // "t" is the event kind. Example: a batch with [a] and a later one with [m] give
        // listOf("a", "m"). Reads lock on AppTest.support, as the server's writes are expected to.
        val kinds = { synchronized(AppTest.support) { events.drop(before).flatMap { batch ->
            JsonParser.parseString(batch.asJsonObject.get("e").asString).asJsonArray.map { it.asJsonObject.get("t").asString } } } }
        openSupport()
        idleUntil { kinds().contains("a") } // the app came to the foreground: its launch
        val chat = conversation()
        startConversation(chat, "My game froze")
        chat.replyBox.messageText.setText("It still does")
        chat.replyBox.sendButton.performClick() // a message added to the conversation: recorded
        // Two SENT user messages: the first from startConversation and this second one.
        idleUntil { chat.r.issueQueue.current().messages.count { it is UserTextMessage && it.state == UserMessageState.SENT } == 2 }
        // The outage starts before the app goes to the background, so that send fails.
        val back = supportDown()

        support!!.pause().stop()
        main.pause().stop() // the app goes to the background: the events' send fails, and is kept
        val unsent = (SdkState.components as SupportPlatform).unsentEventStore
        // The failed batch is kept in the unsent store.
        idleUntil { unsent.unsentEvents.isNotEmpty() }
        // Only the launch event reached the server before the outage.
        assertEquals(listOf("a"), kinds())
        back()
        val connectivity = App.instance.getSystemService(ConnectivityManager::class.java)
        // Robolectric reports no network change by itself. Calling onAvailable on every registered
        // callback plays the network coming back, with a new ShadowNetwork if none is active.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)) }
        idleUntil { kinds().contains("m") }
        assertEquals(listOf("a", "m"), kinds())
        // After the resend, nothing is left unsent.
        assertTrue(unsent.unsentEvents.isEmpty())
        // support is destroyed and cleared so the @After finds nothing to close, and main is
        // restarted and resumed so its controller ends in the resumed state.
        support!!.destroy()
        support = null
        main.restart().resume()
    }

    @Test
    fun settingsOpenTheLegalPagesLicencesAndSignIn() {
        val settings = openSettings()
        val shadow = shadowOf(activity)

        settings.firstLabel.performClick()
        // Privacy policy and terms open as view intents whose data is the URL string resource.
        assertEquals(activity.getString(R.string.url_privacy_policy), shadow.nextStartedActivity.dataString)
        settings.secondLabel.performClick()
        assertEquals(activity.getString(R.string.url_terms_of_service), shadow.nextStartedActivity.dataString)

        val screen = current()
        settings.fifthLabel.performClick()
        // The licences dialog is a child of the settings fragment, not a destination.
        idleUntil { screen.childFragmentManager.fragments.any { it is LicensesDialogFragment } }
        assertTrue(screen.childFragmentManager.fragments.any { it is LicensesDialogFragment })

        // an anonymous account is offered the sign-in instead of a sign-out
        settings.fourthLabel.performClick()
        idleUntil { !at(R.id.controlCenterSettings) }
        // The sign-in destination belongs to the nested login graph, checked by its parent's id.
        assertEquals(R.id.nav_graph_login, nav.currentDestination?.parent?.id)
    }

    @Test
    fun choosingALanguageRecreatesTheScreensInIt() {
        val settings = openSettings()
        assertEquals("Version 2.3.5", settings.valueView.text.toString())
        idleUntil(500) { false } // the spinner reports its first selection (the current language): nothing changes
        // The first selection leaves the language at English.
        assertEquals("en", App.instance.languageOrDefault)

        val before = activity
        settings.languageSpinner.setSelection(1) // Suomi
        // Changing the language recreates the activity. The getter then returns the new instance,
        // compared by identity.
        idleUntil { activity !== before }
        idleUntil { showing(R.id.controlCenterSettings) }
        val again = binding<FragmentSettingsBinding>(current())
        // The translated label shows the recreated screens use the new language, and the spinner
        // stays on position 1.
        assertEquals("Versio 2.3.5", again.valueView.text.toString())
        assertEquals(1, again.languageSpinner.selectedItemPosition)
    }

    @Test
    fun tenVersionTapsTurnOnTheDeveloperScreenWhichSharesAndTurnsOff() {
        val settings = openSettings()
        val local = bean<LocalSettings>()

        // Nine taps leave developer mode off. The tenth turns it on without leaving settings, and
        // the eleventh opens the developer screen.
        repeat(9) { settings.valueView.performClick() }
        assertFalse(local.isDeveloperMode)
        settings.valueView.performClick()
        assertTrue(local.isDeveloperMode)
        assertTrue(at(R.id.controlCenterSettings))

        settings.valueView.performClick()
        idleUntil { showing(R.id.developerFragment) }
        val developer = binding<FragmentDeveloperBinding>(current())
        val list = developer.recyclerView
        // The RecyclerView is measured and laid out by hand at 1000x4000, so it binds enough rows
        // to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val texts = rows.map { DataBindingUtil.getBinding<DeveloperInfoItemBinding>(it)!! }
            .flatMap { listOf(it.nameView.text.toString(), it.valueView.text.toString()) }
        assertTrue(texts.toString(), texts.contains("App id") && texts.contains("live.hatch.kids"))

        // Tapping a row shares the developer info as ACTION_SEND text that includes the user id.
        rows.first().performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("User ID: "))

        // Tapping the title turns developer mode off and returns to settings.
        developer.titleText.performClick()
        idleUntil { at(R.id.controlCenterSettings) }
        assertFalse(local.isDeveloperMode)
        assertTrue(at(R.id.controlCenterSettings))
    }

    /** Settings' delete-account link, as users reach it. */
    private fun deleteAccountScreen(): DeleteAccountBinding {
        // The settings' description view is the delete-account link.
        openSettings().descriptionView.performClick()
        idleUntil { showing(R.id.deleteAccountFragment) }
        return binding(current())
    }

    @Test
    fun deletingTheAccountNeedsThePhraseAndReturnsToSettings() {
        val delete = deleteAccountScreen()

        delete.inputField.setText("DELETE ME")
        delete.confirmButton.performClick()
        // A wrong phrase keeps the delete screen open.
        assertTrue(at(R.id.deleteAccountFragment))

        // The phrase is accepted in lower case, so the check ignores case.
        delete.inputField.setText(activity.getString(R.string.delete_profile_confirmation_challenge).lowercase())
        delete.confirmButton.performClick()
        idleUntil { deleteDialog() != null }

        binding<DialogBinding>(deleteDialog()!!).contentBinding.root.performClick() // decline: delete
        idleUntil { at(R.id.controlCenterSettings) }
        // Declining deletes the account, shown by the delete_profile_success toast.
        assertEquals(activity.getString(R.string.delete_profile_success), ShadowToast.getTextOfLatestToast())
        assertTrue(at(R.id.controlCenterSettings))
    }

    @Test
    fun acceptingTheDeleteDialogDisablesTheAccount() {
        val delete = deleteAccountScreen()
        delete.inputField.setText(activity.getString(R.string.delete_profile_confirmation_challenge))
        delete.confirmButton.performClick()
        idleUntil { deleteDialog() != null }

        binding<DialogBinding>(deleteDialog()!!).headerBinding.root.performClick() // accept: disable
        idleUntil { at(R.id.controlCenterSettings) }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        // Accepting disables the account, which has its own toast text.
        assertEquals(activity.getString(R.string.disable_profile_success), ShadowToast.getTextOfLatestToast())
    }

    /** Runs [test] with the support stand-in's config changed as given, and puts the config back after. */
    private fun withSupportConfig(vararg settings: Pair<String, Boolean>, test: () -> Unit) {
        val config = SupportStandIn::class.java.getDeclaredField("config").apply { isAccessible = true }.get(AppTest.support) as JsonObject
        // The deep copy keeps the original config; each pair is then added as a boolean property
        // of the live object, under the server's monitor.
        val before = synchronized(AppTest.support) { config.deepCopy().also { settings.forEach { (key, value) -> config.addProperty(key, value) } } }
        try {
            test()
        } finally {
            synchronized(AppTest.support) {
                // The same JsonObject is emptied and refilled from the copy, so the server, which
                // holds this object, sees its original config again; toList copies the keys before
                // removing.
                config.keySet().toList().forEach { config.remove(it) }
                before.entrySet().forEach { (key, value) -> config.add(key, value) }
            }
        }
    }

    /**
     * single() fails unless the new-conversation form is among the SupportFragment's children.
     */
    private fun form(): NewConversationFragment =
        support!!.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewConversationFragment>().single()

    /**
     * Both getters re-read SdkState on each access, so they follow the SDK's current components
     * and session.
     */
    private val store get() = (SdkState.components as ComponentProvider).conversationStore
    private val supportUser get() = (SdkState.session as SdkSession).userRepository.getCurrentUser()

    @Test
    fun theControlCenterOptionsAndTheServerConfigReachTheSupportSettings() {
        openSupport()
        val settings = (SdkState.session as SdkSession).config
        assertTrue(settings.getBoolean("enableDefaultConversationalFiling")) // the server's: the conversation comes first
        assertTrue(conversation().replyBox.messageText.showsOnScreen())
        // Each of these options is stored as false.
        listOf("gotoConversationAfterContactUs", "requireEmail", "hideNameAndEmail", "fullPrivacy", "showSearchOnNewConversation",
            "showConversationResolutionQuestion", "showConversationInfoScreen", "enableTypingIndicator").forEach {
            assertEquals(it, false, settings.settings.store.get(it))
        }
        // enableContactUs is stored as the string "0".
        assertEquals("0", settings.getConfigValue("enableContactUs"))
    }

    @Test
    fun withFilingOffTheFormKeepsItsDraftShowsItsImageAndFilesTheConversation() = withSupportConfig("enableDefaultConversationalFiling" to false) {
        openSupport()
        assertTrue(form().o.descriptionField.showsOnScreen())
        assertFalse(form().o.usernameField.isShown) // no profile form: name and e-mail are not asked
        form().o.descriptionField.setText("My game froze")
        // The draft is saved in the store under the user's id while typing.
        idleUntil { store.getDescriptionDetail(supportUser.userId)?.text == "My game froze" }
        closeSupport() // and back from the control center
        binding<FragmentControlCenterBinding>(current()).thirdLabel.performClick()
        var started: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        // A new SupportActivity from the new intent, saved in support for teardown.
        val screen = Robolectric.buildActivity(SupportActivity::class.java, started).setup().also { support = it }.get()
        // The new screen's form shows the stored draft.
        assertEquals("My game froze", form().o.descriptionField.text.toString())

        val png = File(screen.cacheDir, "owl.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        form().attachButton.performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The picked file's name and thumbnail show on the form before sending.
        idleUntil { form().o.attachmentNameView.text.toString() == "owl.png" && form().o.attachmentImage.showsOnScreen() }
        assertEquals("owl.png", form().o.attachmentNameView.text.toString())
        assertTrue(form().o.attachmentImage.showsOnScreen())

        form().sendButton.performClick()
        idleUntil { screen.isFinishing } // the control center leaves gotoConversationAfterContactUs off: support closes
        assertTrue(screen.isFinishing)
        // The filed conversation is the user's only one; its serverId locates its messages under
        // the server's issues path.
        val filed = store.getConversations(supportUser.userId).value.single()
        assertTrue(URL("${AppTest.support.baseUrl()}issues/${filed.serverId}/messages/").readText().contains("My game froze"))
        // The draft is cleared once the conversation is filed.
        assertEquals("", store.getDescriptionDetail(supportUser.userId)?.text)
        val sent = { URL("${AppTest.support.baseUrl()}issues/${filed.serverId}/messages/").readText() } // and then its image
        idleUntil { sent().contains("\"type\":\"sc\"") }
        // The image follows as a message of type sc with content type image/png.
        assertTrue(sent().contains("\"content_type\":\"image/png\""))
    }

    @Test
    fun aLoginKeepsTheUsersConversationsUnlessTheConfigGivesALaterProfileRedactionTime() = withSupportConfig {
        openSupport()
        startConversation(conversation(), "Where did my owl go?")
        val config = SupportStandIn::class.java.getDeclaredField("config").apply { isAccessible = true }.get(AppTest.support) as JsonObject
        fun logIn() { // support from the control center: the login fetches the config before the screen starts
            binding<FragmentControlCenterBinding>(current()).thirdLabel.performClick()
            idleUntil { shadowOf(activity).nextStartedActivity != null }
        }
        synchronized(AppTest.support) { config.addProperty("reviewUrl", "market://details?id=live.hatch.kids&v=2") } // a new config
        logIn()
        // A changed config without a later redaction time keeps the one conversation.
        assertEquals(1, store.getConversations(supportUser.userId).value.size)

        // A profileRedactionTime one minute after now is later than the conversation started.
        synchronized(AppTest.support) { config.addProperty("profileRedactionTime", System.currentTimeMillis() + 60_000) }
        logIn() // a profile time later than the conversation redacts the user
        assertTrue(store.getConversations(supportUser.userId).value.isEmpty())
    }

    @Test
    fun aBlankDescriptionAndAnInvalidEmailAreRefusedAndNothingIsSent() = withSupportConfig(
        "enableDefaultConversationalFiling" to false, "profileFormEnable" to true, "requireNameAndEmail" to true) {
        openSupport()
        val form = form()
        assertTrue(form.o.emailField.showsOnScreen())
        // An empty description comes first: its error must show.
        form.sendButton.performClick()
        idleUntil { form.o.descriptionLayout.error != null }
        assertEquals(form.getString(R.string.hs__conversation_detail_error), form.o.descriptionLayout.error?.toString())

        form.o.descriptionField.setText("My game froze")
        form.o.usernameField.setText("Sam")
        form.o.emailField.setText("sam@")
        form.sendButton.performClick()
        // After the second send the description passes; the wait ends when its error clears.
        idleUntil { form.o.descriptionLayout.error == null }
        assertEquals(null, form.o.descriptionLayout.error)
        assertEquals(null, form.o.usernameLayout.error)
        // The name is accepted and "sam@" is refused as an email.
        assertEquals(form.getString(R.string.hs__invalid_email_error), form.o.emailLayout.error?.toString())
        // As above, this idles for its whole 1 000 limit, so a refused send that still went would
        // show in the checks below.
        idleUntil(1_000) { false }
        assertTrue(store.getConversations(supportUser.userId).value.isEmpty())
        // The server's history for this user lists no issues.
        assertTrue(URL("${AppTest.support.baseUrl()}conversations/history/?uid=${supportUser.identifier}").readText().contains("\"issues\":[]"))
    }
}
