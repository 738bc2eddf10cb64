/*
 * Immutable set of settings for a game: name, screen and video orientation, ids, game mode, player
 * mode, lobby and group, player limit and rendering flags. withClientId and withLobbyId return
 * copies with one value changed, and toSessionConnectOptions hands a connection-related subset to
 * SessionConnectOptions. The object moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and a
 * leading version number lets the reader reject parcels with another layout.
 */
package live.hatch.data.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import live.hatch.base.GameEvent;
import live.hatch.data.Orientation;
import live.hatch.data.gamesession.PlayerMode;
import live.hatch.data.gamesession.SessionConnectOptions;
import live.hatch.data.multiplayer.GameModeReference;

public class OngoingGame implements Parcelable {

    //region main properties
    private final String name;
    /**
     * Must be non-null when writing to a parcel, since writeToParcel calls getIntValue on it
     * without a check.
     */
    private final Orientation orientation;
    /**
     * May be null; the parcel code writes null as 0 and reads it back through
     * Orientation.fromNullable.
     */
    private final Orientation videoOrientation;
    private final String clientId;
    private final String gameId;
    /**
     * The getGameMode* helpers dereference this without a null check, so it must be non-null for
     * them; the parcel fallback path assigns an empty GameModeReference rather than null.
     */
    private final GameModeReference gameMode;
    private final boolean useNativeBackButton;
    private final boolean progressSupported;
    private final String controllerUserId;
    private final GameEvent gameEvent;
    /**
     * Null means no stage code, which is exactly what hasStageDeviceGroupCode tests.
     */
    private final String stageDeviceGroupCode;
    /**
     * Written to a parcel through getIntValue, so it must be non-null there; the parcel fallback
     * path sets PlayerMode.PLAYER.
     */
    private final PlayerMode playerMode;
    private final String lobbyId;
    private final String groupId;
    private final int maxPlayerCount;
    private final boolean enableMSAA;
    //endregion

    private static final int PARCEL_VERSION = 12;

    public boolean hasStageDeviceGroupCode() {
        return stageDeviceGroupCode != null;
    }

    /**
     * Stores the arguments as given, with no null checks; the parameter order differs from the
     * field order, with playerMode right after gameMode.
     */
    public OngoingGame(String name, Orientation orientation, Orientation videoOrientation, String clientId, String gameId, GameModeReference gameMode, PlayerMode playerMode, boolean useNativeBackButton, boolean progressSupported, String controllerUserId, GameEvent gameEvent, String stageDeviceGroupCode, String lobbyId, String groupId, int maxPlayerCount, boolean enableMSAA) {
        this.name = name;
        this.orientation = orientation;
        this.videoOrientation = videoOrientation;
        this.clientId = clientId;
        this.gameId = gameId;
        this.gameMode = gameMode;
        this.useNativeBackButton = useNativeBackButton;
        this.progressSupported = progressSupported;
        this.controllerUserId = controllerUserId;
        this.gameEvent = gameEvent;
        this.stageDeviceGroupCode = stageDeviceGroupCode;
        this.playerMode = playerMode;
        this.lobbyId = lobbyId;
        this.groupId = groupId;
        this.maxPlayerCount = maxPlayerCount;
        this.enableMSAA = enableMSAA;
    }

    public boolean isUseNativeBackButton() {
        return useNativeBackButton;
    }

    /**
     * Builds the options from six fields: mode, event, stage code, player mode, group and lobby.
     * Name, ids, orientations and display flags are not carried over.
     */
    public SessionConnectOptions toSessionConnectOptions() {
        return new SessionConnectOptions(gameMode, gameEvent, stageDeviceGroupCode, playerMode, groupId, lobbyId);
    }

