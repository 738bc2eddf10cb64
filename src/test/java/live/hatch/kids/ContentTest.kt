package live.hatch.kids

import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import live.hatch.data.room.RoomDao
import live.hatch.kids.room.ItemsAdapter
import live.hatch.kids.rooms.RoomsFragment
import live.hatch.kids.widget.DiagonalNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ContentTest : AppTest() {

    private fun home(): RoomsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHost.childFragmentManager.fragments.first { it is RoomsFragment } as RoomsFragment
    }

    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    private val roomNames = listOf("Home", "Puzzles", "Adventure")

    @Test
    fun theHomeShowsTheStandInsRoomsAndKeepsThemInTheDatabase() {
        val navigation = home().requireView().all<DiagonalNavigation>().single()
        idleUntil { navigation.tabs?.size == 3 }

        assertEquals(roomNames, navigation.tabs?.map { it.title })
        assertEquals(roomNames.toSet(), await { bean<RoomDao>().getAllRooms() }.map { it.name }.toSet())
    }

    @Test
    fun theFirstRoomShowsItsItems() {
        val home = home()
        var titles = emptyList<String>()
        idleUntil {
            titles = home.view?.all<RecyclerView>().orEmpty().mapNotNull { it.adapter as? ItemsAdapter }.flatMap { a ->
                a.currentList.mapNotNull { (it as? ItemsAdapter.ListItem.ItemDetailsItem)?.itemDetails?.name }
            }
            titles.isNotEmpty()
        }

        assertTrue(titles.toString(), titles.containsAll(listOf("Bubble Pop", "Block Stack", "Colour Match")))
    }
}
