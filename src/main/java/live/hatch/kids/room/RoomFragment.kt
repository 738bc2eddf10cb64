/*
 * Shows one room as a two-column grid of blocks and items that a view model loads from the
 * navigation arguments, and routes clicks to a browser, an item details screen, a paywall, trial
 * or purchase flow, or another room. onCreate seeds the view model, onViewCreated builds the
 * adapter, layout manager and observers, and onResume reports visible items, refreshes and runs
 * any scroll-tracking actions deferred while the fragment was not resumed. The binding exists only
 * between onCreateView and onDestroyView, so view access goes through the nullable binding.
 * hasPremium mirrors the trial-active LiveData and decides whether premium items are opened or
 * paywalled.
 */
package live.hatch.kids.room

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.maps.SubscriptionFragmentArgs
import app.data.maps.navigateDailyTrialEnd
import app.data.maps.navigateSafe
import app.data.maps.navigateSafeWithEvent
import app.layout.LinkUtils
import app.nav.itemdetails.ItemDetailsFragmentArgs
import app.rooms.nav.ItemSpacingDecoration
import app.rooms.nav.RoomFragmentArgs
import live.hatch.kids.databinding.RoomBinding as FragmentRoomBinding
import app.rx2.DeferredActionQueue
import live.hatch.data.Color
import live.hatch.data.Orientation
import live.hatch.data.item.ItemDetails
import live.hatch.data.item.RoomBlock
import live.hatch.kids.R
import live.hatch.kids.rooms.RoomsFragment
import live.hatch.kids.util.getOrientationForRecyclerFromScreen
import live.hatch.kids.util.isPortraitConfig
import live.hatch.kids.util.unlockOrientation
import kotlinx.coroutines.launch
import rx.functions.Action0

class RoomFragment : Fragment() {
    private val viewModel: RoomViewModel by viewModels()

    private val navArgs: RoomFragmentArgs by navArgs()

    /**
     * Lazy because requireContext needs an attached fragment; a null room color becomes
     * colorPrimary, and this mapped value feeds the header tint, the adapter and the item details
     * arguments.
     */
    private val colorOrDefault: LiveData<Int> by lazy {
        viewModel.roomColor.map { value -> value ?: requireContext().getColor(R.color.colorPrimary) }
    }
    /**
     * A null background color falls back to transparent, so the recycler shows whatever is behind
     * it.
     */
    private val backgroundColorOrDefault: LiveData<Int> by lazy {
        viewModel.roomBackgroundColor.map { value ->
            value ?: requireContext().getColor(R.color.transparent)
        }
    }

    private var binding: FragmentRoomBinding? = null

    /**
     * Scroll-tracking actions are keyed by adapter position; they run at once while resumed and
     * otherwise wait until onResume calls flushDeferred.
     */
    private val queue = DeferredActionQueue()

    private lateinit var errorDisplay: live.hatch.kids.util.ErrorDisplay

    /**
     * Stays false until getTrialActive first emits, so an early click on a premium item is treated
     * as locked.
     */
    private var hasPremium: Boolean = false

    /**
     * A null item is ignored. Media items open their URL, and nothing happens when the URL is
     * null. A premium item without premium sends a paywall event, then goes to the trial dialog if
     * a paywall is required, or to the daily trial end if access is allowed, or else to the
     * purchase screen. All other items open item details.
     */
    private fun openItem(item: ItemDetails?, index: Int, blockType: RoomBlock.Type) {
        item ?: return
        if (item.type == ItemDetails.Type.MEDIA) {
            // Media items are opened by their URL instead of the item details screen.
            item.url?.let {
                LinkUtils.openInBrowser(requireActivity(), Uri.parse(it))
            }
        } else {
            if (item.isPremium() && !hasPremium) {
                viewModel.sendPaywallHitEvent(
                    item.itemId,
                    index,
                    blockType
                )
                if (viewModel.isPaywallRequired()) {
                    findNavController().navigateSafe(R.id.startTrialDialog)
                } else if (viewModel.isAccessAllowed() && !hasPremium) {
                    findNavController().navigateDailyTrialEnd(
                        requireContext(),
                        "itemId" to item.itemId
                    )
                } else {
                    findNavController().navigateSafeWithEvent(
                        R.id.action_global_purchase,
                        SubscriptionFragmentArgs("LOCKED_GAME").toBundle()
                    )
                }
            } else {
                val args = ItemDetailsFragmentArgs(
                    item.itemId,
                    color = Color(colorOrDefault.value ?: requireContext().getColor(R.color.colorPrimary))
                ).toBundle()
                findNavController().navigateSafeWithEvent(
                    R.id.itemDetailsFragment, args, null,
                    *viewModel.buildBlockAnalyticsParams(index, blockType)
                )
            }
        }
    }

    /**
     * Links to the room already shown are ignored. If the parent is not a RoomsFragment, the safe
     * call yields null and the elvis branch pushes a new RoomFragment with back navigation
     * visible.
     */
    private fun openRoom(serverRoomId: String) {
        if (serverRoomId != navArgs.permanentId) {
            (parentFragment as? RoomsFragment)?.openRoomByPermanentId(serverRoomId)
                ?: findNavController().navigateSafe(
                    R.id.roomFragment,
                    RoomFragmentArgs(
                        backVisible = true,
                        permanentId = serverRoomId
                    ).toBundle()
                )
        }
    }

    /**
     * Set in onViewCreated; onPause and reportVisibleItems read it, so they depend on the view
     * having been created.
     */
    lateinit var adapter: ItemsAdapter

