/*
 * Partial list response of profile feed entries. copy goes through the copy constructor, getId
 * returns null, and merge always answers REPLACE_ORIGINAL.
 */
package app.profilefeed;

import live.hatch.base.DataUpdateResult;

import app.data2.FlatPartialListResponse;

public class ProfileFeedEntity extends FlatPartialListResponse<ProfileFeedEntity, ProfileFeed> {

    public ProfileFeedEntity() {
    }

    public ProfileFeedEntity(ProfileFeedEntity from) {
        super(from);
    }

    @Override
    public ProfileFeedEntity copy() {
        return new ProfileFeedEntity(this);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public DataUpdateResult merge(ProfileFeedEntity from, boolean merge) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
