package live.hatch.kids

import android.content.Context
import android.graphics.drawable.BitmapDrawable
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
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.room.ItemsAdapter
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.rooms.RoomsFragment
import live.hatch.kids.util.RotatingDrawable
import live.hatch.kids.widget.DiagonalNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

class ContentTest : AppTest() {

    private lateinit var nav: NavController

    private fun home(): RoomsFragment {
        val activity = launchMain().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        nav = navHost.navController
        closeTheOffer(nav)
        return navHost.childFragmentManager.fragments.first { it is RoomsFragment } as RoomsFragment
    }

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** The laid-out card of the item called [name] on the shown room pages, once there is one. */
    private fun card(screen: View, name: String): View? = screen.all<RecyclerView>().firstNotNullOfOrNull { recycler ->
        val adapter = recycler.adapter as? ItemsAdapter ?: return@firstNotNullOfOrNull null
        val position = adapter.currentList.indexOfFirst { (it as? ItemsAdapter.ListItem.ItemDetailsItem)?.itemDetails?.name == name }
        recycler.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever {} }

    private val roomNames = listOf("Home", "Puzzles", "Adventure")

    @Test
    fun theHomeShowsTheStandInsRoomsAndKeepsThemInTheDatabase() {
        val navigation = home().requireView().all<DiagonalNavigation>().single()
        idleUntil { navigation.tabs?.size == 3 }

        assertEquals(roomNames, navigation.tabs?.map { it.title })
        assertEquals(roomNames.toSet(), await { bean<RoomDao>().getAllRooms() }.map { it.name }.toSet())
    }

    @Test
    fun theHomeShowsItsRoomTabsAndTheFirstRoomsCardsWithTheirArt() {
        val screen = home().requireView()
        val tabs = { roomNames.map { name -> screen.all<DiagonalNavigation>().single().tree().firstOrNull { it.contentDescription == name } } }
        val cards = { listOf("Bubble Pop", "Block Stack").map { card(screen, it) } }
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
        val shown = { home.parentFragmentManager.fragments.filterIsInstance<ItemDetailsFragment>().firstOrNull()?.view?.all<TextView>().orEmpty().map { it.text.toString() } }
        idleUntil { "Bubble Pop" in shown() }

        assertEquals(R.id.itemDetailsFragment, nav.currentDestination?.id)
        assertTrue(shown().toString(), "Bubble Pop" in shown())
    }

    @Test
    fun withoutPremiumOrATrialAPremiumGameLeadsToThePaywall() {
        // The stand-in's config offers the daily free allowance, which the home starts; this test's config offers none.
        val configs = BackendStandIn::class.java.getDeclaredField("configs").apply { isAccessible = true }.get(backend) as JsonObject
        val dailyTrial = configs.remove("freeDailyTrialDuration")
        try {
            val home = home()
            val pager = home.requireView().all<ViewPager2>().first()
            idleUntil { (pager.adapter?.itemCount ?: 0) > 1 }
            pager.currentItem = 1
            var maze: View? = null
            idleUntil { card(home.requireView(), "Maze Mouse").also { maze = it } != null }
            maze!!.performClick()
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
            idleUntil { color.value != null && spinner.value is RotatingDrawable }

            assertEquals(0xFF673AB7.toInt(), color.value)
            assertTrue("the theme's spinner, fetched from the stand-in: ${spinner.value}", spinner.value is RotatingDrawable)
        } finally {
            themeInstance.set(null, null)
        }
    }

    @Test
    fun roomsAndItemsAreReadBackFromTheDatabaseWhenTheBackendIsGone() {
        val offline = BackendStandIn.start(0)
        System.setProperty("backend.url", offline.baseUrl())
        try {
            val first = home()
            idleUntil { card(first.requireView(), "Bubble Pop") != null }
            offline.stop()

            val again = home()
            val navigation = again.requireView().all<DiagonalNavigation>().single()
            idleUntil { navigation.tabs?.size == 3 && card(again.requireView(), "Bubble Pop") != null }

            assertEquals(roomNames, navigation.tabs?.map { it.title })
            assertTrue(card(again.requireView(), "Block Stack") != null)
        } finally {
            System.setProperty("backend.url", backend.baseUrl())
            offline.stop()
        }
    }

    @Test
    fun theImageLoaderShowsAnImageServedByTheStandIn() {
        val activity = home().requireActivity()
        val view = ImageView(activity).apply { layout(0, 0, 120, 90) }
        val art = ContentReference("${backend.baseUrl()}files/item-bubbles-ITEM_GRID.png", "ITEM_GRID", null, ContentReference.MediaType.IMAGE, null)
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
        idleUntil(15_000) { prefs.all.keys.any { it.startsWith("url___") && it.contains("/files/") } }

        assertTrue(prefs.all.keys.toString(), prefs.all.keys.any { it.startsWith("url___") && it.contains("/files/") })
    }
}
