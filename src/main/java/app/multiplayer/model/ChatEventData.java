/*
 * Holds the identifiers carried with a chat event, filled from JSON by Gson through the
 * @SerializedName keys or through the setters, and read back through getters. Parent item fields
 * take priority over the plain item fields only in the two resolved getters, and the competition
 * id can be read raw or wrapped in a GameEvent. Equality, hashing and toString cover all six ids.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.base.GameEvent;

public class ChatEventData {

    @SerializedName("competitionEvent")
    private String competitionId;

    @SerializedName("item")
    private String itemId;

    @SerializedName("itemVersion")
    private String itemVersionId;

    @SerializedName("lobby")
    private String lobbyId;

    @SerializedName("parentItem")
    private String parentItemId;

    @SerializedName("parentItemVersion")
    private String parentItemVersionId;

    public String getCompetitionId() {
        return competitionId;
    }

    public GameEvent getCompetitionEvent() {
        // A null id stays null instead of reaching the GameEvent constructor; otherwise a new
        // GameEvent is built on every call, so two calls never return the same instance.
        return (competitionId == null) ? null : new GameEvent(competitionId);
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemVersionId() {
        return itemVersionId;
    }

    // Falls back to the item when no parent item is set.
    public String getResolvedItemId() {
        // Example: parentItemId "p" with itemId "i" gives "p"; parentItemId null with itemId "i"
        // gives "i"; both null gives null.
        return (parentItemId != null) ? parentItemId : itemId;
    }

    // Falls back to the item version when no parent item version is set.
    public String getResolvedItemVersionId() {
        return (parentItemVersionId != null) ? parentItemVersionId : itemVersionId;
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemVersionId(String itemVersionId) {
        this.itemVersionId = itemVersionId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public void setParentItemVersionId(String parentItemVersionId) {
        this.parentItemVersionId = parentItemVersionId;
    }

    public void setLobbyId(String lobbyId) {
        this.lobbyId = lobbyId;
    }

    @Override
    public String toString() {
        // The labels follow the parent and item split: the parent item fields print as itemId and
        // itemVersionId, and the plain item fields print as gameModeId and gameModeVersionId, the
        // same naming MultiplayerGameStartReference uses.
        return "ChatEventData{" +
                "itemId='" + parentItemId + '\'' +
                ", itemVersionId='" + parentItemVersionId + '\'' +
                ", gameModeId='" + itemId + '\'' +
                ", gameModeVersionId='" + itemVersionId + '\'' +
                ", competitionId='" + competitionId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ChatEventData that = (ChatEventData) o;

        // Compares the raw fields, not the resolved values, so two events that resolve to the same
        // item are unequal if only one of them has the parent item set.
        if (!Objects.equals(parentItemId, that.parentItemId))
            return false;
        if (!Objects.equals(parentItemVersionId, that.parentItemVersionId))
            return false;
        if (!Objects.equals(itemId, that.itemId))
            return false;
        if (!Objects.equals(itemVersionId, that.itemVersionId))
            return false;
        if (!Objects.equals(competitionId, that.competitionId))
            return false;
        return Objects.equals(lobbyId, that.lobbyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentItemId, parentItemVersionId, itemId, itemVersionId, competitionId, lobbyId);
    }
}
