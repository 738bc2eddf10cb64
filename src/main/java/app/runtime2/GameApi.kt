/*
 * Declares the Retrofit endpoints for game sessions and lobbies. Each is a suspend call whose
 * result is wrapped in EitherK. The paths start with a slash, so they resolve from the host root
 * of the base URL.
 */
package app.runtime2

import o.a.f.request.JoinLobbyWithItemRequest
import o.a.f.request.SessionIdHolder
import live.hatch.data.gamesession.GameSession
import live.hatch.data.gamesession.LobbyState
import live.hatch.kids.infra.EitherK

interface GameApi {
    @retrofit2.http.GET("/stream-api/1/game-sessions/{id}")
    suspend fun getGameSession(@retrofit2.http.Path("id") id: String): EitherK<GameSession>

    @retrofit2.http.DELETE("/stream-api/1/game-sessions/{sessionId}")
    suspend fun deleteGameSession(@retrofit2.http.Path("sessionId") sessionId: String): EitherK<Any?>

    @retrofit2.http.POST("/stream-api/1/game-sessions/play")
    suspend fun playGame(@retrofit2.http.Body body: SessionIdHolder): EitherK<Any?>

    @retrofit2.http.POST("/stream-api/1/lobbies/join")
    suspend fun joinLobby(@retrofit2.http.Body request: JoinLobbyWithItemRequest): EitherK<LobbyState>

    /**
     * Sends no body and no lobby ID.
     */
    @retrofit2.http.POST("/stream-api/1/lobbies/leave")
    suspend fun leaveLobby(): EitherK<Any?>

    @retrofit2.http.GET("/stream-api/1/lobbies/{id}")
    suspend fun getLobby(@retrofit2.http.Path("id") id: String): EitherK<LobbyState>
}
