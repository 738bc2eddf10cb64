package app.runtime2

import o.a.f.request.JoinLobbyWithItemRequest
import o.a.f.request.SessionIdHolder
import live.hatch.data.gamesession.GameSession
import live.hatch.data.gamesession.LobbyState
import live.hatch.kids.infra.EitherK

/**
 * Every call suspends and wraps its result in EitherK; deleteGameSession, playGame and leaveLobby
 * carry no typed payload (Any?).
 */
interface GameApi {
    @s.e0.f_2("/stream-api/1/game-sessions/{id}")
    suspend fun getGameSession(@s.e0.s_2("id") id: String): EitherK<GameSession>

    @s.e0.b("/stream-api/1/game-sessions/{sessionId}")
    suspend fun deleteGameSession(@s.e0.s_2("sessionId") sessionId: String): EitherK<Any?>

    @s.e0.o_2("/stream-api/1/game-sessions/play")
    suspend fun playGame(@s.e0.a body: SessionIdHolder): EitherK<Any?>

    @s.e0.o_2("/stream-api/1/lobbies/join")
    suspend fun joinLobby(@s.e0.a request: JoinLobbyWithItemRequest): EitherK<LobbyState>

    /**
     * Takes no lobby id, so the lobby is not named in the path or body.
     */
    @s.e0.o_2("/stream-api/1/lobbies/leave")
    suspend fun leaveLobby(): EitherK<Any?>

    @s.e0.f_2("/stream-api/1/lobbies/{id}")
    suspend fun getLobby(@s.e0.s_2("id") id: String): EitherK<LobbyState>
}
