/*
 * Flat partial list of ContentReference items. It can be built empty, from an existing list of
 * items, or as a copy of another instance, each through the matching parent constructor.
 */
package app.social;

import java.util.List;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.ContentReference;

import app.data2.FlatPartialListResponse;

public class ContentReferenceList extends FlatPartialListResponse<ContentReferenceList, ContentReference> {

    public ContentReferenceList() {
        super();
    }

    public ContentReferenceList(List<ContentReference> items) {
        super(items);
    }

    public ContentReferenceList(final ContentReferenceList other) {
        super(other);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public ContentReferenceList copy() {
        return new ContentReferenceList(this);
    }

    @Override
    public DataUpdateResult merge(ContentReferenceList other, boolean isRemoveStale) {
        // The other list is not read, and isRemoveStale has no effect; the result is always
        // REPLACE_ORIGINAL.
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

}
