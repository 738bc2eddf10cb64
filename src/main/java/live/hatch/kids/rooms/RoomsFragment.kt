/*
 * The home screen shows the visible rooms as ViewPager2 pages, each a RoomFragment, with the
 * diagonal navigation's tabs kept in step with the pager in both directions, plus the profile
 * switcher overlay, the timer button and several dialogs. Data comes from RoomsViewModel's
 * LiveData and is wired to the views in onViewCreated. The rooms field is shared state read by the
 * pager adapter, the tab listener and openRoomByPermanentId. The binding and the sound pool live
 * only from onViewCreated to onDestroyView. The selected page is kept in the view model, so it
 * survives view recreation.
 */
package live.hatch.kids.rooms

import android.media.SoundPool
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.maps.SubscriptionFragmentArgs
import app.billing.nav.OfferDialogArgs
import app.data.maps.navigateSafe
import app.navigation.ProfileSwitcherAdapter
import app.navigation.RoomsFragmentArgs
import app.rooms.nav.RoomFragmentArgs
import kotlinx.coroutines.launch
import live.hatch.data.item.Room
import live.hatch.kids.R
import live.hatch.kids.ThemeService
import live.hatch.kids.databinding.RoomsFragmentBinding
import live.hatch.kids.lock.ParentalLockFullscreenDialogFragment
import live.hatch.kids.room.RoomFragment
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.play
import live.hatch.kids.widget.DiagonalClipView
import live.hatch.kids.widget.DiagonalNavigation
import live.hatch.kids.widget.dialogs.MobileDataUsageWarningDialog
import live.hatch.kids.widget.dialogs.StartDailyTrialDialog
import live.hatch.kids.widget.dialogs.TrialEndDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The home screen: one page per room (each a [RoomFragment]) with the rooms as tabs of the
 * diagonal navigation, the offer or trial timer, and the profile switcher behind the emblem.
 */
class RoomsFragment : Fragment() {
    /**
     * Scoped to the fragment, not the view, so selectedPosition keeps its value while the view is
     * destroyed and rebuilt.
     */
    private val viewModel: RoomsViewModel by viewModel()

    private val navArgs: RoomsFragmentArgs by navArgs()

    /**
     * Set only between onCreateView and onDestroyView, so later callbacks reach it through a null
     * check or return early.
     */
    private var binding: RoomsFragmentBinding? = null

    /**
     * Hidden rooms are already filtered out, so page i, tab i and rooms[i] always refer to the
     * same room.
     */
    private var rooms: List<Room> = emptyList()

    /** The room to show once the rooms are known: from the arguments, then the saved position. */
    private var pendingPermanentId: String? = null

    /**
     * Assigned in onViewCreated, before the profile switcher can be shown and its callback can
     * run.
     */
    private lateinit var errorDisplay: ErrorDisplay

    /** The rooms' sounds (the theme's menu sounds), loaded into [soundPool]: room i plays sound i, round the list. */
    private var soundPool: SoundPool? = null
    /**
     * Holds only files of a known type, since others are skipped, so index i here is not always
     * file i of the theme's list.
     */
    private var roomSounds: List<Int> = emptyList()

