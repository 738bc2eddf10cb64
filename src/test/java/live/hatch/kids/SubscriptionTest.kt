/*
 * Robolectric tests of the app's purchase paths: store prices, Galaxy Store and Play Store
 * purchases, receipt posts, the offer dialog, the parental PIN and the free and daily trials. Each
 * test calls start to reach the rooms home, then drives nav and waits with idleUntil. An account
 * becomes paid when makeAccountPaid adds a Sub record by reflection, either called directly or
 * from the 402 interceptor that samsungBilling can install. galaxyStore swaps IapHelper's static
 * instance and resetGalaxyStore clears it after every test, while samsungBilling replaces the
 * Billing single in Koin.
 */
package live.hatch.kids

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.billing.maps.SubscriptionFragmentArgs
import app.data.maps.ParentalPin
import app.errors.ApiServices
import com.google.gson.JsonObject
import com.samsung.android.sdk.iap.lib.helper.IapHelper
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo
import live.hatch.billing.Billing
import live.hatch.billing.IBillingPlatform.BillingResult
import live.hatch.billing.PlatformType
import live.hatch.kids.dailytrial.DailyTrialEndFragment
import live.hatch.kids.databinding.DailyTrialEndBinding
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.databinding.RoomsFragmentBinding
import live.hatch.kids.rooms.RoomsFragment
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.OffersRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.widget.dialogs.OfferDialog
import live.hatch.kids.widget.dialogs.StartDailyTrialDialog
import live.hatch.kids.widget.dialogs.TrialEndDialog
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.playstore.PlayBillingService

class SubscriptionTest : AppTest() {

    /**
     * Set by start; every helper below reads them, so start must run first in each test or the
     * lateinit access throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    /** Start → rooms home; [offerDialogGone]: the first offer's dialog came over it and is closed. */
    private fun start(offerDialogGone: Boolean = true) {
        activity = launchMain().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Both are awaited because the destination can already be set before the fragment has a
        // view.
        idleUntil { at(R.id.roomsFragment) && current().view != null }
        // With the default true the offer dialog is closed so tests begin on the bare home; tests
        // that need the offer or a restart pass false.
        if (offerDialogGone) closeTheOffer(nav)
    }

    /**
     * The last fragment added under the nav host, which may be a dialog destination such as
     * OfferDialog; last() throws while there is none.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    /**
     * False while no destination is set, since the null id never equals a resource id.
     */
    private fun at(destination: Int) = nav.currentDestination?.id == destination

    /** Opens the subscription screen, which goes on at once with [sku]: the tests wait for where it leads. */
    private fun purchaseScreen(sku: String? = null) =
        nav.navigate(R.id.action_global_purchase, SubscriptionFragmentArgs("test", sku).toBundle())

    /**
     * Depth-first search for click targets: a ViewGroup without its own listener is searched
     * through its children, any view with a listener is taken whole without searching inside it,
     * and anything else yields nothing.
     */
    private fun View.clickables(): List<View> = when {
        this is ViewGroup && !hasOnClickListeners() -> (0 until childCount).flatMap { getChildAt(it).clickables() }
        hasOnClickListeners() -> listOf(this)
        else -> emptyList()
    }

    // Test-side store answers: the stand-ins stay unpaid; only these make a purchase "paid".

    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /** The backend stand-in's record of the signed-in account. */
    private fun standInAccount(): Any {
        // Both accounts and its profiles map are private to the backend, so they are reached by
        // reflection.
        val accounts = field(backend, "accounts").get(backend)
        val profiles = field(accounts, "profiles").get(accounts) as Map<*, *>
        // The own profile's id keys the map; !! fails the test if no profile is loaded yet or the
        // backend has no record for it.
        return profiles[bean<ProfileRepository>().getOwnProfile()!!.id]!!
    }

    /**
     * Sets the record's anonymous flag to false in place; tests call it before opening the
     * purchase screen, which sends anonymous buyers to the login graph.
     */
    private fun registerAccount() = standInAccount().let { field(it, "anonymous").setBoolean(it, false) }

