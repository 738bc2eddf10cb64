/*
 * Gson-mapped list of ItemDetails under the "items" key, with a no-arg constructor for
 * deserialization and one that takes the list.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.data.item.ItemDetails;

public class ItemDetailsList {

    @SerializedName("items")
    private List<ItemDetails> items;

    public ItemDetailsList() {
    }

    public ItemDetailsList(List<ItemDetails> items) {
        this.items = items;
    }

    public List<ItemDetails> getItems() {
        // A null list falls back to a new empty list that is not kept, so edits to the returned
        // list do not persist.
        return (items == null) ? new ArrayList<>() : items;
    }

    public void setItems(List<ItemDetails> items) {
        this.items = items;
    }

}