    /**
     * The switcher closes first. A null id opens the child profiles screen, and any other id
     * switches profile and shows an action error if the switch fails.
     */
    private val profileAdapter = ProfileSwitcherAdapter { profileId ->
        showProfileSwitcher(false)
        if (profileId == null) {
            findNavController().navigateSafe(R.id.childProfilesFragment)
        } else lifecycleScope.launch {
            viewModel.switchToChildProfile(profileId).error?.let { errorDisplay.displayActionError(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh creation, so that after recreation the restored position is not
        // overwritten by the arguments; a page of -1 leaves the view model's position as it is.
        if (savedInstanceState == null) {
            pendingPermanentId = navArgs.permanentId
            if (navArgs.page >= 0) viewModel.selectedPosition.value = navArgs.page
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RoomsFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The timer text: remaining time of the offer or the trial, e.g. "1:02:03".
        binding.title = viewModel.timerState.map { (_, millis) -> millis?.let { DateUtils.formatElapsedTime(it / 1000) } }

        errorDisplay = ErrorDisplay(this)
        // Content errors offer a retry that fetches the rooms again.
        errorDisplay.displayContentErrors(viewModel.errorEvents, { viewModel.fetchRooms() })

        // With one stream, at most one tab sound plays at a time. The pool belongs to this view
        // and is released in onDestroyView.
        val sounds = SoundPool.Builder().setMaxStreams(1).build().also { soundPool = it }
        // Each new sound list first unloads the previous ids so old samples are not kept. An Int
        // is loaded as a raw resource and a File by its path.
        ThemeService.getInstance().menuSounds.observe(viewLifecycleOwner) { files ->
            roomSounds.forEach { sounds.unload(it) }
            roomSounds = files.orEmpty().mapNotNull { file ->
                when (file) {
                    is Int -> sounds.load(requireContext(), file, 1)
                    is File -> sounds.load(file.path, 1)
                    else -> null
                }
            }
        }

        binding.pager.adapter = RoomsPagerAdapter()
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The fractional tab lets the indicator follow the swipe; halfway from page 2 to page
            // 3 gives 2.5.
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                binding.navigation.selectedTab = position + offset
            }

            // Records the page in the view model, and reports the room only when the position is
            // inside the current list.
            override fun onPageSelected(position: Int) {
                viewModel.selectedPosition.value = position
                rooms.getOrNull(position)?.let { viewModel.onRoomSelected(it, position) }
            }
        })
        binding.navigation.addTabListener(object : DiagonalNavigation.TabSelectionListener {
            // Moving the pager fires onPageSelected, which stores the position. Sounds wrap round
            // the list: with 3 sounds, tab 4 plays sound 1 (4 % 3).
            override fun onTabSelected(index: Int, tab: DiagonalNavigation.Tab) {
                binding.pager.currentItem = index
                if (viewModel.isUiSoundsEnabled && roomSounds.isNotEmpty()) soundPool?.play(roomSounds[index % roomSounds.size])
            }

            // FragmentStateAdapter tags its pages "f" plus the item id, so this finds the page
            // built for the id that getItemId gives. A page not created yet is simply not
            // scrolled.
            override fun onTabReselected(index: Int, tab: DiagonalNavigation.Tab) {
                (childFragmentManager.findFragmentByTag("f${binding.pager.adapter?.getItemId(index)}") as? RoomFragment)?.scrollToTop()
            }

            override fun onTabDeselected(index: Int, tab: DiagonalNavigation.Tab) {}

            override fun onTopClicked() = showProfileSwitcher(true)

            override fun onBottomClicked() {}

            override fun onTopViewMeasured(view: DiagonalClipView) {}
        })

        viewModel.rooms.observe(viewLifecycleOwner) { newRooms ->
            rooms = newRooms.filterNot { it.isHidden }
            binding.navigation.tabs = rooms.map { DiagonalNavigation.Tab(it.name, it.icon, it.mainColor) }
            binding.pager.adapter?.notifyDataSetChanged()
            // The pending room wins once it appears among the visible rooms, and is then cleared
            // so later updates fall back to the saved position. For example, with roomIds [a, b,
            // c] and pending "b", the pager goes to 1. An id not in the list yet stays pending for
            // a later update.
            val pending = pendingPermanentId?.let { id -> rooms.indexOfFirst { it.roomId == id } }?.takeIf { it >= 0 }
            if (pending != null) pendingPermanentId = null
            binding.pager.setCurrentItem(pending ?: viewModel.selectedPosition.value, false)
        }

        binding.roomsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.roomsList.adapter = profileAdapter
        viewModel.otherProfiles.observe(viewLifecycleOwner) { profiles -> profileAdapter.setData(profiles.orEmpty()) }
        // Tapping the dimmed background closes the switcher, and the switcher starts hidden.
        binding.backgroundView.setOnClickListener { showProfileSwitcher(false) }
        showProfileSwitcher(false)

        binding.actionButton.setOnClickListener {
            // An offer timer leads to the purchase screen with the source "ROOMS_OFFER"; any other
            // timer goes through the parental lock to the control center.
            if (viewModel.timerType.value == RoomsViewModel.TimerType.OFFER) {
                findNavController().navigateSafe(R.id.action_global_purchase, SubscriptionFragmentArgs("ROOMS_OFFER").toBundle())
            } else {
                ParentalLockFullscreenDialogFragment.show(childFragmentManager, R.id.action_global_control_center, null, "menu")
            }
        }

        viewModel.eligibleOffer.observe(viewLifecycleOwner) { offer ->
            if (offer != null) findNavController().navigateSafe(R.id.offerDialog, OfferDialogArgs(offer).toBundle())
        }

        // getContentIfNotHandled returns true once per event, so re-observing after view
        // recreation does not show the dialog again.
        viewModel.dailyTrialVisible.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) StartDailyTrialDialog().show(childFragmentManager, null)
        }