    /** What a real store + backend would do for a vouched receipt: a paid subscription on the account. */
    private fun makeAccountPaid(productId: String) {
        // The escaped dollar sign keeps Kotlin from reading a template, so Class.forName gets the
        // binary name of the nested Sub class; it is built through its no-argument constructor.
        val sub = Class.forName("standin.backend.Accounts\$Sub").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        field(sub, "id").set(sub, "test-paid")
        field(sub, "platform").set(sub, "SAMSUNG")
        field(sub, "productId").set(sub, productId)
        // Expires one day (86_400_000 ms) from now, so it stays current for the rest of the test.
        field(sub, "expiresAt").setLong(sub, System.currentTimeMillis() + 86_400_000)
        val account = standInAccount()
        @Suppress("UNCHECKED_CAST")
        (field(account, "subs").get(account) as MutableList<Any>).add(sub)
    }

    /** A Galaxy Store that takes the payment and answers with the purchase. */
    private class PayingGalaxyStore : IapHelper() {
        /**
         * Fills a PurchaseVo by reflection and calls the listener at once, before returning true,
         * so the payment is reported within the same call.
         */
        override fun startPayment(itemId: String, passThroughParam: String, showSuccessDialog: Boolean, listener: OnPaymentListener): Boolean {
            val purchase = PurchaseVo()
            // purchaseId is built from itemId, so hatch.annual gives purchase-hatch.annual;
            // passThroughParam is echoed back.
            mapOf("itemId" to itemId, "purchaseId" to "purchase-$itemId", "passThroughParam" to passThroughParam).forEach { (name, value) ->
                PurchaseVo::class.java.getDeclaredField(name).apply { isAccessible = true }.set(purchase, value)
            }
            listener.onPayment(ErrorVo(0, ""), purchase)
            return true
        }
    }

