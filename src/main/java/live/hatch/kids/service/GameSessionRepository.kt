/*
 * Wraps GameApi calls for joining a lobby and reaching a running game session, returning each
 * result as an EitherK whose error or value callers check. launchGame joins a lobby, then polls it
 * every POLL_INTERVAL_MS while it waits for players or a server. Once the lobby reports IN_GAME,
 * it hands the lobby's session ID to pollSession, which polls that session until it is RUNNING. A
 * missing value, state or ID at any step becomes a GenericError, and both loops leave only through
 * a return. The remaining methods pass one call straight to the API.
 */
package live.hatch.kids.service

import o.a.f.request.JoinLobbyWithItemRequest
import o.a.f.request.SessionIdHolder
import app.errors.ApiError
import app.runtime2.GameApi
import kotlinx.coroutines.delay
import live.hatch.data.gamesession.GameSession
import live.hatch.data.gamesession.LobbyState
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.BaseRepository

class GameSessionRepository: BaseRepository() {
    /**
     * Built on first use from the authenticated client, so no API object is made until a method
     * needs it.
     */
    private val sessionApi: GameApi by lazy {
        apiClient.authenticatedClientApi.create(GameApi::class.java)
    }

    suspend fun fetchGameSession(sessionId: String): EitherK<GameSession> {
        return this.sessionApi.getGameSession(sessionId)
    }

    suspend fun launchGame(request: JoinLobbyWithItemRequest) : EitherK<out GameSession>
    {
        var lobbyResponse = sessionApi.joinLobby(request)
        var lobby : LobbyState?

        do {
            // An API error from the join or from any later lobby poll ends the launch with that
            // error unchanged.
            val error = lobbyResponse.error
            if( error != null ) {
                return EitherK(error, null)
            } else {
                lobby = lobbyResponse.value ?: return EitherK(ApiError.GenericError(Exception("no lobby state")), null)
            }

            when (lobby.state ?: return EitherK(ApiError.GenericError(Exception("no lobby state")), null)) {
                LobbyState.State.LOOKING_FOR_PLAYERS, LobbyState.State.WAITING_SERVER -> {
                    // At 500 ms per round, a lobby that needs six polls before reaching IN_GAME
                    // adds about three seconds before pollSession starts, and each poll uses the
                    // lobby ID from the latest response.
                    delay(POLL_INTERVAL_MS)
                    lobbyResponse = sessionApi.getLobby(lobby.lobbyId ?:
                    return EitherK(ApiError.GenericError(Exception("no lobby ID")), null)
                    )
                }
                LobbyState.State.IN_GAME -> {
                    // pollSession's result, success or error, becomes the launch result.
                    return pollSession(lobby.sessionId ?: return EitherK(ApiError.GenericError(Exception("no session ID")), null))
                }
                LobbyState.State.FAILED -> {
                    return EitherK(ApiError.GenericError(Exception("lobby failed")), null)
                }
            }

        } while (true)
    }

    suspend fun leaveLobby(): EitherK<Any?> {
        return sessionApi.leaveLobby()
    }

    suspend fun playGameSession(sessionId: String): EitherK<Any?> {
        return sessionApi.playGame(SessionIdHolder(sessionId))
    }

    suspend fun pollSession(sessionId: String) : EitherK<out GameSession>
    {
        var result = sessionApi.getGameSession(sessionId)

        do {
            // Poll until the session has started or failed
            if (result.error != null) return result

            val sessionInfo = result.value ?: return EitherK(ApiError.GenericError(Exception("no session state")), null)

            // A null state, FAILED or ENDED becomes a GenericError, and only RUNNING returns the
            // fetched session.
            when (sessionInfo.state) {
                null -> return EitherK(ApiError.GenericError(Exception("no session state")), null)
                GameSession.State.PROVISIONING_SERVER -> {
                    delay(POLL_INTERVAL_MS)
                    // Re-fetches the same session ID, and the loop then checks this new result.
                    result = sessionApi.getGameSession(sessionId)
                }
                GameSession.State.FAILED, GameSession.State.ENDED -> return EitherK(ApiError.GenericError(Exception("session failed")), null)
                GameSession.State.RUNNING -> return result
            }
        } while (true)

    }

    suspend fun cancelSession(sessionId: String): EitherK<Any?> {
        return sessionApi.deleteGameSession(sessionId)
    }

    companion object {
        /**
         * Shared by both polling loops, where delay suspends the coroutine rather than blocking a
         * thread.
         */
        const val POLL_INTERVAL_MS = 500L
    }
}