        viewModel.trialEnded.observe(viewLifecycleOwner) { ended ->
            if (ended && !viewModel.trialEndedPopupShown && childFragmentManager.findFragmentByTag(TRIAL_ENDED) == null) {
                TrialEndDialog().show(childFragmentManager, TRIAL_ENDED)
            }
        }
    }

    /**
     * On every resume, the button sounds setting is read again and offers are resolved. The mobile
     * data warning appears on a metered connection unless one is already showing.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onRoomsViewed()
        binding?.navigation?.buttonSoundsEnabled = viewModel.isUiSoundsEnabled
        lifecycleScope.launch { viewModel.resolveOffers() }
        if (viewModel.isOnMeteredConnection() && childFragmentManager.findFragmentByTag(MOBILE_DATA_WARNING) == null) {
            MobileDataUsageWarningDialog().show(childFragmentManager, MOBILE_DATA_WARNING)
        }
    }

    /**
     * Clears the ids with the pool they belong to; the next onViewCreated builds a new pool and
     * loads them again.
     */
    override fun onDestroyView() {
        binding = null
        soundPool?.release()
        soundPool = null
        roomSounds = emptyList()
        super.onDestroyView()
    }

    /** Shows the room with this permanent id, when it is one of the rooms (tabs): its index, else null. */
    fun openRoomByPermanentId(permanentId: String): Int? =
        rooms.indexOfFirst { it.roomId == permanentId }.takeIf { it >= 0 }?.also { binding?.pager?.currentItem = it }

    /**
     * Tracking and fetching happen only when the switcher goes from hidden to shown, so repeated
     * show calls do not fetch again.
     */
    private fun showProfileSwitcher(show: Boolean) {
        binding?.run {
            if (show && !clipView.isVisible) {
                viewModel.trackSubprofilesViewed()
                lifecycleScope.launch { viewModel.fetchProfiles() }
            }
            clipView.isVisible = show
            backgroundView.isVisible = show
        }
    }

    /**
     * Item ids come from the room's objectId, so after notifyDataSetChanged the rooms still
     * present keep their fragments, and containsItem lets the fragments of removed rooms go.
     */
    private inner class RoomsPagerAdapter : FragmentStateAdapter(this@RoomsFragment) {
        override fun getItemCount() = rooms.size

        override fun getItemId(position: Int) = rooms[position].objectId.hashCode().toLong()

        override fun containsItem(itemId: Long) = rooms.any { it.objectId.hashCode().toLong() == itemId }

        override fun createFragment(position: Int) = RoomFragment().apply {
            arguments = RoomFragmentArgs(id = rooms[position].objectId, index = position).toBundle()
        }
    }

    /**
     * Dialog tags, used to tell whether that dialog is already showing.
     */
    companion object {
        private const val MOBILE_DATA_WARNING = "mobile-data-warning"
        private const val TRIAL_ENDED = "trial-ended"
    }
}