    /**
     * The field is static, so set takes null as its receiver; passing a null store clears it.
     */
    private fun galaxyStore(store: IapHelper?) =
        IapHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, store)

    /**
     * The app's Billing on the Samsung platform (the app picks Google on this machine), with a Samsung account;
     * [paidBackend] answers the receipt post "paid" after the stand-in received it.
     */
    private fun samsungBilling(paidBackend: Boolean = false): Billing {
        val context = RuntimeEnvironment.getApplication()
        // Adds an account of type com.osp.app.signin to Robolectric's AccountManager; each call
        // adds one more.
        shadowOf(AccountManager.get(context)).addAccount(Account("parent@example.com", "com.osp.app.signin"))
        val api = bean<ApiServices>().billingApi
        // Without paidBackend the app's Retrofit is used as is; otherwise a copy gets a copied
        // OkHttp client with one extra interceptor, so the app's own instances stay as they were.
        val retrofit = if (!paidBackend) api else api.newBuilder().client((api.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Only a 402 reply is rewritten: the request URL's last path segment is passed as
                // the product id to makeAccountPaid, and the app receives 200 with an empty JSON
                // object.
                if (response.code() != 402) response else {
                    makeAccountPaid(chain.request().url().pathSegments().last())
                    response.newBuilder().code(200).body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
                }
            }.build()).build()
        // override = true replaces the Billing single, so it must run before the screen that buys
        // resolves it, as the tests calling it before start or purchaseScreen do.
        return Billing(PlatformType.SAMSUNG, context, retrofit).also { billing ->
            loadKoinModules(module(override = true) { single { billing } })
        }
    }

    @After
    fun resetGalaxyStore() = galaxyStore(null)

    @Test
    fun theStoresEndUnpaidAtTheStandIns() {
        start()
        val samsung = samsungBilling()
        // Prices come back in micros: 4_990_000 is 4.99 and 39_990_000 is 39.99.
        val details = await { samsung.queryProductDetails(listOf("hatch.monthly", "hatch.annual")) }
        assertEquals(listOf("P1M" to 4_990_000L, "P1Y" to 39_990_000L), details.map { it.renewalPeriodText to it.priceMicrosText })
        // The receipt count is taken first; the equality after the flow shows the cancelled
        // purchase posted nothing.
        val receipts = backend.receipts().size()
        assertEquals(BillingResult.CANCELLED, await { samsung.launchBillingFlow("hatch.monthly", activity) })
        assertEquals(receipts, backend.receipts().size())

        galaxyStore(PayingGalaxyStore()) // the store takes the payment; the stand-in backend can't vouch for it
        val paying = samsungBilling()
        // The receipt does reach the backend, as the next line checks, yet the flow ends
        // NEEDS_LOGIN and the refetched profile still has no paid subscription.
        assertEquals(BillingResult.NEEDS_LOGIN, await { paying.launchBillingFlow("hatch.annual", activity) })
        assertEquals("hatch.annual", backend.receipts().last().asJsonObject["receipt"].asJsonObject["productId"].asString)
        assertFalse(await { bean<ProfileRepository>().getProfile(true) }.value!!.hasPaidSubscription())
    }

    /** A Play Store whose purchase screen takes the payment. */
    private class PayingPlayStore : PlayBillingService(RuntimeEnvironment.getApplication()) {
        /**
         * Pays for every package and sku.
         */
        override fun pays(packageName: String, sku: String) = true
    }

    /** Billing's report of a purchase's end. */
    private fun purchaseEnded(result: BillingResult) = ShadowLog.getLogs().any { it.msg == "Purchase unsuccessful: $result" }

    @Test
    fun thePurchaseScreenShowsGooglePlayPricesAndAPurchaseThereEndsUnpaid() {
        start()
        registerAccount()
        val receipts = backend.receipts().size()
        purchaseScreen()
        // Texts starting with a dollar sign from every TextView of the current screen; empty while
        // that screen has no view.
        fun prices() = current().view?.tree().orEmpty().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.startsWith("$") }
        idleUntil { prices().isNotEmpty() }
        assertEquals(listOf("$2.49", "$39.99"), prices()) // the intro offer's first month, above the yearly plan

        // Clicks the first click target whose subtree shows $2.49, the intro price.
        current().requireView().clickables().first { button -> button.tree().any { it is TextView && it.text.toString() == "$2.49" } }.performClick()
        idleUntil { purchaseEnded(BillingResult.CANCELLED) }
        // Exactly one result was recorded, and its RESPONSE_CODE is 1; -1 is only the default for
        // a missing extra.
        assertEquals(listOf(1), PlayStoreDevice.results.map { it.getIntExtra("RESPONSE_CODE", -1) }) // USER_CANCELED
        assertTrue(purchaseEnded(BillingResult.CANCELLED))
        // A cancelled purchase leaves the subscription screen open.
        assertTrue(at(R.id.subscriptionFragment))
        assertEquals(receipts, backend.receipts().size())
    }

    @Test
    fun aPaymentThePlayStoreTakesIsPostedWithItsPurchaseToken() {
        // Installed before start, ahead of any billing setup the app does on launch.
        PlayStoreDevice.install(PayingPlayStore())
        start()
        registerAccount()
        val receipts = backend.receipts().size()
        purchaseScreen("hatch.annual") // the screen buys the sku it was opened with

        // The outcome checked here is the receipt post, so the wait is on the receipt count rather
        // than on a screen.
        idleUntil { backend.receipts().size() > receipts }
        // single() twice: exactly one result, carrying exactly one purchase JSON.
        val purchase = JSONObject(PlayStoreDevice.results.single().getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST")!!.single())
        val receipt = backend.receipts().last().asJsonObject
        assertEquals("GOOGLE", receipt["platform"].asString)
        // The posted purchaseToken must be the very one the store returned.
        assertEquals(purchase.getString("purchaseToken"), receipt["receipt"].asJsonObject["purchaseToken"].asString)
        assertEquals("hatch.annual", receipt["receipt"].asJsonObject["productId"].asString)
    }

    @Test
    fun anOfferShowsOnceOnTheHomeAndLeadsToThePurchase() {
        // Installs Samsung Billing before start so the home and the offer resolve this instance.
        samsungBilling()
        start(offerDialogGone = false)
        idleUntil { at(R.id.offerDialog) && current().view != null }
        val dialog = current() as OfferDialog
        val binding = DataBindingUtil.getBinding<DialogBinding>(dialog.requireView())!!
        // The dialog must show the offer's own secondary label text.
        assertEquals("Your first month for less", binding.secondaryLabel.text.toString())
        idleUntil { binding.headerBinding.root.visibility == View.VISIBLE }
        val offers = await { bean<OffersRepository>().getOffers(true) }.value!!
        // seenAt must already be set once the dialog has shown.
        assertNotNull(offers.first { it.id == "offer-intro" }.timestamps?.seenAt)

        // Clicking the header opens the offer's purchase screen for an anonymous account.
        binding.headerBinding.root.performClick()
        // the offer's purchase screen sends an anonymous buyer on to the sign-in
        idleUntil { nav.currentDestination?.parent?.id == R.id.nav_graph_login }
        assertEquals(R.id.nav_graph_login, nav.currentDestination?.parent?.id)
        // Pops back to the rooms home and keeps it on the stack (inclusive is false).
        nav.popBackStack(R.id.roomsFragment, false)
        // The app gets up to 2_000 to move off the home; the next assertion requires that it
        // stayed.
        idleUntil(2_000) { !at(R.id.roomsFragment) }
        assertTrue(at(R.id.roomsFragment)) // a seen offer doesn't come back
        // while its time runs, the home's button opens the offer's purchase
        val button = DataBindingUtil.getBinding<RoomsFragmentBinding>(current().requireView())!!.actionButton
        idleUntil { button.showsOnScreen() }
        assertTrue(button.showsOnScreen())
        button.performClick()
        idleUntil { at(R.id.subscriptionFragment) }
        // The purchase screen was opened with the ROOMS_OFFER analytics context, read from its
        // back stack arguments.
        assertEquals("ROOMS_OFFER", nav.currentBackStackEntry?.arguments?.getString("analyticsContext"))
    }

    @Test
    fun aPurchaseOnTheSubscriptionScreenIsPostedRefetchesTheProfileAndClosesTheScreen() {
        start()
        registerAccount()
        galaxyStore(PayingGalaxyStore())
        // A paying store plus an interceptor that turns the backend's 402 into a paid account: the
        // whole path from payment to paid profile.
        samsungBilling(paidBackend = true)
        purchaseScreen("hatch.monthly") // the screen buys the sku it was opened with

        // The screen closing back to the home is the first sign that the purchase was posted.
        idleUntil { at(R.id.roomsFragment) }
        assertTrue(at(R.id.roomsFragment))
        val receipt = backend.receipts().last().asJsonObject
        assertEquals("SAMSUNG", receipt["platform"].asString)
        assertEquals("hatch.monthly", receipt["receipt"].asJsonObject["productId"].asString)
        // The paid subscription shows up only after the profile is refetched, so it is awaited.
        idleUntil { bean<ProfileRepository>().getOwnProfile()?.hasPaidSubscription() == true }
        assertTrue(bean<ProfileRepository>().getOwnProfile()!!.hasPaidSubscription())
    }

    @Test
    fun beforeAPurchaseAnAnonymousUserSignsInAKidsHomeAsksForThePinAndASubscriberLeaves() {
        start()
        val receipts = backend.receipts().size()
        purchaseScreen("hatch.monthly")
        // An account that is still anonymous is routed into the login graph, so the parent graph's
        // id is compared.
        idleUntil { nav.currentDestination?.parent?.id == R.id.nav_graph_login }
        assertEquals(R.id.nav_graph_login, nav.currentDestination?.parent?.id)

        nav.popBackStack(R.id.roomsFragment, false)
        registerAccount()
        // Registers a home activity in the package ParentalPin names, with MAIN, HOME and DEFAULT
        // filters, so the device appears to run that home.
        val kidsHome = ComponentName(ParentalPin.SAMSUNG_HOME_PACKAGE, "Home") // the device's home screen
        shadowOf(activity.packageManager).addActivityIfNotPresent(kidsHome)
        shadowOf(activity.packageManager).addIntentFilterForActivity(kidsHome, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT)
        })
        purchaseScreen("hatch.monthly")
        // peek leaves the started intent queued; the next line takes it and checks its action is
        // the PIN request.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(ParentalPin.PIN_ACTION, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // No receipt is posted before the PIN is given.
        assertEquals(receipts, backend.receipts().size())

        nav.popBackStack(R.id.roomsFragment, false)
        // With a current paid subscription the screen returns to the home at once, and the
        // unchanged receipt count shows nothing was bought again.
        makeAccountPaid("hatch.monthly")
        purchaseScreen("hatch.monthly")
        idleUntil { at(R.id.roomsFragment) }
        assertTrue(at(R.id.roomsFragment))
        assertEquals(receipts, backend.receipts().size())
    }

    @Test
    fun theDailyTrialStartsAtTheStandInAndCountsDown() {
        start()
        // The trial is kept only for the assertion message below.
        val trial = await { bean<ProfileRepository>().startDailyTrial() }.value!!
        val profile = await { bean<ProfileRepository>().getProfile(true) }.value!!
        assertTrue(profile.hasActiveSubscription("hatch.daily-free-trial") == true)
        assertFalse(profile.hasPaidSubscription())
        // observeForever keeps the LiveData active so it produces values; the empty observer is
        // never removed.
        val remaining = bean<TrialRepository>().getRemainingMillis().also { it.observeForever {} }
        idleUntil { (remaining.value ?: 0) > 0 }
        // Remaining time must lie between 1 ms and 30 minutes (30 * 60_000 = 1_800_000 ms); the
        // message carries both values when it does not.
        assertTrue("remaining ${remaining.value}, trial $trial", remaining.value!! in 1..30 * 60_000L)
    }

    @Test
    fun aFreeTrialThatIsOverShowsItsPopupOnceOnTheHomeAndItsYesOpensThePurchase() {
        // The backend's configs JsonObject is edited in place; the finally block puts both keys
        // back.
        val configs = field(backend, "configs").get(backend) as JsonObject
        val daily = configs.remove("freeDailyTrialDuration") // no daily allowance: the anonymous trial, of 2 s
        // remove returns the old value, or null when the key was absent, before PT2S is set.
        val trial = configs.remove("anonTrialSubscriptionDuration").also { configs.addProperty("anonTrialSubscriptionDuration", "PT2S") }
        try {
            start()
            // A null error means the trial started.
            assertNull(await { bean<ProfileRepository>().startTrial() }.error)
            // Yields the view of a TrialEndDialog among the home's child fragments, or null at any
            // missing step.
            val popup = { (current() as? RoomsFragment)?.childFragmentManager?.fragments?.filterIsInstance<TrialEndDialog>()?.firstOrNull()?.view }
            val choice = { DataBindingUtil.getBinding<DialogBinding>(popup()!!)!! }
            idleUntil { popup() != null }
            choice().contentBinding.root.performClick() // not now
            idleUntil { popup() == null }
            assertNull(popup())

            start(offerDialogGone = false) // a restart with the trial still over
            // Observed so the LiveData stays active and updates after the restart.
            val ended = bean<TrialRepository>().validLiveData.also { it.observeForever {} }
            idleUntil { ended.value == true }
            // The popup gets up to 1_000 to appear; the assertion then requires it did not, since
            // it was already shown once.
            idleUntil(1_000) { popup() != null }
            assertTrue(ended.value == true && popup() == null)

            // Clearing the stored flag makes the next start show the popup again, which shows this
            // flag is what held it back.
            bean<LocalSettings>().isTrialEndedPopupShown = false
            start(offerDialogGone = false)
            idleUntil { popup() != null }
            var purchase = false
            // Records whether any destination change reached the subscription screen, since the
            // screen may already have moved on by the time of the check.
            nav.addOnDestinationChangedListener { _, destination, _ -> purchase = purchase || destination.id == R.id.subscriptionFragment }
            choice().headerBinding.root.performClick() // yes
            idleUntil { purchase }
            assertTrue(purchase)
        } finally {
            // Gson stores JsonNull when add gets null, so a key that was absent comes back as a
            // null entry.
            configs.add("freeDailyTrialDuration", daily)
            configs.add("anonTrialSubscriptionDuration", trial)
        }
    }
}