    /**
     * Returns a new instance that copies every field except clientId, leaving the original
     * unchanged; both with-methods list all constructor arguments and must follow any change to
     * the constructor.
     */
    public OngoingGame withClientId(String clientId) {
        return new OngoingGame(this.name, this.orientation, this.videoOrientation, clientId,
                this.gameId, this.gameMode, this.playerMode, this.useNativeBackButton,
                this.progressSupported, this.controllerUserId, this.gameEvent, this.stageDeviceGroupCode,
                this.lobbyId, this.groupId, this.maxPlayerCount, this.enableMSAA);
    }

    public OngoingGame withLobbyId(String updatedLobbyId) {
        return new OngoingGame(this.name, this.orientation, this.videoOrientation, this.clientId,
                this.gameId, this.gameMode, this.playerMode, this.useNativeBackButton,
                this.progressSupported, this.controllerUserId, this.gameEvent, this.stageDeviceGroupCode,
                updatedLobbyId, this.groupId, this.maxPlayerCount, this.enableMSAA);
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the event's competition id, or null when gameEvent is null.
     */
    public String getGameEventName() {
        return gameEvent == null ? null : gameEvent.getCompetitionId();
    }

    public String getControllerUserId() {
        return controllerUserId;
    }

    public GameEvent getGameEvent() {
        return gameEvent;
    }

    /**
     * Value equality over all sixteen fields: enums by identity, the rest with Objects.equals, so
     * null matches null. hashCode hashes the same sixteen fields, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OngoingGame that = (OngoingGame) o;
        return useNativeBackButton == that.useNativeBackButton &&
                progressSupported == that.progressSupported &&
                maxPlayerCount == that.maxPlayerCount &&
                enableMSAA == that.enableMSAA &&
                Objects.equals(name, that.name) &&
                orientation == that.orientation &&
                videoOrientation == that.videoOrientation &&
                Objects.equals(clientId, that.clientId) &&
                Objects.equals(gameId, that.gameId) &&
                Objects.equals(gameMode, that.gameMode) &&
                Objects.equals(lobbyId, that.lobbyId) &&
                Objects.equals(groupId, that.groupId) &&
                Objects.equals(controllerUserId, that.controllerUserId) &&
                Objects.equals(gameEvent, that.gameEvent) &&
                Objects.equals(stageDeviceGroupCode, that.stageDeviceGroupCode) &&
                playerMode == that.playerMode;
    }

    public String getGameId() {
        return gameId;
    }

    public GameModeReference getGameMode() {
        return gameMode;
    }

    /**
     * Reads gameMode without a null check, as do the other getGameMode* helpers below.
     */
    public String getGameModeName() {
        return gameMode.getItemId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, orientation, videoOrientation, clientId, gameId, gameMode, useNativeBackButton, lobbyId, groupId, progressSupported, controllerUserId, gameEvent, stageDeviceGroupCode, playerMode, maxPlayerCount, enableMSAA);
    }

