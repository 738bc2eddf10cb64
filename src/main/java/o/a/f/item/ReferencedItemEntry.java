/*
 * Concrete FlatPartialListResponse of ReferencedItem. Its copy method delegates to the superclass
 * copy constructor, and its merge method returns REPLACE_ORIGINAL whatever argument and flag it
 * receives.
 */
package o.a.f.item;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.item.ReferencedItem;

import app.data2.FlatPartialListResponse;

public class ReferencedItemEntry extends FlatPartialListResponse<ReferencedItemEntry, ReferencedItem> {

    public ReferencedItemEntry() {
    }

    public ReferencedItemEntry(ReferencedItemEntry other) {
        super(other);
    }

    @Override
    public ReferencedItemEntry copy() {
        return new ReferencedItemEntry(this);
    }

    // Updates always replace the original data.
    @Override
    public DataUpdateResult merge(ReferencedItemEntry other, boolean b) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String getId() {
        // Returns null in every case, so this entry carries no identifier of its own.
        return null;
    }
}
