/*
 * Pairs item details with an id string; the one-argument constructor takes that string from the
 * item's name.
 */
package app.multiplayer.model;

import live.hatch.data.item.ItemDetails;

public class ItemSelection {

    private final ItemDetails item;
    private final String itemId;

    public ItemSelection(ItemDetails item) {
        // Calls getName on item, so a null item throws here, whereas the two-argument constructor
        // accepts null.
        this(item, item.getName());
    }

    public ItemSelection(ItemDetails item, String itemId) {
        this.item = item;
        this.itemId = itemId;
    }

    public ItemDetails getItem() {
        return item;
    }
    public String getItemId() {
        return itemId;
    }
}
