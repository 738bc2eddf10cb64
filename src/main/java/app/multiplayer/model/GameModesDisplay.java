/*
 * Bundles an item, the list of its game modes and an in-user-group flag into one value with final
 * fields. The constructor stores all three as given. equals, hashCode and toString cover all
 * three.
 */
package app.multiplayer.model;

import java.util.List;
import java.util.Objects;

import live.hatch.data.item.ItemDetails;

public class GameModesDisplay {

    private final boolean inUserGroup;
    private final List<ItemDetails> gameModes;
    private final ItemDetails itemDetails;

    public GameModesDisplay(ItemDetails itemDetails, List<ItemDetails> gameModes, boolean inUserGroup) {
        this.itemDetails = itemDetails;
        // The list is kept by reference, and getGameModes returns that same reference, so changes
        // a caller makes to the list show through this object and alter its equals and hashCode
        // results.
        this.gameModes = gameModes;
        this.inUserGroup = inUserGroup;
    }

    public List<ItemDetails> getGameModes() {
        return gameModes;
    }

    public ItemDetails getItemDetails() {
        return itemDetails;
    }

    public boolean getInUserGroup() {
        return inUserGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GameModesDisplay that = (GameModesDisplay) o;

        if (inUserGroup != that.inUserGroup)
            return false;
        if (!Objects.equals(itemDetails, that.itemDetails))
            return false;
        return Objects.equals(gameModes, that.gameModes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemDetails, gameModes, inUserGroup);
    }

    @Override
    public String toString() {
        return "GameModesDisplay{" +
                "itemDetails=" + itemDetails +
                ", gameModes=" + gameModes +
                ", inUserGroup=" + inUserGroup +
                '}';
    }
}
