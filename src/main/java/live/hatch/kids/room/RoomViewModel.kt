/*
 * Backs a room screen: initWithId or initWithPermanentId stores matching refresh lambdas and
 * listener LiveData, then setupLiveData derives the title-and-blocks pair and the two overlay
 * colors from them. Trial status from TrialRepository decides, through ItemLockMapper, what each
 * item's availability LiveData emits. refresh runs both fetches concurrently and hands each
 * result, with the manual flag, to sendErrorIfBlocking along with events. The analytics helpers
 * attach the room id and roomIndex to scroll and paywall events. An init call must come before any
 * lateinit member or refresh is used, or Kotlin throws UninitializedPropertyAccessException.
 */
package live.hatch.kids.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.errors.ApiError
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import live.hatch.data.item.ItemDetails
import live.hatch.data.item.Room
import live.hatch.data.item.RoomBlock
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.RoomsRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.isDailyAllowanceTrial
import live.hatch.kids.util.logUserEvent
import live.hatch.kids.util.shouldShowTrialPrompt
import org.koin.core.inject

class RoomViewModel(private val state: SavedStateHandle) : BaseViewModel() {

    private val roomsRepository: RoomsRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val configRepository: ConfigRepository by inject()
    private val analytics: AnalyticsLogger by inject()
    private val localSettings: LocalSettings by inject()
    private val trialRepository: TrialRepository by inject()

    /**
     * Set by either init call, so calling refresh before one of them throws.
     */
    private lateinit var refreshRoomFunc: suspend () -> EitherK<Room>
    private lateinit var refreshRoomBlocksFunc: suspend () -> EitherK<List<RoomBlock>?>

    lateinit var room: LiveData<Room>

    lateinit var roomColor: LiveData<Int?>

    lateinit var roomBackgroundColor: LiveData<Int?>

    private lateinit var roomBlocks: LiveData<List<RoomBlock>>

    /**
     * Either half may be null until its source has emitted.
     */
    lateinit var blocksAndTitle: LiveData<Pair<List<RoomBlock>?, String?>>

    private val trialActive: LiveData<Boolean> = trialRepository.trialValidLiveData

    val events = MutableLiveData<ApiError>(null)

    /**
     * Stays -1 until the caller sets it; sent as text with every set of room analytics params.
     */
    var roomIndex: Int = -1

    fun initWithId(id: String) {
        refreshRoomFunc = { roomsRepository.getRoom(id, true) }
        refreshRoomBlocksFunc = { roomsRepository.getRoomBlocks(id, true) }

        // Listener errors are posted to events, so the screen receives them through the same
        // channel as refresh errors.
        room = roomsRepository.listenRoom(id, onError = { events.value = it })
        roomBlocks = roomsRepository.listenRoomBlocks(id, onError = { events.value = it })

        setupLiveData()
    }

    fun initWithPermanentId(permanentId: String) {
        refreshRoomFunc = { roomsRepository.getRoomByPermanentId(permanentId, true) }
        refreshRoomBlocksFunc = { roomsRepository.getRoomBlocksByPermanentId(permanentId, true) }

        room = roomsRepository.listenRoomByPermanentId(permanentId)
        roomBlocks = roomsRepository.listenRoomBlocksByPermanentId(permanentId, onError = { events.value = it })

        setupLiveData()
    }

    fun isAccessAllowed() = isDailyAllowanceTrial(configRepository, trialRepository)

    fun isPaywallRequired() = shouldShowTrialPrompt(configRepository, profileRepository, trialRepository, localSettings)

    fun getTrialActive(): LiveData<Boolean> {
        return trialActive
    }

    /**
     * Builds a new mapped LiveData on each call: false while the trial is active, otherwise the
     * item's isPremium flag, so a premium item with no active trial emits true.
     */
    fun getItemAvailability(itemDetails: ItemDetails): LiveData<Boolean> {
        return Transformations.map(
            trialActive,
            ItemLockMapper(itemDetails)
        )
    }

