/*
 * Flat partial list of FriendRequest items. copy goes through the copy constructor, merge returns
 * REPLACE_ORIGINAL without reading the other list, and getId returns null.
 */
package app.social;

import live.hatch.base.DataUpdateResult;

import app.data2.FlatPartialListResponse;

public class FriendRequestList extends FlatPartialListResponse<FriendRequestList, FriendRequest> {

    public FriendRequestList() {
        super();
    }

    public FriendRequestList(final FriendRequestList other) {
        super(other);
    }

    @Override
    public FriendRequestList copy() {
        return new FriendRequestList(this);
    }

    @Override
    public DataUpdateResult merge(FriendRequestList other, boolean isRemoveStale) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String getId() {
        return null;
    }

}
