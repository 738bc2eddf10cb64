/*
 * Carries the immutable choices for joining a game session: the game mode, an optional event, a
 * competition device group code, whether to join as player or spectator, and optional group and
 * lobby ids. It is Parcelable, and the Parcel constructor reads fields in the order writeToParcel
 * writes them. It offers two comparisons: equals, which needs an equal game mode, and matches,
 * which only needs the game modes to match by item. Getters derive ids from the game mode and the
 * event without storing them.
 */
package live.hatch.data.gamesession;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Objects;

import live.hatch.base.GameEvent;
import live.hatch.data.multiplayer.GameModeReference;

public class SessionConnectOptions implements Parcelable {

    private final GameModeReference gameMode;
    private final GameEvent gameEvent;
    private final String competitionDeviceGroupCode;
    private final PlayerMode playerMode;
    private final String groupId;
    private final String lobbyId;

    public SessionConnectOptions(GameModeReference gameMode, GameEvent gameEvent, String competitionDeviceGroupCode, PlayerMode playerMode, String groupId, String lobbyId) {
        this.gameMode = gameMode;
        this.gameEvent = gameEvent;
        this.competitionDeviceGroupCode = competitionDeviceGroupCode;
        this.playerMode = playerMode;
        this.groupId = groupId;
        this.lobbyId = lobbyId;
        // Logs the group id at debug level on every construction through this constructor.
        Log.d("ConnOpts", "Group id: " + groupId);
    }

    public SessionConnectOptions(Parcel in) {
        gameMode = in.readParcelable(GameModeReference.class.getClassLoader());
        gameEvent = in.readParcelable(GameEvent.class.getClassLoader());
        competitionDeviceGroupCode = in.readString();
        // PlayerMode.from resolves the int that writeToParcel wrote; the read order here must
        // mirror that method exactly.
        playerMode = PlayerMode.from(in.readInt());
        groupId = in.readString();
        lobbyId = in.readString();
    }

    /**
     * Looser than equals: game modes are compared with matchesItem instead of equals, while every
     * other field must be equal. A null argument gives false, but this object's gameMode must be
     * non-null or the call throws NullPointerException.
     */
    public boolean matches(SessionConnectOptions hco) {
        if (hco == null) return false;
        return gameMode.matchesItem(hco.getGameMode())
                && Objects.equals(gameEvent, hco.gameEvent)
                && Objects.equals(competitionDeviceGroupCode, hco.competitionDeviceGroupCode)
                && playerMode == hco.playerMode
                && Objects.equals(groupId, hco.groupId)
                && Objects.equals(lobbyId, hco.lobbyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompetitionDeviceGroupCode() {
        return competitionDeviceGroupCode;
    }

    public String getGameEventId() {
        // Null when no event was given; otherwise the event's competition id.
        return gameEvent == null ? null : gameEvent.getCompetitionId();
    }

    public GameEvent getGameEvent() {
        return gameEvent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionConnectOptions that = (SessionConnectOptions) o;

        if (!Objects.equals(gameMode, that.gameMode)) return false;
        if (!Objects.equals(gameEvent, that.gameEvent)) return false;
        if (!Objects.equals(competitionDeviceGroupCode, that.competitionDeviceGroupCode))
            return false;
        if (playerMode != that.playerMode) return false;
        if (!Objects.equals(groupId, that.groupId)) return false;
        return Objects.equals(lobbyId, that.lobbyId);
    }

    public GameModeReference getGameMode() {
        return gameMode;
    }

    /**
     * gameMode must be non-null here and in the other game mode getters, since each dereferences
     * it.
     */
    public String getGameModeId() {
        return gameMode.getItemId();
    }

    public String getGameModeSlug() {
        return gameMode.getItemVersionId();
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal options hash alike.
        return Objects.hash(gameMode, gameEvent, competitionDeviceGroupCode, playerMode, groupId, lobbyId);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGameModeType() {
        return gameMode.getParentItemIdOrItemId();
    }

    public String getGameModeRegion() {
        return gameMode.getParentItemVersionIdOrItemVersionId();
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public PlayerMode getPlayerMode() {
        return playerMode;
    }

    @Override
    public String toString() {
        return "SessionConnectOptions{" +
                "gameMode=" + gameMode +
                ", gameEvent=" + gameEvent +
                ", competitionDeviceGroupCode='" + competitionDeviceGroupCode + '\'' +
                ", playerMode=" + playerMode +
                ", groupId='" + groupId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gameMode, flags);
        dest.writeParcelable(gameEvent, flags);
        dest.writeString(competitionDeviceGroupCode);
        // playerMode must be non-null when parceling, since its int value is read directly; a null
        // throws NullPointerException.
        dest.writeInt(playerMode.getIntValue());
        dest.writeString(groupId);
        dest.writeString(lobbyId);
    }

    public static final Creator<SessionConnectOptions> CREATOR = new Creator<SessionConnectOptions>() {
        @Override
        public SessionConnectOptions createFromParcel(Parcel in) {
            return new SessionConnectOptions(in);
        }

        @Override
        public SessionConnectOptions[] newArray(int size) {
            return new SessionConnectOptions[size];
        }
    };
}
