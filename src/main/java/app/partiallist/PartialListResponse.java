/*
 * Base for response types whose deserialized "results" field is a PartialList; equality and hash
 * code depend only on that field.
 */
package app.partiallist;

import com.google.gson.annotations.SerializedName;

import app.data2.Updatable;

public abstract class PartialListResponse<T extends Updatable<T>, ItemType> implements Updatable<T> {
    @SerializedName("results")
    private PartialList<ItemType> items;

    public PartialListResponse() {
    }

    public PartialListResponse(PartialListResponse<T, ItemType> partialListResponse) {
        this.items = PartialList.copyOf(partialListResponse.getItems());
    }

    public PartialList<ItemType> getItems() {
        return this.items;
    }

    public void setItems(PartialList<ItemType> partialList) {
        this.items = partialList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means instances of different subclasses are never equal, even when
        // their items are.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PartialList<ItemType> partialList = this.items;
        PartialList<ItemType> partialList2 = ((PartialListResponse) obj).items;
        // Null items equal only null items, and hashCode returns 0 for null so equal objects keep
        // equal hashes.
        if (partialList != null) {
            return partialList.equals(partialList2);
        }
        return partialList2 == null;
    }

    public int hashCode() {
        PartialList<ItemType> partialList = this.items;
        if (partialList != null) {
            return partialList.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "PartialListResponse{items=" + this.items + '}';
    }
}