    public String getGameModeId() {
        return gameMode.getItemVersionId();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The value comes straight from gameMode.getParentItemIdOrItemId; no URL is built here.
     */
    public String getGameModeIconUrl() {
        return gameMode.getParentItemIdOrItemId();
    }

    public String getGameModeThumbnailUrl() {
        return gameMode.getParentItemVersionIdOrItemVersionId();
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    public String getName() {
        return name;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "OngoingGame{" +
                "name='" + name + '\'' +
                ", orientation=" + orientation +
                ", videoOrientation=" + videoOrientation +
                ", clientId='" + clientId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameMode=" + gameMode +
                ", useNativeBackButton=" + useNativeBackButton +
                ", lobbyId='" + lobbyId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", progressSupported=" + progressSupported +
                ", controllerUserId='" + controllerUserId + '\'' +
                ", gameEvent=" + gameEvent +
                ", stageDeviceGroupCode='" + stageDeviceGroupCode + '\'' +
                ", playerMode=" + playerMode +
                ", maxPlayerCount=" + maxPlayerCount +
                ", enableMSAA=" + enableMSAA +
                '}';
    }

    public PlayerMode getPlayerMode() {
        return playerMode;
    }

    public String getStageDeviceGroupCode() {
        return stageDeviceGroupCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the version, then each field in a fixed order that the Parcel constructor reads back
     * one for one. Booleans go out as 1 or 0 ints, except enableMSAA, which is a byte. orientation
     * and playerMode are written through getIntValue without a null check.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PARCEL_VERSION);
        dest.writeString(this.name);
        dest.writeInt(this.orientation.getIntValue());
        // A null videoOrientation becomes 0, which the reader passes to Orientation.fromNullable.
        dest.writeInt(this.videoOrientation == null ? 0 : this.videoOrientation.getIntValue());
        dest.writeString(this.clientId);
        dest.writeString(this.gameId);
        // Nested parcelables carry their own layout and are read back with their own class loader.
        dest.writeParcelable(this.gameMode, flags);
        dest.writeInt(this.useNativeBackButton ? 1 : 0);
        dest.writeInt(this.progressSupported ? 1 : 0);
        dest.writeString(this.controllerUserId);
        dest.writeParcelable(this.gameEvent, flags);
        dest.writeString(this.stageDeviceGroupCode);
        dest.writeInt(this.playerMode.getIntValue());
        dest.writeString(this.lobbyId);
        dest.writeString(this.groupId);
        dest.writeInt(this.maxPlayerCount);
        dest.writeByte((byte) (enableMSAA ? 1 : 0));
    }

    public Orientation getVideoOrientation() {
        return videoOrientation;
    }

    public boolean isEnableMSAA() {
        return enableMSAA;
    }

    /**
     * Reads a parcel produced by writeToParcel. Example: a parcel whose first int is 11 fails the
     * check against 12, and nothing else is read. The object then comes back with null strings and
     * orientations, false flags, a player count of 0, PLAYER mode and an empty GameModeReference.
     */
    public OngoingGame(Parcel in) {
        int version = in.readInt();
        // Unknown parcel version: fall back to defaults instead of reading the rest
        if(version != PARCEL_VERSION) {
            name = null;
            orientation = null;
            videoOrientation = null;
            clientId = null;
            gameId = null;
            gameMode = new GameModeReference();
            useNativeBackButton = false;
            progressSupported = false;
            controllerUserId = null;
            gameEvent = null;
            stageDeviceGroupCode = null;
            playerMode = PlayerMode.PLAYER;
            lobbyId = null;
            groupId = null;
            maxPlayerCount = 0;
            enableMSAA = false;
            return;
        }
        this.name = in.readString();
        // orientation goes through Orientation.from while videoOrientation uses fromNullable,
        // matching the writer, which maps only a null videoOrientation to 0.
        this.orientation = Orientation.from(in.readInt());
        this.videoOrientation = Orientation.fromNullable(in.readInt());
        this.clientId = in.readString();
        this.gameId = in.readString();
        this.gameMode = in.readParcelable(GameModeReference.class.getClassLoader());
        // Any nonzero int counts as true, matching the 1 or 0 that writeToParcel writes.
        this.useNativeBackButton = in.readInt() != 0;
        this.progressSupported = in.readInt() != 0;
        this.controllerUserId = in.readString();
        this.gameEvent = in.readParcelable(GameEvent.class.getClassLoader());
        this.stageDeviceGroupCode = in.readString();
        this.playerMode = PlayerMode.from(in.readInt());
        this.lobbyId = in.readString();
        this.groupId = in.readString();
        this.maxPlayerCount = in.readInt();
        // Must stay a byte read to match the writeByte in writeToParcel.
        this.enableMSAA = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from parcels.
     */
    public static final Creator<OngoingGame> CREATOR = new Creator<OngoingGame>() {
        @Override
        public OngoingGame createFromParcel(Parcel in) {
            return new OngoingGame(in);
        }

        @Override
        public OngoingGame[] newArray(int size) {
            return new OngoingGame[size];
        }
    };



    public boolean isProgressSupported() {
        return progressSupported;
    }
}