    private fun attachScrollListener() {
        binding?.recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds because the GridLayoutManager installed in onViewCreated extends
                // LinearLayoutManager.
                val layoutManager = binding?.recycler?.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Each visible position gets its own tracking action, for example first 3 and last
                // 6 queue positions 3, 4, 5 and 6.
                for (adapterPosition in firstVisible..lastVisible) {
                    queue.runOnceOrDeferById(
                        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED),
                        adapterPosition,
                        Action0 {
                            viewModel.trackScroll(adapterPosition, adapter.itemCount)
                        }
                    )
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Focus is recomputed only once scrolling settles, not on every scroll frame.
                    RecyclerView.SCROLL_STATE_IDLE -> reportVisibleItems()
                }
            }
        })
    }

    private fun reportVisibleItems() {
        val layoutManager = binding?.recycler?.layoutManager as LinearLayoutManager
        // The first item counts only when fully visible, while the last counts when any part of it
        // is visible.
        adapter.setFocusedPosition(
            layoutManager.findFirstCompletelyVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /**
     * Scrolls the recycler view to the top.
     */
    fun scrollToTop() {
        binding?.recycler?.scrollToPosition(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised before any view observes it; when both ids are present,
        // both init calls run, id first.
        viewModel.roomIndex = navArgs.index
        navArgs.id?.let { viewModel.initWithId(it) }
        navArgs.permanentId?.let { viewModel.initWithPermanentId(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentRoomBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorDisplay = live.hatch.kids.util.ErrorDisplay(
            this,
            contentLayout = R.layout.error_loading_games,
        )
        // Lets LiveData expressions in the layout follow the view lifecycle rather than the
        // fragment.
        binding?.lifecycleOwner = viewLifecycleOwner
        colorOrDefault.observe(viewLifecycleOwner) { newColor ->
            errorDisplay.backgroundColor = newColor
            // Tints toward the room color by 30 percent from white; pure red gives green and blue
            // of 255 × 0.7 = 178, that is 0xFFFFB2B2.
            binding?.position = ColorUtils.blendARGB(
                android.graphics.Color.WHITE,
                newColor,
                0.3f
            )
        }
        val orientation = if (resources.isPortraitConfig()) Orientation.PORTRAIT else Orientation.LANDSCAPE
        adapter = ItemsAdapter(
            colorOrDefault,
            { clickedItem, index ->
                when (val item = clickedItem) {
                    is RoomBlock -> {
                        // GRID and FEATURED blocks open only their first item, ROOM_LINK opens the
                        // linked room, and other block types do nothing.
                        when (item.type) {
                            RoomBlock.Type.GRID,
                            RoomBlock.Type.FEATURED -> openItem(
                                item.items?.getOrNull(0),
                                index,
                                item.type!!
                            )
                            RoomBlock.Type.ROOM_LINK -> {
                                item.linkedRoomId?.let { openRoom(it) }
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }
                    is ItemDetails -> openItem(item, index, RoomBlock.Type.GRID)
                }
            },
            isUserPremium = viewModel.getTrialActive(),
            isPremiumRequired = viewModel::getItemAvailability,
            lifecycleOwner = viewLifecycleOwner,
            orientation = orientation
        )
        viewModel.getTrialActive().observe(viewLifecycleOwner) { hasPremium = it }
        binding?.recycler?.adapter = adapter
        context?.let {
            val gridLayoutManager = GridLayoutManager(
                it,
                2,
                it.getOrientationForRecyclerFromScreen(),
                false
            )
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Full-span entries take both columns, while other entries take one, so two of
                    // them share a row.
                    return if (adapter.getSpanConfig(position).isFull()) {
                        2
                    } else {
                        1
                    }
                }
            }
            binding?.recycler?.layoutManager = gridLayoutManager
            val spacing = it.resources.getDimension(R.dimen.margin_list).toInt()
            binding?.recycler?.addItemDecoration(ItemSpacingDecoration(spacing))
        }
        // The loader stays up until the first emission that has a non-null first value has been
        // applied.
        binding?.switcher?.setLoading(true, true)
        viewModel.blocksAndTitle.observe(viewLifecycleOwner) {
            if (it.first != null) {
                adapter.setData(it.second, it.first!!) {
                    binding?.switcher?.setLoading(false, true)
                    // Posting waits for the new data to be laid out, and the resumed check keeps
                    // focus from being set while paused.
                    binding?.recycler?.post {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            reportVisibleItems()
                        }
                    }
                }
            }
        }
        backgroundColorOrDefault.observe(viewLifecycleOwner) {
            binding?.recycler?.setBackgroundColor(it)
        }
        attachScrollListener()
        // The back visibility of the header view is only toggled when the view is created.
        binding?.clickListener = if (navArgs.backVisible) {
            View.OnClickListener { findNavController().navigateUp() }
        } else {
            null
        }
        // Errors from the view model's events are shown in the error layout, whose retry calls
        // refresh().
        errorDisplay.displayContentErrors(viewModel.events, {
            viewModel.refresh()
        })
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after its view is destroyed; later callbacks find
        // a null binding.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Focus is dropped while paused and restored by reportVisibleItems in onResume.
        adapter.resetFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        reportVisibleItems()
        // Each resume starts a refresh with false passed in, in a coroutine tied to the fragment
        // lifecycle.
        lifecycleScope.launch { viewModel.refresh(false) }
        // Orientation is unlocked only when this fragment is not hosted inside a RoomsFragment.
        if (parentFragment !is RoomsFragment) {
            unlockOrientation()
        }
        // Runs at the end, once the state is RESUMED, so that deferred tracking calls fire in
        // resumed state.
        queue.flushDeferred()
    }
}
