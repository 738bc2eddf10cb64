/*
 * Holds one game lobby's state: its id, lifecycle State, the item and item version being played,
 * the session id, the player and spectator id lists, the player count bounds, and an optional
 * ready GameSession with its ready time. Gson maps the annotated fields from JSON, and Parcelable
 * support lets the object be written to and rebuilt from an Android Parcel; the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. copy and withState build
 * shallow copies, so the lists and the ready session stay shared with the source. The nested State
 * enum gives each lifecycle value a fixed int for parceling.
 */
package live.hatch.data.gamesession;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class LobbyState implements Parcelable {

    @SerializedName("_id")
    private String lobbyId;

    @SerializedName("state")
    private State state;

    @SerializedName("item")
    private String itemId;

    @SerializedName("itemVersion")
    private String itemVersionId;

    @SerializedName("session")
    private String sessionId;

    @SerializedName("players")
    private List<String> playerIds;

    @SerializedName("spectators")
    private List<String> spectatorIds;

    @SerializedName("minPlayerCount")
    private int minPlayerCount;

    @SerializedName("maxPlayerCount")
    private int maxPlayerCount;

    /**
     * Set through setReadySession, which stamps this lobby's id onto the session before storing
     * it.
     */
    @SerializedName("localReadySession")
    private GameSession readySession = null;

    /**
     * Travels through a Parcel as whole epoch seconds, so fractions of a second and the original
     * zone are lost on the way back.
     */
    private ZonedDateTime readyAt = null;

    public LobbyState() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing either side alone shifts
     * every later field. A null state was written as 0, so State.from receives 0, which no
     * constant carries.
     */
    public LobbyState(Parcel in) {
        lobbyId = in.readString();
        state = State.from(in.readInt());
        itemId = in.readString();
        itemVersionId = in.readString();
        sessionId = in.readString();
        playerIds = in.createStringArrayList();
        spectatorIds = in.createStringArrayList();
        minPlayerCount = in.readInt();
        maxPlayerCount = in.readInt();
        readySession = in.readParcelable(GameSession.class.getClassLoader());

        boolean hasDate = in.readByte() != (byte) 0x00;
        if (hasDate) {
            // The zone comes from the device default, not the zone that was written, so a round
            // trip can give the same instant but a ZonedDateTime that does not equal the original.
            readyAt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(in.readLong()), ZoneId.systemDefault());
        }
    }

    /**
     * Leaves lobbyId null; call setLobbyId before setReadySession so that a later ready session
     * receives the id.
     */
    public LobbyState(State state, String itemId, String itemVersionId, String sessionId, List<String> playerIds, List<String> spectatorIds, int minPlayerCount, int maxPlayerCount, GameSession readySession, ZonedDateTime readyAt) {
        this.state = state;
        this.itemId = itemId;
        this.itemVersionId = itemVersionId;
        this.sessionId = sessionId;
        this.playerIds = playerIds;
        this.spectatorIds = spectatorIds;
        this.minPlayerCount = minPlayerCount;
        this.maxPlayerCount = maxPlayerCount;
        this.readySession = readySession;
        this.readyAt = readyAt;
    }

    /**
     * Only the state and the two counts are set; every other field stays null, and the player
     * count reads as 0.
     */
    public LobbyState(State state, int minPlayerCount, int maxPlayerCount) {
        this.state = state;
        this.minPlayerCount = minPlayerCount;
        this.maxPlayerCount = maxPlayerCount;
    }

    /**
     * Shallow copy: the player and spectator lists, the ready session and readyAt are the same
     * objects as in ls, so mutating a list through one lobby shows in the other.
     */
    public LobbyState(LobbyState ls) {
        this.lobbyId = ls.getLobbyId();
        this.state = ls.getState();
        this.itemId = ls.getItemId();
        this.itemVersionId = ls.getItemVersionId();
        this.sessionId = ls.getSessionId();
        this.playerIds = ls.getPlayerIds();
        this.spectatorIds = ls.getSpectatorIds();
        this.minPlayerCount = ls.getMinPlayerCount();
        this.maxPlayerCount = ls.getMaxPlayerCount();
        this.readySession = ls.getReadySession();
        this.readyAt = ls.getReadyAt();
    }

    public void setPlayerIds(List<String> playerIds) {
        this.playerIds = playerIds;
    }

    /**
     * Stamps the current lobbyId onto the session before storing it, so setLobbyId must come
     * first; a later setLobbyId does not update a session already stored. Passing null clears the
     * session.
     */
    public void setReadySession(GameSession readySession) {
        if (readySession != null) {
            readySession.setLobbyId(getLobbyId());
        }
        this.readySession = readySession;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSpectatorIds(List<String> spectatorIds) {
        this.spectatorIds = spectatorIds;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Returns a new lobby with the given state and leaves this one unchanged, though the copy
     * still shares its lists and session with this lobby.
     */
    public LobbyState withState(State state) {
        LobbyState ls = copy();
        ls.setState(state);
        return ls;
    }

    public LobbyState copy() {
        return new LobbyState(this);
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemVersionId() {
        return itemVersionId;
    }

    /**
     * Compares every field, readyAt's zone included, using the same fields that hashCode hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LobbyState that = (LobbyState) o;

        if (minPlayerCount != that.minPlayerCount) return false;
        if (maxPlayerCount != that.maxPlayerCount) return false;
        if (!Objects.equals(lobbyId, that.lobbyId)) return false;
        if (state != that.state) return false;
        if (!Objects.equals(itemId, that.itemId)) return false;
        if (!Objects.equals(itemVersionId, that.itemVersionId))
            return false;
        if (!Objects.equals(sessionId, that.sessionId)) return false;
        if (!Objects.equals(playerIds, that.playerIds)) return false;
        if (!Objects.equals(spectatorIds, that.spectatorIds))
            return false;
        if (!Objects.equals(readySession, that.readySession)) return false;
        return Objects.equals(readyAt, that.readyAt);
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    public int getMinPlayerCount() {
        return minPlayerCount;
    }

    public int getPlayerCount() {
        // A null player list counts as 0 players.
        return playerIds == null ? 0 : playerIds.size();
    }

    @Override
    public int hashCode() {
        return Objects.hash(lobbyId, state, itemId, itemVersionId, sessionId, playerIds, spectatorIds, minPlayerCount, maxPlayerCount, readySession, readyAt);
    }

    public List<String> getPlayerIds() {
        return playerIds;
    }

    public ZonedDateTime getReadyAt() {
        return readyAt;
    }

    public GameSession getReadySession() {
        return readySession;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<String> getSpectatorIds() {
        return spectatorIds;
    }

    public State getState() {
        return state;
    }

    /**
     * True while fewer players have joined than minPlayerCount; maxPlayerCount plays no part. With
     * min 2 and one player it returns true, and with two players it returns false even if max is
     * 4.
     */
    public boolean isNotFull() {
        return getPlayerCount() < minPlayerCount;
    }

    /**
     * True when either bound exceeds one: min 1 and max 4 gives true, min 1 and max 1 gives false.
     */
    public boolean allowsMultiplayer() {
        return minPlayerCount > 1 || maxPlayerCount > 1;
    }

    @Override
    public String toString() {
        return "LobbyState{" +
                "id='" + lobbyId + '\'' +
                ", state=" + state +
                ", itemId='" + itemId + '\'' +
                ", itemVersionId='" + itemVersionId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", playerIds=" + playerIds +
                ", spectatorIds=" + spectatorIds +
                ", minPlayerCount=" + minPlayerCount +
                ", maxPlayerCount=" + maxPlayerCount +
                ", readySession=" + readySession +
                ", readyAt=" + readyAt +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLobbyId(String lobbyId) {
        this.lobbyId = lobbyId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lobbyId);
        // A null state is written as 0, the value that NULL_INT_VALUE names and that no constant
        // uses.
        dest.writeInt(state == null ? 0 : state.getIntValue());
        dest.writeString(itemId);
        dest.writeString(itemVersionId);
        dest.writeString(sessionId);
        dest.writeStringList(playerIds);
        dest.writeStringList(spectatorIds);
        dest.writeInt(minPlayerCount);
        dest.writeInt(maxPlayerCount);
        dest.writeParcelable(readySession, flags);

        // Presence flag, followed by the epoch seconds when set
        if (readyAt == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            // toEpochSecond drops the nanoseconds and the zone; only the instant, to the second,
            // survives.
            dest.writeLong(readyAt.toEpochSecond());
        }
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<LobbyState> CREATOR = new Creator<LobbyState>() {
        @Override
        public LobbyState createFromParcel(Parcel in) {
            return new LobbyState(in);
        }

        @Override
        public LobbyState[] newArray(int size) {
            return new LobbyState[size];
        }
    };

    public void setItemVersionId(String itemVersionId) {
        this.itemVersionId = itemVersionId;
    }

    public void setMaxPlayerCount(int maxPlayerCount) {
        this.maxPlayerCount = maxPlayerCount;
    }

    public void setMinPlayerCount(int minPlayerCount) {
        this.minPlayerCount = minPlayerCount;
    }

    /**
     * Lifecycle of a lobby. Gson maps each constant by its SerializedName, while Parcels carry the
     * int values 1 to 4.
     */
    public enum State implements IntValueProvider {
        @SerializedName("FAILED")
        FAILED(1),

        @SerializedName("LOOKING_FOR_PLAYERS")
        LOOKING_FOR_PLAYERS(2),

        @SerializedName("WAITING_SERVER")
        WAITING_SERVER(3),

        @SerializedName("IN_GAME")
        IN_GAME(4);

        /**
         * Int that stands for a missing state; it must stay distinct from every constant's value,
         * here 1 to 4.
         */
        public static final int NULL_INT_VALUE = 0;

        private final int intValue;

        State(int value) {
            this.intValue = value;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        /**
         * Looks up the constant whose int equals value through IntValueLookup, passing null as the
         * fallback.
         */
        public static State from(int value) {
            return IntValueLookup.find(values(), value, null);
        }
    }
}
