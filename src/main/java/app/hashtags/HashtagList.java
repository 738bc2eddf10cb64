/*
 * Holds a flat partial list of Hashtag items. copy goes through the parent's copy constructor, and
 * merge returns REPLACE_ORIGINAL without reading the other list or isRemoveStale.
 */
package app.hashtags;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.social.Hashtag;

import app.data2.FlatPartialListResponse;

public class HashtagList extends FlatPartialListResponse<HashtagList, Hashtag> {

    public HashtagList() {
        super();
    }

    public HashtagList(final HashtagList other) {
        super(other);
    }

    @Override
    public HashtagList copy() {
        return new HashtagList(this);
    }

    @Override
    public DataUpdateResult merge(HashtagList other, boolean isRemoveStale) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String getId() {
        // No identifier is reported for this list; callers always get null.
        return null;
    }

}
