/*
 * Gson-mapped envelope holding a single ItemDetails under the "item" key; getItem returns null
 * when that key is absent.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.item.ItemDetails;

public class ItemResponse {

    @SerializedName("item")
    private ItemDetails item;

    public ItemDetails getItem() {
        return item;
    }

    public void setItem(ItemDetails item) {
        this.item = item;
    }
}
