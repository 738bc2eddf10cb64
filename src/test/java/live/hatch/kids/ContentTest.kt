/*
 * Drives the main activity under Robolectric against the BackendStandIn server and checks what the
 * rooms home shows and where its taps lead: room tabs, room sounds, links to hidden rooms, item
 * cards, the paywall, the theme config, offline reads from Room and image precaching. Each test
 * starts with home(), which launches the activity, keeps its NavController in nav for later
 * destination checks and returns the RoomsFragment. Layout and loading run asynchronously, so
 * every view lookup sits inside idleUntil and is polled until its condition holds. Tests that
 * change shared state, such as the server's config, the theme singleton or the backend URL,
 * restore it in finally.
 */
package live.hatch.kids

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.media.SoundPool
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.imageload.PrecacheService
import com.google.gson.JsonObject
import live.hatch.data.ContentReference
import live.hatch.data.room.RoomDao
import live.hatch.kids.details.ItemDetailsFragment
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.room.ItemsAdapter
import live.hatch.kids.room.RoomFragment
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.rooms.RoomsFragment
import live.hatch.kids.util.RotatingDrawable
import live.hatch.kids.widget.DiagonalNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

class ContentTest : AppTest() {

    /**
     * Set by each home() call, so it follows the newest activity's graph; reading it before home()
     * throws, as it is lateinit.
     */
    private lateinit var nav: NavController

    /**
     * A second launch in one test passes offer = false, so closeTheOffer is skipped there. The
     * first call throws NoSuchElementException if no RoomsFragment is among the child fragments
     * yet.
     */
    private fun home(offer: Boolean = true): RoomsFragment {
        val activity = launchMain().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        nav = navHost.navController
        if (offer) closeTheOffer(nav)
        return navHost.childFragmentManager.fragments.first { it is RoomsFragment } as RoomsFragment
    }

    /**
     * Every descendant of type T, in the order tree() yields them; callers use single() where
     * exactly one such view must exist.
     */
    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** The laid-out card of the item called [name] on the shown room pages, once there is one. */
    private fun card(screen: View, name: String): View? = element(screen) { (it as? ItemsAdapter.ListItem.ItemDetailsItem)?.itemDetails?.name == name }

    /** The laid-out element of the shown room pages that [match]es, scrolled to where there is one. */
    private fun element(screen: View, match: (ItemsAdapter.ListItem) -> Boolean): View? = screen.all<RecyclerView>().firstNotNullOfOrNull { recycler ->
        val position = (recycler.adapter as? ItemsAdapter)?.currentList?.indexOfFirst(match)?.takeIf { it >= 0 } ?: return@firstNotNullOfOrNull null
        // Only recyclers with an ItemsAdapter are searched, and one without a match (indexOfFirst
        // gives -1) is skipped. If the matching item is in the list but has no view holder, it is
        // off screen: the list scrolls to it and this returns null, so the caller's idleUntil
        // polls again after layout. Example: a match at position 7 while only 0 to 4 are bound
        // scrolls to 7 and gives null once; the next poll finds the holder.
        recycler.findViewHolderForAdapterPosition(position)?.itemView ?: null.also { recycler.scrollToPosition(position) }
    }

    /**
     * observeForever with an empty observer keeps the LiveData active, so it produces values
     * without a lifecycle owner.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever {} }

    /**
     * The tab titles in tab order; the database also keeps a fourth room, "Secret cave", that gets
     * no tab.
     */
    private val roomNames = listOf("Home", "Puzzles", "Adventure")

    @Test
    fun theHomeShowsTheStandInsRoomsAndKeepsThemInTheDatabase() {
        val navigation = home().requireView().all<DiagonalNavigation>().single()
        // tabs fills in only after the rooms load, so the comparison waits for all three.
        idleUntil { navigation.tabs?.size == 3 }

        assertEquals(roomNames, navigation.tabs?.map { it.title })
        // Room holds the three tab rooms plus the hidden one. The names are compared as sets, so
        // getAllRooms order does not matter.
        assertEquals(roomNames.toSet() + "Secret cave", await { bean<RoomDao>().getAllRooms() }.map { it.name }.toSet())
    }

    @Test
    fun choosingARoomPlaysItsSoundWhereSoundsAreOnAndNoneWhereOff() {
        // Reads a private field of RoomsFragment by reflection, the only way the test reaches
        // roomSounds and soundPool.
        fun RoomsFragment.private(name: String) = RoomsFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
        fun choose(home: RoomsFragment, room: String): Pair<View, SoundPool> {
            val tab = { home.requireView().all<DiagonalNavigation>().single().tree().firstOrNull { it.contentDescription == room } }
            idleUntil { tab() != null && (home.private("roomSounds") as List<*>).size == 5 } // the theme has none: the app's five
            tab()!!.performClick()
            return tab()!! to home.private("soundPool") as SoundPool
        }
        // The five raw room sounds; the asserts list which of them the fragment's SoundPool
        // played.
        val rooms = listOf(R.raw.room_1, R.raw.room_2, R.raw.room_3, R.raw.room_4, R.raw.room_5)
        val (puzzles, on) = choose(home(), "Puzzles")
        assertTrue(puzzles.isSoundEffectsEnabled)
        // Choosing Puzzles, the second tab, plays room_2 and none of the other four.
        assertEquals(listOf(R.raw.room_2), rooms.filter { shadowOf(on).wasResourcePlayed(it) })

        bean<LocalSettings>().isUiSoundsEnabled = false // the settings' Sounds switch, then a new start
        // The new launch picks up the switched-off setting: the tab's sound effects are off, and
        // its SoundPool plays none of the five.
        val (adventure, off) = choose(home(offer = false), "Adventure")
        assertTrue(!adventure.isSoundEffectsEnabled)
        assertEquals(emptyList<Int>(), rooms.filter { shadowOf(off).wasResourcePlayed(it) })
    }

