/*
 * Snapshot of a ProfileGroup taken for starting a game: the group and lobby ids, the item and game
 * mode ids with their versions, the member count and an optional GameEvent. The public constructor
 * reads everything from the group once, so later changes to that group are not reflected here.
 * MultiplayerGameStart reads the ids, the event and the member count from this object. equals,
 * hashCode and toString cover all eight fields.
 */
package app.multiplayer.model;

import java.util.Objects;

import live.hatch.base.GameEvent;
import live.hatch.data.multiplayer.ProfileGroup;

public class MultiplayerGameStartReference {

    private final String groupId, lobbyId;
    private final String itemId, itemVersionId;
    private final String gameModeId, gameModeVersionId;
    /**
     * Captured once at construction; MultiplayerGameStart later compares it with the game mode's
     * getMaxImageCount.
     */
    private final int memberCount;
    private final GameEvent gameEvent;

    public MultiplayerGameStartReference(ProfileGroup profileGroup) {
        // The names shift here: the group's effective parent item and effective item version
        // become itemId and itemVersionId, while the group's item and item version become
        // gameModeId and gameModeVersionId.
        this (profileGroup.getId(),
                profileGroup.getLobby(),
                profileGroup.getEffectiveParentItem(),
                profileGroup.getEffectiveItemVersion(),
                profileGroup.getItem(),
                profileGroup.getItemVersion(),
                profileGroup.getMemberCount(),
                parseGameEvent(profileGroup));
    }

    private MultiplayerGameStartReference(String groupId, String lobbyId, String itemId, String itemVersionId, String gameModeId, String gameModeVersionId, int memberCount, GameEvent gameEvent) {
        this.groupId = groupId;
        this.lobbyId = lobbyId;
        this.itemId = itemId;
        this.itemVersionId = itemVersionId;
        this.gameModeId = gameModeId;
        this.gameModeVersionId = gameModeVersionId;
        this.memberCount = memberCount;
        this.gameEvent = gameEvent;
    }

    private static GameEvent parseGameEvent(ProfileGroup profileGroup) {
        String gameEventSerialized = profileGroup.getCompetitionEvent();
        // A missing competition event yields null rather than a GameEvent, so callers of
        // getGameEvent must handle null.
        return (gameEventSerialized == null) ? null : new GameEvent(gameEventSerialized);
    }

    public GameEvent getGameEvent() {
        return gameEvent;
    }

    public String getGameModeId() {
        return gameModeId;
    }

    public String getGameModeVersionId() {
        return gameModeVersionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemVersionId() {
        return itemVersionId;
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MultiplayerGameStartReference that = (MultiplayerGameStartReference) o;

        // Tests the int first as a quick early exit, then each id with Objects.equals, which
        // treats two nulls as equal.
        if (memberCount != that.memberCount)
            return false;
        if (!Objects.equals(groupId, that.groupId))
            return false;
        if (!Objects.equals(lobbyId, that.lobbyId))
            return false;
        if (!Objects.equals(itemId, that.itemId))
            return false;
        if (!Objects.equals(itemVersionId, that.itemVersionId))
            return false;
        if (!Objects.equals(gameModeId, that.gameModeId))
            return false;
        if (!Objects.equals(gameModeVersionId, that.gameModeVersionId))
            return false;
        return Objects.equals(gameEvent, that.gameEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, lobbyId, itemId, itemVersionId, gameModeId, gameModeVersionId, memberCount, gameEvent);
    }

    @Override
    public String toString() {
        return "MultiplayerGameStartReference{" +
                "groupId='" + groupId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemVersionId='" + itemVersionId + '\'' +
                ", gameModeId='" + gameModeId + '\'' +
                ", gameModeVersionId='" + gameModeVersionId + '\'' +
                ", memberCount=" + memberCount +
                ", gameEvent=" + gameEvent +
                '}';
    }
}
