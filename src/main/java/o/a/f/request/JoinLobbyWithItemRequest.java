/*
 * Lobby-join request that extends JoinGameRequest with item, version, competition, player-mode,
 * context, profile-group and lobby fields. Several of these serialize under JSON keys that differ
 * from their Java names, such as gameModeId as "itemId", competitionId as "competitionEvent",
 * startTrackingContext as "context" and groupId as "profileGroupId". The constructor always
 * reaches the parent through its four-argument form, so playroomId stays null. lobbyId and
 * skipLobbyId have no getters and are read only by serialization, equals, hashCode and toString.
 */
package o.a.f.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.DeviceType;
import live.hatch.data.gamesession.PlayerMode;

public class JoinLobbyWithItemRequest extends JoinGameRequest {

    @SerializedName("itemId")
    private final String gameModeId;
    @SerializedName("itemVersionId")
    private final String gameModeVersionId;
    @SerializedName("competitionEvent")
    private final String competitionId;
    @SerializedName("competitionEventDeviceGroup")
    private final String competitionDeviceGroupCode;
    @SerializedName("playerMode")
    private final PlayerMode playerMode;
    @SerializedName("context")
    private final String startTrackingContext;
    @SerializedName("profileGroupId")
    private final String groupId;
    @SerializedName("lobbyId")
    private final String lobbyId;
    @SerializedName("skipLobbyId")
    private final String skipLobbyId;

    public JoinLobbyWithItemRequest(String gameModeId, String gameModeVersionId, String competitionId, String competitionDeviceGroupCode, PlayerMode playerMode, String startTrackingContext, String networkType, String networkSubType, String glowVersion, DeviceType type, String groupId, String lobbyId, String skipLobbyId) {
        // Parent fields are set first. The network arguments sit in the middle of the thirteen
        // parameters, among many other String parameters, so passing them in the wrong positions
        // still compiles.
        super(networkType, networkSubType, glowVersion, type);
        this.gameModeId = gameModeId;
        this.gameModeVersionId = gameModeVersionId;
        this.competitionId = competitionId;
        this.competitionDeviceGroupCode = competitionDeviceGroupCode;
        this.playerMode = playerMode;
        this.startTrackingContext = startTrackingContext;
        this.groupId = groupId;
        this.lobbyId = lobbyId;
        this.skipLobbyId = skipLobbyId;
    }

    public String getCompetitionDeviceGroupCode() {
        return competitionDeviceGroupCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JoinLobbyWithItemRequest that = (JoinLobbyWithItemRequest) o;
        // Inherited network type, subtype, glow version and device type are not compared, so two
        // requests that differ only in those fields are equal.
        return Objects.equals(gameModeId, that.gameModeId) &&
                Objects.equals(gameModeVersionId, that.gameModeVersionId) &&
                Objects.equals(competitionId, that.competitionId) &&
                Objects.equals(competitionDeviceGroupCode, that.competitionDeviceGroupCode) &&
                Objects.equals(startTrackingContext, that.startTrackingContext) &&
                playerMode == that.playerMode &&
                Objects.equals(groupId, that.groupId) &&
                Objects.equals(lobbyId, that.lobbyId) &&
                Objects.equals(skipLobbyId, that.skipLobbyId);
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getGameModeId() {
        return gameModeId;
    }

    public String getGameModeVersionId() {
        return gameModeVersionId;
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal requests always hash alike.
        return Objects.hash(gameModeId, gameModeVersionId, competitionId, competitionDeviceGroupCode, startTrackingContext, playerMode, groupId, lobbyId, skipLobbyId);
    }

    public String getGroupId() {
        return groupId;
    }

    public PlayerMode getPlayerMode() {
        return playerMode;
    }

    public String getStartTrackingContext() {
        return startTrackingContext;
    }

    @Override
    public String toString() {
        // Leaves out the inherited fields, so the string shows only the lobby-specific part of the
        // request.
        return "JoinLobbyWithItemRequest{" +
                "gameModeId='" + gameModeId + '\'' +
                ", gameModeVersionId='" + gameModeVersionId + '\'' +
                ", competitionId='" + competitionId + '\'' +
                ", competitionDeviceGroupCode='" + competitionDeviceGroupCode + '\'' +
                ", startTrackingContext='" + startTrackingContext + '\'' +
                ", playerMode=" + playerMode +
                ", groupId='" + groupId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                ", skipLobbyId='" + skipLobbyId + '\'' +
                '}';
    }
}
