/*
 * Declares the Retrofit calls for lobbies and game sessions: joining, reading and leaving a lobby,
 * then reading, playing, joining or deleting a session and listing its recent players. Every path
 * starts with a slash, so Retrofit resolves it against the host root and drops any path in the
 * base URL.
 */
package app.network.api;

import live.hatch.data.gamesession.GameSession;
import live.hatch.data.gamesession.LobbyState;

import app.data.Cacheable;
import app.data.Observed;
import app.data.Persistent;
import app.data.Result2;
import app.data2.IdListResults;
import o.a.f.request.JoinGameRequest;
import o.a.f.request.JoinLobbyWithItemRequest;
import o.a.f.request.SessionIdHolder;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GameSessionApi {
    @Cacheable
    @POST("/stream-api/1/lobbies/join")
    Observable<LobbyState> joinLobby(@Body JoinLobbyWithItemRequest body);

    @Cacheable
    @Persistent
    @GET("/stream-api/1/lobbies/{id}")
    Observable<LobbyState> getLobby(@Path("id") String id);

    @Cacheable
    @Persistent
    @POST("/stream-api/1/lobbies/leave")
    Observable<Object> leaveLobby();

    /**
     * Example: id "abc" yields GET /stream-api/1/game-sessions/abc; Retrofit URL-encodes the
     * segment and rejects a null id with IllegalArgumentException.
     */
    @Cacheable
    @Persistent
    @GET("/stream-api/1/game-sessions/{id}")
    Observable<GameSession> getGameSession(@Path("id") String id);

    /**
     * Unlike join and delete, this call carries the session id in the request body, not the path.
     */
    @Cacheable
    @POST("/stream-api/1/game-sessions/play")
    Observable<Object> playGameSession(@Body SessionIdHolder body);

    @Cacheable
    @DELETE("/stream-api/1/game-sessions/{sessionId}")
    Observable<Object> deleteGameSession(@Path("sessionId") String sessionId);

    @Cacheable
    @POST("/stream-api/1/game-sessions/{sessionId}/join")
    Observable<Object> joinGameSession(@Path("sessionId") String sessionId, @Body JoinGameRequest body);

    @Observed
    @GET("/stream-api/1/game-sessions/{sessionId}/recent-players")
    Observable<Result2<IdListResults>> getRecentPlayers(@Path("sessionId") String sessionId);
}
