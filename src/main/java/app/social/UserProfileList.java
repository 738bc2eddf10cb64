/*
 * Flat partial list of UserProfile items. copy goes through the copy constructor, and merge
 * returns REPLACE_ORIGINAL without reading either argument.
 */
package app.social;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.user.UserProfile;

import app.data2.FlatPartialListResponse;

public class UserProfileList extends FlatPartialListResponse<UserProfileList, UserProfile> {

    public UserProfileList() {
        super();
    }

    public UserProfileList(final UserProfileList other) {
        super(other);
    }

    @Override
    public UserProfileList copy() {
        return new UserProfileList(this);
    }

    @Override
    public DataUpdateResult merge(UserProfileList other, boolean isRemoveStale) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String getId() {
        // Returns null here; ContactSuggestionList overrides this method to supply a fixed ID
        // instead.
        return null;
    }

}