    fun sendPaywallHitEvent(
        itemId: String,
        position: Int,
        blockType: RoomBlock.Type
    ) {
        // The spread flattens the block params into one array: itemId, then context, index,
        // itemDisplayedIn, roomId and roomIndex.
        val params = arrayOf(
            "itemId" to itemId,
            *buildBlockAnalyticsParams(position, blockType)
        )
        analytics.logUserEvent(
            "APP_HIT_PAYWALL",
            *params
        )
        // The same event name and params go to this service only when it is non-null.
        App.instance.leanplumService?.trackEvent(
            "APP_HIT_PAYWALL",
            *params
        )
    }

    fun trackScroll(position: Int, collectionSize: Int) {
        analytics.logUserEvent(
            "APP_SCROLL_ROOM",
            "rowIndex" to position.toString(),
            *roomAnalyticsParams()
        )

        // Fires when position reaches the last index: with collectionSize 10 it fires at position
        // 9 or more, and with size 0 every position from -1 up fires.
        if (position >= collectionSize - 1) {
            analytics.logUserEvent(
                "APP_SCROLL_ROOMBOTTOM",
                *roomAnalyticsParams()
            )
        }
    }

    suspend fun refresh(manual: Boolean = true) {
        // Launched in viewModelScope, so refresh returns before the fetches finish and the work is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            val roomCall = async {
                refreshRoomFunc()
            }

            val roomBlocksCall = async {
                // A room without any blocks is reported as not found
                refreshRoomBlocksFunc().validateValue { value ->
                    if (value.isNullOrEmpty()) {
                        // Both a null list and an empty list lead to this 404.
                        ApiError.HttpError(404, "No room found")
                    } else {
                        null
                    }
                }
            }

            // Awaited in this order, so a room error is posted before a block error, whichever
            // fetch finished first.
            roomCall.await().sendErrorIfBlocking(events, room, manual)
            roomBlocksCall.await().sendErrorIfBlocking(events, roomBlocks, manual)
        }
    }

    /**
     * roomId is null until room has emitted a value.
     */
    fun roomAnalyticsParams() = arrayOf(
        "roomId" to room.value?.objectId,
        "roomIndex" to roomIndex.toString()
    )

    fun buildBlockAnalyticsParams(blockIndex: Int, blockType: RoomBlock.Type) = arrayOf(
        "context" to "ROOM",
        "index" to blockIndex.toString(),
        "itemDisplayedIn" to blockType.analyticsName,
        *roomAnalyticsParams()
    )

    private fun setupLiveData() {
        // Dropping equal pairs keeps observers from redrawing when a source re-emits unchanged
        // data.
        blocksAndTitle = Transformations.distinctUntilChanged(
            BlocksAndTitleMediator(room, roomBlocks)
        )

        roomColor = Transformations.map(
            room,
            RoomColorMapper()
        ).distinctUntilChanged()

        roomBackgroundColor = Transformations.map(
            room,
            RoomBackgroundColorMapper()
        ).distinctUntilChanged()
    }

    class BlocksAndTitleMediator(
        private val roomSource: LiveData<Room>,
        private val blocksSource: LiveData<List<RoomBlock>>
    ) : MediatorLiveData<Pair<List<RoomBlock>?, String?>>(), Observer<Any?> {

        init {
            addSourcesInternal(arrayOf(roomSource, blocksSource), this)
        }

        /**
         * Runs on a change from either source and reads both current values, ignoring t, so the
         * pair always reflects the latest state of both.
         */
        override fun onChanged(t: Any?) {
            val room = roomSource.value
            val blocks = blocksSource.value
            value = blocks to room?.name
        }
    }

    /**
     * Null when the room has no header overlay color.
     */
    class RoomColorMapper : androidx.arch.core.util.Function<Room, Int?> {
        override fun apply(input: Room): Int? {
            return input.headerOverlayColor?.colorValue
        }
    }

    /**
     * Null when the room has no content overlay color.
     */
    class RoomBackgroundColorMapper : androidx.arch.core.util.Function<Room, Int?> {
        override fun apply(input: Room): Int? {
            return input.contentOverlayColor?.colorValue
        }
    }

    class ItemLockMapper(private val itemDetails: ItemDetails) : androidx.arch.core.util.Function<Boolean, Boolean> {
        override fun apply(input: Boolean): Boolean {
            return if (input) false else itemDetails.isPremium
        }
    }
}