    @Test
    fun aLinkToAHiddenRoomOpensItOnItsOwnScreenAndBackReturnsHome() {
        val home = home()
        val pager = home.requireView().all<ViewPager2>().first()
        idleUntil { (pager.adapter?.itemCount ?: 0) == 3 }
        // Page index 2 is the third room, where the block linking to the room "cave" is looked
        // for.
        pager.currentItem = 2
        var link: View? = null
        // element scrolls the page's list toward the block until its view is laid out; the view is
        // kept in link for the click.
        idleUntil { element(home.requireView()) { (it as? ItemsAdapter.ListItem.RoomBlockItem)?.roomBlock?.linkedRoomId == "cave" }.also { link = it } != null }
        // The click goes to the first view in the block's subtree that has a listener, since the
        // block's root need not have one.
        link!!.tree().first { it.hasOnClickListeners() }.performClick()
        // The room opens as a RoomFragment in the same fragment manager as the home. It is looked
        // up anew on each call, as it appears only after navigation.
        val room = { home.parentFragmentManager.fragments.filterIsInstance<RoomFragment>().firstOrNull()?.view }
        idleUntil { room()?.let { card(it, "Colour Match") } != null }

        assertEquals(R.id.roomFragment, nav.currentDestination?.id)
        // permanentId is the nav argument the link passes, holding the linked room's id.
        assertEquals("cave", nav.currentBackStackEntry?.arguments?.getString("permanentId"))
        assertTrue(card(room()!!, "Colour Match") != null)
        room()!!.findViewById<View>(R.id.room_back).performClick()
        idleUntil { nav.currentDestination?.id == R.id.roomsFragment }
        assertEquals(R.id.roomsFragment, nav.currentDestination?.id)
    }

    @Test
    fun theHomeShowsItsRoomTabsAndTheFirstRoomsCardsWithTheirArt() {
        val screen = home().requireView()
        val tabs = { roomNames.map { name -> screen.all<DiagonalNavigation>().single().tree().firstOrNull { it.contentDescription == name } } }
        val cards = { listOf("Bubble Pop", "Block Stack").map { card(screen, it) } }
        // True only when every tab and both cards are on screen and each card's single ImageView
        // holds a BitmapDrawable, so the card art has loaded as a bitmap.
        val shown = { tabs().all { it?.showsOnScreen() == true } && cards().all { it?.showsOnScreen() == true && it.all<ImageView>().single().drawable is BitmapDrawable } }
        idleUntil(done = shown)

        assertTrue("tabs ${tabs()}, cards ${cards()}", shown())
    }

    @Test
    fun tappingAnItemCardOpensItsDetails() {
        val home = home()
        var bubbles: View? = null
        idleUntil { card(home.requireView(), "Bubble Pop").also { bubbles = it } != null }
        bubbles!!.performClick()
        // The texts of all TextViews on the details screen, or an empty list before the
        // ItemDetailsFragment's view exists.
        val shown = { home.parentFragmentManager.fragments.filterIsInstance<ItemDetailsFragment>().firstOrNull()?.view?.all<TextView>().orEmpty().map { it.text.toString() } }
        idleUntil { "Bubble Pop" in shown() }

        assertEquals(R.id.itemDetailsFragment, nav.currentDestination?.id)
        assertTrue(shown().toString(), "Bubble Pop" in shown())
    }

    @Test
    fun withoutPremiumOrATrialAPremiumGameLeadsToThePaywall() {
        // The stand-in's config offers the daily free allowance, which the home starts; this test's config offers none.
        val configs = BackendStandIn::class.java.getDeclaredField("configs").apply { isAccessible = true }.get(backend) as JsonObject
        // remove returns the removed value, which the finally adds back so later tests see the
        // server's config unchanged.
        val dailyTrial = configs.remove("freeDailyTrialDuration")
        try {
            val home = home()
            val pager = home.requireView().all<ViewPager2>().first()
            idleUntil { (pager.adapter?.itemCount ?: 0) > 1 }
            // ViewPager2 ignores a current item set while its adapter is empty, so the wait for
            // more than one page comes first; page 1 holds Maze Mouse.
            pager.currentItem = 1
            var maze: View? = null
            idleUntil { card(home.requireView(), "Maze Mouse").also { maze = it } != null }
            maze!!.performClick()
            // Any of these four destinations counts as the paywall; the test does not assert which
            // one opens.
            val paywalls = setOf(R.id.startTrialDialog, R.id.subscriptionFragment, R.id.dailyTrialEndFragment, R.id.dailyTrialEndOldDialog)
            idleUntil { nav.currentDestination?.id in paywalls }

            assertTrue("${nav.currentDestination}", nav.currentDestination?.id in paywalls)
        } finally {
            configs.add("freeDailyTrialDuration", dailyTrial)
        }
    }

