/*
 * Gson-mapped holder for a list of AccessedItem under the "items" key; the no-arg constructor lets
 * Gson create an instance before filling it.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.data.item.AccessedItem;

public class AccessedItemsResponse {

    @SerializedName("items")
    private List<AccessedItem> items;

    public AccessedItemsResponse() {
    }

    public AccessedItemsResponse(List<AccessedItem> items) {
        this.items = items;
    }

    public List<AccessedItem> getItems() {
        // A null list yields a fresh empty ArrayList that is not stored, so callers never see null
        // but anything added to it is lost.
        return (items == null) ? new ArrayList<>() : items;
    }

    public void setItems(List<AccessedItem> items) {
        this.items = items;
    }
}
