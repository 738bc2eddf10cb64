/*
 * Holds a referenced item together with the time it was last accessed, stored under the JSON key
 * "accessedAt". Merging first lets the parent class combine the shared item fields, then folds in
 * the access time and reports the combined outcome. Copies and the three constructors carry the
 * time across unchanged, and the nested comparator orders items with the most recent access first.
 */
package live.hatch.data.item;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.ContentReference;

import org.threeten.bp.ZonedDateTime;

public class AccessedItem extends ReferencedItem {

    @SerializedName("accessedAt")
    private ZonedDateTime accessedAt;

    public AccessedItem() {
    }

    /**
     * Any item that is not an AccessedItem returns the parent's result untouched. An incoming
     * non-null time replaces ours unless this is sync data and we already hold one. Example: for
     * sync data where both sides have times, ours is kept and SOME_DATA_REMAINS is folded into the
     * result.
     */
    @Override
    public DataUpdateResult merge(ReferencedItem item, boolean isSyncData) {
        DataUpdateResult result = super.merge(item, isSyncData);
        if(item instanceof AccessedItem == false) {
            return result;
        }

        ZonedDateTime otherAccessedAt = ((AccessedItem)item).accessedAt;
        boolean left;
        if(otherAccessedAt != null && (!isSyncData || accessedAt == null)) {
            accessedAt = otherAccessedAt;
            left = false;
        }
        else {
            // Reached when nothing was adopted, so the result says data remains only if a time of
            // our own is still set.
            left = accessedAt != null;
        }

        return DataUpdateResult.getStronger(result,
                left ? DataUpdateResult.SOME_DATA_REMAINS : DataUpdateResult.NO_DATA_REMAINS);
    }

    @Override
    public AccessedItem copy() {
        return new AccessedItem(this);
    }

    public ZonedDateTime getAccessedAt() {
        return accessedAt;
    }

    public void setAccessedAt(ZonedDateTime accessedAt) {
        this.accessedAt = accessedAt;
    }

    public AccessedItem(String itemId, String name, ContentReference gridImage, ZonedDateTime accessedAt) {
        super(itemId, name, gridImage);
        this.accessedAt = accessedAt;
    }

    public AccessedItem(AccessedItem source) {
        super(source);
        this.accessedAt = source.accessedAt;
    }

    public AccessedItem(ItemDetails details, ZonedDateTime accessedAt) {
        super(details.getItemId(), details.getName(), details.getGridImage());
        this.accessedAt = accessedAt;
    }

    /**
     * Items with no access time sort after all dated items. Dated items sort newest first: with a
     * at 10:00 and b at 11:00, b.compareTo(a) is positive, so b comes before a.
     */
    public static class AccessedAtComparator implements Comparator<AccessedItem> {
        @Override
        public int compare(AccessedItem a, AccessedItem b) {
            if(a.getAccessedAt() == null) {
                return b.getAccessedAt() == null ? 0 : 1;
            }
            return b.getAccessedAt() == null ? -1 : b.getAccessedAt().compareTo(a.getAccessedAt());
        }
    }
}
