/*
 * Backs an item details screen: it binds item details from ItemRepository by id or slug, derives
 * premium, close and paywall states from them and the trial flags, and prepares game sessions
 * before the user plays. initialize or initializeWithSlug must run before itemDetails,
 * premiumRequired, shouldClose or triggerRefresh are used, because those read lateinit fields.
 * launchGame publishes its pending session start on a conflated channel. startGame either reuses
 * that start, checking that the session is still RUNNING, or refreshes the item and launches
 * again. The shared launchingGame flag picks between the two, and tryStartGame wraps startGame in
 * one job whose outcome goes to startResults.
 */
package live.hatch.kids.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.errors.ApiError
import app.data.maps.Event
import app.nav.game.LaunchedGame
import o.a.f.request.JoinLobbyWithItemRequest
import app.analytics3.AnalyticsLogger
import app.runtime2.NetworkInfoProvider
import app.imageload.PrecacheService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.DeviceType
import live.hatch.data.FileReference
import live.hatch.data.Orientation
import live.hatch.data.gamesession.GameSession
import live.hatch.data.gamesession.PlayerMode
import live.hatch.data.item.ItemDetails
import live.hatch.data.user.OwnProfile
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ItemRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.service.AppsFlyerService
import live.hatch.kids.service.GameSessionRepository
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.handleDailyTrial
import live.hatch.kids.util.isDailyAllowanceTrial
import live.hatch.kids.util.logUserEvent
import live.hatch.kids.util.shouldShowTrialPrompt
import local.glow.GameRenderer
import org.koin.core.inject
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * savedStateHandle keeps the auto-launch flag, so the flag outlives recreation of the ViewModel.
 */
