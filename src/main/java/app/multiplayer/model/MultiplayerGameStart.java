/*
 * Describes a multiplayer game about to start: the group and lobby, the item and its game mode, an
 * optional GameEvent, and whether the start may go ahead at once. The public constructor copies
 * the ids and the event from a MultiplayerGameStartReference and computes the start flag from the
 * reference's member count and the game mode. The private constructor only assigns. All fields are
 * final, and equals, hashCode and toString cover all six.
 */
package app.multiplayer.model;

import java.util.Objects;

import live.hatch.base.GameEvent;
import live.hatch.data.item.ItemDetails;

public class MultiplayerGameStart {

    private final String groupId, lobbyId;
    private final ItemDetails item;
    private final ItemDetails gameMode;
    private final boolean shouldStartImmediately;
    private final GameEvent gameEvent;

    public MultiplayerGameStart(MultiplayerGameStartReference gameStartReference, ItemDetails item, ItemDetails gameMode) {
        // Both gameStartReference and gameMode are dereferenced while the arguments are built, so
        // neither may be null; item is passed through without a check.
        this(gameStartReference.getGroupId(),
                gameStartReference.getLobbyId(),
                item,
                gameMode,
                canStartImmediately(gameStartReference, gameMode),
                gameStartReference.getGameEvent());
    }

    private MultiplayerGameStart(String groupId, String lobbyId, ItemDetails item, ItemDetails gameMode, boolean shouldStartImmediately, GameEvent gameEvent) {
        this.groupId = groupId;
        this.lobbyId = lobbyId;
        this.item = item;
        this.gameMode = gameMode;
        this.shouldStartImmediately = shouldStartImmediately;
        this.gameEvent = gameEvent;
    }

    // True when the mode's count is at most one or the group already has at least that many members.
    private static boolean canStartImmediately(MultiplayerGameStartReference gameStartReference, ItemDetails gameMode) {
        // Example: with getMaxImageCount at 4, 3 members give false and 4 or 5 members give true;
        // a count of 1, 0 or below gives true whatever the member count.
        return gameMode.getMaxImageCount() <= 1 || gameStartReference.getMemberCount() >= gameMode.getMaxImageCount();
    }

    public GameEvent getGameEvent() {
        return gameEvent;
    }

    public ItemDetails getGameMode() {
        return gameMode;
    }

    public String getGroupId() {
        return groupId;
    }

    public ItemDetails getItem() {
        return item;
    }

    public String getLobbyId() {
        return lobbyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MultiplayerGameStart that = (MultiplayerGameStart) o;

        if (shouldStartImmediately != that.shouldStartImmediately)
            return false;
        if (!Objects.equals(groupId, that.groupId))
            return false;
        if (!Objects.equals(lobbyId, that.lobbyId))
            return false;
        if (!Objects.equals(item, that.item))
            return false;
        if (!Objects.equals(gameMode, that.gameMode))
            return false;
        return Objects.equals(gameEvent, that.gameEvent);
    }

    /**
     * The value is fixed at construction and does not change if the group later gains members.
     */
    public boolean getShouldStartImmediately() {
        return shouldStartImmediately;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, lobbyId, item, gameMode, shouldStartImmediately, gameEvent);
    }

    @Override
    public String toString() {
        return "MultiplayerGameStart{" +
                "groupId='" + groupId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                ", item=" + item +
                ", gameMode=" + gameMode +
                ", shouldStartImmediately=" + shouldStartImmediately +
                ", gameEvent=" + gameEvent +
                '}';
    }
}
