/*
 * Gson-mapped playlist made of a name, a tag id and a list of ReferencedItem entries, with equals
 * and hashCode over all three. The copy constructor and copy() return a new instance with its own
 * ArrayList. Adding or removing entries on the copy therefore leaves the original list alone,
 * though both lists still hold the same ReferencedItem objects.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.data.item.ReferencedItem;

public class ItemPlaylist {

    @SerializedName("name")
    private String name;
    @SerializedName("items")
    private List<ReferencedItem> items;
    @SerializedName("tagId")
    private String tagId;

    public ItemPlaylist(String name, List<ReferencedItem> items, String tagId) {
        this.name = name;
        this.items = items;
        this.tagId = tagId;
    }

    /**
     * other.items must not be null, because new ArrayList(null) throws NullPointerException.
     */
    public ItemPlaylist(ItemPlaylist other) {
        this.name = other.name;
        this.items = new ArrayList<>(other.items);
        this.tagId = other.tagId;
    }

    public ItemPlaylist copy() {
        return new ItemPlaylist(this);
    }

    public List<ReferencedItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Stores the given list by reference, unlike the copy constructor, so later changes to the
     * caller's list show up in this playlist.
     */
    public void setItems(List<ReferencedItem> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemPlaylist that = (ItemPlaylist) o;
        // List equality depends on order, so the same items in a different order make two
        // playlists unequal.
        return Objects.equals(name, that.name) &&
                Objects.equals(items, that.items) &&
                Objects.equals(tagId, that.tagId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, items, tagId);
    }

    @Override
    public String toString() {
        return "ItemPlaylist{" +
                "name='" + name + '\'' +
                ", items=" + items +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