class ItemViewModel(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    companion object {
        /**
         * Key that consumeAutoLaunchFlag reads and sets in savedStateHandle.
         */
        const val AUTO_LAUNCHED_KEY = "game-auto-launched"
    }

    val fileReference = MutableLiveData<FileReference>()
    /**
     * Assigned by initialize or initializeWithSlug, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemDetails: LiveData<ItemDetails>
    /**
     * Re-fetches the same item with refresh requested; refresh and restartGameInBackground both
     * use it.
     */
    lateinit var refreshFunc: suspend () -> EitherK<ItemDetails>
    /**
     * Rebuilt by updatePremiumRequired on every initialize call, so observers must read it after
     * initializing.
     */
    lateinit var premiumRequired: LiveData<Boolean>
    /**
     * paywallState switches to itemDetails only once this emits, so the paywall is not evaluated
     * until triggerRefresh is called.
     */
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * tryStartGame always posts exactly one non-null side: the game on success, or the error on
     * failure.
     */
    val startResults: MutableLiveData<Pair<LaunchedGame?, ApiError?>> = MutableLiveData()

    /**
     * A conflated channel keeps only the latest deferred, and a new subscription receives that
     * latest value at once.
     */
    private val gameSessionChannel: ConflatedBroadcastChannel<Deferred<EitherK<LaunchedGame>>> =
        ConflatedBroadcastChannel()
    var gameJob: Job? = null
        private set
    var isSessionActive = false
    /**
     * True from the start of launchGame until the launch fails or the user returns from the game;
     * startGame reuses the pending launch only while this is set.
     */
    private var launchingGame = false
    val errorEvents = MutableLiveData<ApiError>()

    private val gameSessionRepository: GameSessionRepository by inject()
    private val networkInfo: NetworkInfoProvider by inject()
    private val precacheService: PrecacheService by inject()
    private val itemRepository: ItemRepository by inject()
    private val analyticsLogger: AnalyticsLogger by inject()
    private val appsFlyerService: AppsFlyerService by inject()
    private val trialRepository: TrialRepository by inject()
    private val localSettings: LocalSettings by inject()
    private val profileRepository: ProfileRepository by inject()
    private val configRepository: ConfigRepository by inject()

    /**
     * Repeated equal trial values are dropped, so paywallState is not re-evaluated for them.
     */
    val dailyTrialActive = Transformations.distinctUntilChanged(trialRepository.trialValidLiveData)

    /**
     * Lazy because itemDetails is lateinit; the first access must come after initialize.
     */
    val shouldClose: LiveData<Boolean> by lazy {
        CloseMediator(trialRepository.validLiveData, itemDetails)
    }

    // Emits whether the daily-trial paywall should be shown for the current item.
    // Re-evaluated whenever the trial flag changes or a refresh is triggered.
    val paywallState: LiveData<Event<Boolean>> =
        TrialDetailsMediator(dailyTrialActive, refreshTrigger.switchMap { itemDetails })
            .switchMap { (isPremium, item) ->
                liveData<Triple<OwnProfile, Boolean, ItemDetails>>(viewModelScope.coroutineContext) {
                    // The EitherK it returns is ignored; the block only waits for it before
                    // fetching the profile.
                    isOfferEligible()
                    val profile = fetchOwnProfile()
                    // If the profile fetch fails, nothing is emitted, and paywallState keeps its
                    // previous event.
                    if (profile.value != null) {
                        emit(Triple(profile.value, isPremium, item))
                    }
                }
            }
            .switchMap { (profile, isPremium, item) ->
                val isUsingDailyTrial = localSettings.isUsingDailyTrial()
                // isUsingDailyTrial was read once per upstream emission, outside this block.
                liveData<Event<Boolean>>(viewModelScope.coroutineContext) {
                    // The paywall shows only when all four conditions hold. Example: daily trial
                    // in use, no "hatch.daily-free-trial" subscription, trial flag false and a
                    // premium item gives Event(true). A free item gives Event(false).
                    if (isUsingDailyTrial &&
                        !profile.hasActiveSubscription("hatch.daily-free-trial") &&
                        !isPremium &&
                        item.isPremium
                    ) {
                        // The persisted flag makes APP_USED_DAILYTRIAL get logged only once, even
                        // across later emissions.
                        if (!localSettings.isUsedDailyTrialEventLogged()) {
                            localSettings.setUsedDailyTrialEventLogged(true)
                            onDailyTrialEnded()
                        }
                        emit(Event(true))
                    } else {
                        emit(Event(false))
                    }
                }
            }
            .distinctUntilChanged()

    fun initialize(id: String) {
        // itemDetails is assigned before updatePremiumRequired, which reads it, and load errors go
        // to errorEvents.
        itemDetails = itemRepository.listenItem(id, errorHandler = { errorEvents.value = it })
        refreshFunc = { itemRepository.getItem(id, refresh = true) }
        updatePremiumRequired()
    }

    fun initializeWithSlug(slug: String) {
        // Same as initialize, but the item is looked up by slug.
        itemDetails = itemRepository.listenItemBySlug(slug, errorHandler = { errorEvents.value = it })
        refreshFunc = { itemRepository.getItemBySlug(slug, true) }
        updatePremiumRequired()
    }

    fun canStartTrial(): Boolean =
        isDailyAllowanceTrial(configRepository, trialRepository)

    fun canPlayFree(): Boolean =
        shouldShowTrialPrompt(configRepository, profileRepository, trialRepository, localSettings)

    /**
     * With no job ever started, this returns false.
     */
    fun isGameJobActive() = gameJob?.isActive == true

    /** The user asked to play: the screen follows the game session from now on. */
    fun onPlayRequested() {
        isSessionActive = true
    }

    /** Back from the game screen: its session is used up, so a new one may be prepared. */
    fun onReturnedFromGame() {
        isSessionActive = false
        launchingGame = false
    }

    /**
     * Marks a launch as in progress before any suspension, so launchGameInBackground and startGame
     * see it at once. The flag is cleared only when the session start fails.
     */
    suspend fun launchGame(details: ItemDetails): EitherK<LaunchedGame> {
        // Set before the first suspension, so a concurrent launchGameInBackground returns early
        // instead of starting a second launch.
        launchingGame = true

        precacheService.showScreenTitle(details.itemId)

        // Runs in viewModelScope rather than the caller's scope, so the launch keeps going if the
        // caller is cancelled and can still be handed to startGame.
        val launchDeferred = viewModelScope.async {
            val result = startGameSession(details)
            val error = result.error
            if (error != null) {
                Timber.e(error.asThrowable(), "Game session launch failed")
                // Clearing the flag on failure makes the next startGame refresh and relaunch
                // instead of reusing this failed result.
                launchingGame = false
            }
            // Only a successful session is mapped; a missing orientation falls back to LANDSCAPE.
            result.mapValue { gameSession ->
                LaunchedGame(
                    details.itemId,
                    details.itemVersionId,
                    gameSession,
                    details.orientation ?: Orientation.LANDSCAPE,
                    details.hasAttachmentFlag()
                )
            }
        }

        // The deferred is published before awaiting it, so a startGame call can pick up this launch
        // while it is still running.
        gameSessionChannel.send(launchDeferred)

        return launchDeferred.await()
    }

    suspend fun launchGameInBackground(details: ItemDetails) {
        // Only GAME items get a session, so other types return without launching.
        if (details.type != ItemDetails.Type.GAME) {
            Timber.w("Not a game")
            return
        }

        // A launch already in flight is left alone, and its deferred stays the one startGame picks
        // up.
        if (launchingGame) {
            return
        }

        Timber.i("Launch game session in background")
        launchGame(details)
    }

    fun trackBackButtonPressed() {
        analyticsLogger.logUserEvent("APP_SELECT_BACKBUTTON", *buildAnalyticsParams())
    }

    fun onDailyTrialEnded() {
        Timber.d("DAILY_TRIAL: onDailyTrialEnded")
        analyticsLogger.logUserEvent("APP_USED_DAILYTRIAL", *buildAnalyticsParams())
    }

    fun trackPaywallHit() {
        analyticsLogger.logUserEvent(
            "APP_HIT_PAYWALL",
            "itemId" to itemDetails.value?.id,
            "context" to "itemDetails"
        )
        // leanplumService is nullable; when it is null, the event goes only to analyticsLogger.
        App.instance.leanplumService?.trackEvent(
            "APP_HIT_PAYWALL",
            "itemId" to itemDetails.value?.id,
            "context" to "itemDetails"
        )
    }

    fun trackBrowseRooms() {
        App.instance.leanplumService?.trackContentEvent("APP_BROWSE_ROOMS", "details")
    }

    fun trackPlayGame() {
        analyticsLogger.logUserEvent("APP_PLAYGAME", *buildAnalyticsParams())
        itemDetails.value?.let(appsFlyerService::trackContentView)
        App.instance.leanplumService?.trackEvent("APP_PLAYGAME", *buildAnalyticsParams())
    }

    suspend fun registerSession(sessionId: String) {
        gameSessionRepository.playGameSession(sessionId)
    }

    fun triggerRefresh() {
        // postValue makes this callable off the main thread; the value reaches observers on the
        // main thread.
        refreshTrigger.postValue(Unit)
    }

    suspend fun refresh(silently: Boolean = true) {
        refreshFunc()
            .sendErrorIfBlocking(errorEvents, itemDetails, silently)
    }

    suspend fun getBackgroundLaunchedGame(): EitherK<LaunchedGame> =
        gameSessionChannel.openSubscription().consume { receive() }.await()

    suspend fun restartGameInBackground(): EitherK<LaunchedGame> {
        Timber.i("Restart game session")
        // Set before the suspending refresh, so launchGameInBackground does not start a parallel
        // launch meanwhile.
        launchingGame = true
        val refreshed = refreshFunc()
        if (refreshed.error != null) {
            launchingGame = false
            // Only the error travels on, so the cast over the erased type argument passes it
            // through unchanged.
            @Suppress("UNCHECKED_CAST")
            return refreshed as EitherK<LaunchedGame>
        }
        // An EitherK holding neither an error nor a value throws here.
        val details = refreshed.value ?: throw Exception("Both values null")
        return launchGame(details)
    }

    suspend fun startGame(): EitherK<LaunchedGame> {
        // With no launch pending, because none ran or the last one failed, a fresh refresh and
        // launch happens.
        if (!launchingGame) {
            return restartGameInBackground()
        }
        val launchedGame = getBackgroundLaunchedGame()
        // A background session that is no longer RUNNING is thrown away and replaced by a fresh
        // launch.
        return launchedGame.flatMapAsync { backgroundGame ->
            if (checkSessionAlive(backgroundGame.gameSession)) {
                EitherK(null, backgroundGame)
            } else {
                restartGameInBackground()
            }
        }
    }

    suspend fun fetchOwnProfile(): EitherK<OwnProfile> =
        profileRepository.getProfile(true)

    suspend fun isOfferEligible(): EitherK<Boolean> =
        handleDailyTrial(
            localSettings,
            trialRepository,
            profileRepository,
            analyticsLogger
        )

    suspend fun startGameSession(details: ItemDetails): EitherK<GameSession> {
        val joinLobby = JoinLobbyWithItemRequest(
            details.itemId,
            details.itemVersionId,
            null,
            null,
            PlayerMode.PLAYER,
            "DETAILS",
            networkInfo.getNetworkTypeName(),
            networkInfo.getNetworkSubtypeName(),
            GameRenderer.getVersionIdentifier().replace("Glow ", ""),
            DeviceType.MOBILE,
            null,
            null,
            null
        )

        // The lobby request runs on the IO dispatcher, off the main thread.
        return withContext(Dispatchers.IO) {
            val result = gameSessionRepository.launchGame(joinLobby)
            Timber.i("Game session ready")
            result
        }
    }

    fun tryStartGame(): Job {
        // A finished job is dropped so a new call starts over; an active job is returned as it is,
        // so repeated calls share one start.
        if (gameJob?.isCompleted == true) {
            gameJob = null
        }
        return gameJob ?: viewModelScope.launch {
            try {
                val result = startGame()
                val gameResult = if (result.error != null) {
                    startResults.postValue(Pair(null, result.error))
                    null
                } else {
                    result.value
                }
                // After a failure, the error has already been posted, so nothing more is done.
                if (gameResult == null) return@launch
                Timber.i("Launched game session ready: $gameResult")
                // Only a session with an id is registered, but a game without one is still posted
                // as launched.
                gameResult.gameSession.id?.let { sessionId ->
                    registerSession(sessionId)
                }
                startResults.postValue(Pair(gameResult, null))
            } catch (e: Exception) {
                // Cancellation, such as viewModelScope being cleared, is swallowed rather than
                // reported as an error.
                if (e !is CancellationException) {
                    startResults.postValue(Pair(null, ApiError.GenericError(e)))
                }
            }
        }.also {
            gameJob = it
        }
    }

    fun consumeAutoLaunchFlag(): Boolean {
        // Returns true only on the first call for a given saved state; later calls return false.
        val alreadyLaunched = savedStateHandle.get<Boolean>(AUTO_LAUNCHED_KEY) ?: false
        if (alreadyLaunched) return false
        savedStateHandle.set(AUTO_LAUNCHED_KEY, true)
        return true
    }

    private fun updatePremiumRequired() {
        premiumRequired = PremiumRequiredMediator(itemDetails, trialRepository.trialValidLiveData)
    }

    /**
     * A session without an id, or one that can't be fetched, counts as not alive, and startGame
     * then restarts it.
     */
    suspend fun checkSessionAlive(gameSession: GameSession): Boolean {
        val id = gameSession.id
            ?: return false

        val result = gameSessionRepository.fetchGameSession(id)
        if (result.error != null) {
            Timber.e(result.error?.asThrowable(), "Session check error")
            return false
        }
        val refreshedSession = result.value ?: throw Exception("Both values null")
        Timber.i("Checked game session: $refreshedSession")
        // Only RUNNING counts as alive; any other state makes startGame relaunch.
        return refreshedSession.state == GameSession.State.RUNNING
    }

    private fun buildAnalyticsParams() =
        arrayOf("context" to "gameDetails", "itemId" to itemDetails.value?.itemId)

    /**
     * Emits only once both sources have values. Example: a premium item with trial false gives
     * true; with trial true, it gives false.
     */
    private class PremiumRequiredMediator(
        val item: LiveData<ItemDetails>,
        val trialValid: LiveData<Boolean>
    ) : MediatorLiveData<Boolean>(), Observer<Any> {

        init {
            addSourcesInternal(arrayOf<LiveData<*>>(item, trialValid), this)
        }

        override fun onChanged(t: Any?) {
            val itemVal = item.value
            val trialVal = trialValid.value
            if (itemVal != null && trialVal != null) {
                value = itemVal.isPremium && !trialVal
            }
        }
    }

    /**
     * Pairs the trial flag with the item, and emits nothing until both are non-null.
     */
    private class TrialDetailsMediator(
        val dailyTrialActive: LiveData<Boolean>,
        val item: LiveData<ItemDetails>
    ) : MediatorLiveData<Pair<Boolean, ItemDetails>>(), Observer<Any> {

        init {
            addSourcesInternal(arrayOf<LiveData<*>>(dailyTrialActive, item), this)
        }

        override fun onChanged(t: Any?) {
            val activeVal: Boolean? = dailyTrialActive.value
            val itemVal: ItemDetails? = item.value
            if (activeVal != null && itemVal != null) {
                value = Pair(activeVal, itemVal)
            }
        }
    }

    /**
     * Unlike the other mediators, this emits on every change. A missing item gives false; a valid
     * flag together with a premium item gives true.
     */
    private class CloseMediator(
        val validLiveData: LiveData<Boolean>,
        val item: LiveData<ItemDetails>
    ) : MediatorLiveData<Boolean>(), Observer<Any> {

        init {
            addSourcesInternal(arrayOf<LiveData<*>>(validLiveData, item), this)
        }

        override fun onChanged(t: Any?) {
            val itemVal = item.value
            value = validLiveData.value == true && itemVal != null && itemVal.isPremium
        }
    }
}