    @Test
    fun theAppConfigIsKeptAndDrivesTheTheme() {
        // ThemeService is one per process; this test's app gets its own.
        val themeInstance = ThemeService::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // set(null, null) clears the static field, since the receiver is ignored for a static
        // field; ThemeService.getInstance then builds a new instance.
        themeInstance.set(null, null)
        try {
            home()
            val app = RuntimeEnvironment.getApplication()
            idleUntil { bean<ConfigRepository>().cachedConfig != null } // the start fetches it
            assertEquals("hatch.monthly", bean<ConfigRepository>().cachedConfig?.sku)
            // The next start reads the config back from SharedPreferences before any fetch.
            assertEquals("hatch.monthly", ConfigRepository(app).cachedConfig?.sku)

            val theme = ThemeService.getInstance()
            val color = theme.primaryColor.observed()
            val spinner = theme.spinner.observed()
            // Both values arrive asynchronously after the config is read, and the spinner only
            // becomes a RotatingDrawable once its image is fetched.
            idleUntil { color.value != null && spinner.value is RotatingDrawable }

            // In Kotlin 0xFF673AB7 is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps
            // the same 32 ARGB bits, which gives the negative Int that colour ints use.
            assertEquals(0xFF673AB7.toInt(), color.value)
            assertTrue("the theme's spinner, fetched from the stand-in: ${spinner.value}", spinner.value is RotatingDrawable)
        } finally {
            // Cleared again so a later test does not receive the instance bound to this test's
            // app.
            themeInstance.set(null, null)
        }
    }

    @Test
    fun roomsAndItemsAreReadBackFromTheDatabaseWhenTheBackendIsGone() {
        // A separate BackendStandIn for this test only. The backend.url system property points the
        // app's next launches at it.
        val offline = BackendStandIn.start(0)
        System.setProperty("backend.url", offline.baseUrl())
        try {
            val first = home()
            idleUntil { card(first.requireView(), "Bubble Pop") != null }
            // Once it stops, the second home() can only get rooms and items from what the first
            // launch stored in the database.
            offline.stop()

            val again = home()
            val navigation = again.requireView().all<DiagonalNavigation>().single()
            idleUntil { navigation.tabs?.size == 3 && card(again.requireView(), "Bubble Pop") != null }

            assertEquals(roomNames, navigation.tabs?.map { it.title })
            assertTrue(card(again.requireView(), "Block Stack") != null)
        } finally {
            // Points later launches back at the shared backend. offline is also stopped here, so
            // it stops even when an assert failed before its own stop.
            System.setProperty("backend.url", backend.baseUrl())
            offline.stop()
        }
    }

    @Test
    fun theImageLoaderShowsAnImageServedByTheStandIn() {
        val activity = home().requireActivity()
        val view = ImageView(activity).apply { layout(0, 0, 120, 90) }
        // An IMAGE reference to a file the server serves, with the remaining constructor
        // parameters left null.
        val art = ContentReference("${backend.baseUrl()}files/item-bubbles-ITEM_GRID.png", "ITEM_GRID", null, ContentReference.MediaType.IMAGE, null)
        // The load runs asynchronously. The view was laid out at 120x90 first, so FILL_CENTER has
        // a size to fit into.
        App.instance.imageLoader.loadImageSource(view, art, ImageLoader.Mode.FILL_CENTER, null, null)
        idleUntil { view.drawable is BitmapDrawable }

        assertTrue("${view.drawable}", view.drawable is BitmapDrawable)
    }

    @Test
    fun thePrecacheListArrivesAndItsAssetsAreFetched() {
        home()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("item_precache", Context.MODE_PRIVATE)
        // The list is the signed-in user's: it is asked for once a session is there.
        assertEquals(null, await { bean<ProfileRepository>().ensureSignedIn() }.error)
        // Asking for an item starts precaching at once instead of after the start delay.
        bean<PrecacheService>().showScreenTitle("item-bubbles")
        // Precache entries land in the item_precache SharedPreferences under keys that start with
        // "url___"; a key containing "/files/" shows that a served asset was fetched. The longer
        // 15 000 limit covers the list request and then the fetches.
        idleUntil(15_000) { prefs.all.keys.any { it.startsWith("url___") && it.contains("/files/") } }

        assertTrue(prefs.all.keys.toString(), prefs.all.keys.any { it.startsWith("url___") && it.contains("/files/") })
    }
}
