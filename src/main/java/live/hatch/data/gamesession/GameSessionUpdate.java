/*
 * Extends the session record with player limits, player and spectator lists and a ready time, and
 * turns the whole update into a LobbyState. The conversion maps the session state to its lobby
 * status, reduces each user list to profile ids, and passes the update itself along.
 */
package live.hatch.data.gamesession;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.social.UserReference;

import org.threeten.bp.ZonedDateTime;

public class GameSessionUpdate extends GameSession {

    /**
     * Stays 0 when the JSON omits the key.
     */
    @SerializedName("minPlayerCount")
    private int minPlayerCount = 0;

    @SerializedName("maxPlayerCount")
    private int maxPlayerCount = 0;

    @SerializedName("players")
    private List<UserReference> players;

    @SerializedName("spectators")
    private List<UserReference> spectators;

    /**
     * Has no SerializedName, so Gson maps it under its field name readyAt. The inherited parcel
     * code writes only GameSession fields, so this value is not carried through a parcel.
     */
    private ZonedDateTime readyAt;

    /**
     * Returns null for a null list, otherwise the non-null profile ids in order; for example,
     * three references whose second has no profile id give a two-element list. The elements
     * themselves must be non-null.
     */
    private List<String> mapToIds(Collection<UserReference> list) {
        if(list == null) return null;
        List<String> ids = new ArrayList<>(list.size());
        for(UserReference ref : list) {
            if(ref.getProfileId() != null)
                ids.add(ref.getProfileId());
        }

        return ids;
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    public int getMinPlayerCount() {
        return minPlayerCount;
    }

    public List<UserReference> getPlayers() {
        return players;
    }

    public List<UserReference> getSpectators() {
        return spectators;
    }

    /**
     * Adds the five fields declared here to the base comparison; the getClass check keeps a plain
     * GameSession from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GameSessionUpdate that = (GameSessionUpdate) o;
        return minPlayerCount == that.minPlayerCount &&
                maxPlayerCount == that.maxPlayerCount &&
                Objects.equals(players, that.players) &&
                Objects.equals(spectators, that.spectators) &&
                Objects.equals(readyAt, that.readyAt);
    }

    public void setMaxPlayerCount(int maxPlayerCount) {
        this.maxPlayerCount = maxPlayerCount;
    }

    public void setMinPlayerCount(int minPlayerCount) {
        this.minPlayerCount = minPlayerCount;
    }

    public void setPlayers(List<UserReference> players) {
        this.players = players;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), minPlayerCount, maxPlayerCount, players, spectators, readyAt);
    }

    public void setSpectators(List<UserReference> spectators) {
        this.spectators = spectators;
    }

    /**
     * Lists only the fields declared here, not the inherited session fields.
     */
    @Override
    public String toString() {
        return "GameSessionUpdate{" +
                "minPlayerCount=" + minPlayerCount +
                ", maxPlayerCount=" + maxPlayerCount +
                ", players=" + players +
                ", spectators=" + spectators +
                ", readyAt=" + readyAt +
                '}';
    }

    /**
     * A null state gives a null lobby state, and otherwise the state is mapped, so ENDED becomes
     * IN_GAME. This update itself, not a copy, is passed as the session argument.
     */
    public LobbyState toLobbyState() {
        final GameSession.State sessionState = getState();
        final LobbyState.State lobbyState = sessionState == null ? null : sessionState.toLobbyStatus();
        final List<String> playerIds = mapToIds(players);
        final List<String> spectatorIds = mapToIds(spectators);
        return new LobbyState(lobbyState, getItemId(), getItemVersion(), getId(), playerIds, spectatorIds, minPlayerCount, maxPlayerCount, this, readyAt);
    }
}
