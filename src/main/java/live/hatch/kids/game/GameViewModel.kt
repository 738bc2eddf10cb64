/*
 * Prepares a game session for the signed-in profile and builds the natively rendered view that
 * plays it. Dependencies are Koin lazy injections, so each is resolved on first use.
 * createGameView needs a GameSession, such as the one restartGame returns, and a profile id, such
 * as getProfileId yields. It points the renderer at the session's host and port and at a per-game
 * tile cache. Analytics events carry the current itemId.
 */
package live.hatch.kids.game

import android.content.Context
import o.a.f.request.JoinLobbyWithItemRequest
import app.errors.ApiError
import app.runtime2.NetworkInfoProvider
import app.analytics3.AnalyticsLogger
import app.auth.session.AuthProviderSession
import app.imageload.PrecacheService
import kotlinx.coroutines.withContext
import live.hatch.data.DeviceType
import live.hatch.data.gamesession.GameSession
import live.hatch.data.gamesession.PlayerMode
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.service.GameSessionRepository
import live.hatch.kids.util.logUserEvent
import local.glow.ClientConfig
import local.glow.ClientInfo
import local.glow.GameRenderer
import local.glow.GameView
import kotlinx.coroutines.Dispatchers
import org.koin.core.inject
import java.io.File

class GameViewModel : BaseViewModel() {
    private val authSession: AuthProviderSession by inject()
    private val precacheService: PrecacheService by inject()
    private val profileRepository: ProfileRepository by inject()
    private val networkInfo: NetworkInfoProvider by inject()
    private val analytics: AnalyticsLogger by inject()
    private val gameSessionRepository: GameSessionRepository by inject()
    private val localSettings: LocalSettings by inject()
    /**
     * Read once on first access, so later changes to the developer setting are not reflected here.
     */
    val isDebugMode by lazy { localSettings.isDeveloperMode }

    var itemId: String? = null
        private set
    /**
     * Uses external cache storage when it is available, otherwise the internal cache directory.
     */
    private val tileCacheDir = File(App.instance.externalCacheDir ?: App.instance.cacheDir, "tilecache")

    /**
     * Both getters query the provider on every read, so the join request and the renderer config
     * each get the values current at call time.
     */
    val networkType: String
        get() = networkInfo.getNetworkTypeName()
    val networkSubType: String
        get() = networkInfo.getNetworkSubtypeName()

    suspend fun getProfileId(): EitherK<String> {
        // A missing user id becomes a GenericError in validateValue, and the mapValue that follows
        // unwraps the id with !!.
        return profileRepository.ensureSignedIn().validateValue { user ->
            if (user.id == null) ApiError.GenericError(Exception("null user ID")) else null
        }.mapValue { user ->
            user.id!!
        }
    }

    /**
     * The itemId entry is included even when itemId is null.
     */
    private fun buildItemParams() = arrayOf("itemId" to itemId)

    fun stopGame() {
        val params = buildItemParams()
        analytics.logUserEvent("APP_STOP_GAME", *params)
        // The same event name and params go to this second tracker only when the service is
        // non-null.
        App.instance.leanplumService?.trackEvent("APP_STOP_GAME", *params)
    }

    fun trackBackButton() {
        analytics.logUserEvent("GAME_MOVE_BACKBUTTON", *buildItemParams())
    }

    suspend fun restartGame(competitionId: String?, resourceId: String?): EitherK<GameSession> {
        // The renderer version is reported with the "Glow " text removed from its identifier.
        val request = JoinLobbyWithItemRequest(
            competitionId,
            resourceId,
            null,
            null,
            PlayerMode.PLAYER,
            "DETAILS",
            networkType,
            networkSubType,
            GameRenderer.getVersionIdentifier().replace("Glow ", ""),
            DeviceType.MOBILE,
            null,
            null,
            null,
        )
        // The launch call runs on the IO dispatcher, and the debug log is written only after it
        // returns.
        return withContext(Dispatchers.IO) {
            gameSessionRepository.launchGame(request).also { timber.log.Timber.d("Game session ready") }
        }
    }

    fun enableGameControls() {
        precacheService.setEnabled(true)
        localSettings.hasPlayedGame = true
    }

    fun createGameView(
        session: GameSession,
        profileId: String,
        gameId: String,
        context: Context,
        viewportWidth: Int,
        viewportHeight: Int,
        frameListener: ClientConfig.FrameListener,
    ): GameView {
        // Tiles are cached per renderer cache version and per game.
        val gameCacheDir = File(File(tileCacheDir, ClientInfo.getCacheVersion().toString()), gameId).apply {
            // Creates the whole tilecache/<cache version>/<gameId> path if it is absent, so the
            // renderer has a directory to write tiles into.
            mkdirs()
        }
        val config = ClientConfig(session.hostname, session.port, context).apply {
            // Passed with a trailing slash; for cache version 3 and game g1 this gives
            // .../tilecache/3/g1/.
            cacheDir = "${gameCacheDir.path}/"
            client = profileId
            this.session = session.id
            hatchDevice = authSession.installationId
            deviceMode = 0
            this.viewportWidth = viewportWidth
            this.viewportHeight = viewportHeight
            networkType = this@GameViewModel.networkType
            networkSubType = this@GameViewModel.networkSubType
            this.frameListener = frameListener
        }
        return GameView(context, config)
    }

    companion object {
        init {
            // Runs once when the class is initialized, so the native library is loaded before any
            // instance is created.
            System.loadLibrary("glowclient")
        }
    }
}
