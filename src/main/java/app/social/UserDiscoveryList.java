/*
 * Paged list of UserDiscoveryResult items built on FeedPartialListResponse rather than the flat
 * list base. copy uses the copy constructor, merge returns REPLACE_ORIGINAL without reading the
 * other list or isRemoveStale, and getId returns null.
 */
package app.social;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.user.UserDiscoveryResult;

import app.feed.paging.FeedPartialListResponse;

public class UserDiscoveryList extends FeedPartialListResponse<UserDiscoveryList, UserDiscoveryResult> {

    public UserDiscoveryList() {
        super();
    }

    public UserDiscoveryList(final UserDiscoveryList other) {
        super(other);
    }

    @Override
    public UserDiscoveryList copy() {
        return new UserDiscoveryList(this);
    }

    @Override
    public DataUpdateResult merge(UserDiscoveryList other, boolean isRemoveStale) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String getId() {
        return null;
    }

}
