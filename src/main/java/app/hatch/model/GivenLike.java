/*
 * Records one like: a point count and the profile that gave it, read from the "points" and
 * "createdBy" keys. It meets the Updatable contract without identity or merging, since getId is
 * null and merge asks for replacement. Equality compares count and profile together, and the hash
 * is 31 * count plus the profile hash.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.user.UserProfile;

import app.data2.Updatable;

public class GivenLike implements Updatable<GivenLike> {
    @SerializedName("points")
    private int count;

    @SerializedName("createdBy")
    private UserProfile userProfile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GivenLike givenLike = (GivenLike) o;

        if (count != givenLike.count) return false;
        return userProfile != null ? userProfile.equals(givenLike.userProfile) : givenLike.userProfile == null;

    }

    /**
     * Both arguments are ignored; the result is always REPLACE_ORIGINAL.
     */
    @Override
    public DataUpdateResult merge(GivenLike givenLike, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public int hashCode() {
        int result = count;
        result = 31 * result + (userProfile != null ? userProfile.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GivenLike{" +
                "count=" + count +
                ", userProfile=" + userProfile +
                '}';
    }

    public GivenLike(int count, UserProfile userProfile) {
        this.count = count;
        this.userProfile = userProfile;
    }

    /**
     * Shallow copy: the new like shares the same UserProfile instance, so only count is
     * independent.
     */
    @Override
    public GivenLike copy() {
        return new GivenLike(count, userProfile);
    }

    /**
     * Null id: a like carries no identifier.
     */
    @Override
    public String getId() {
        return null;
    }

    public int getCount() {
        return count;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public GivenLike() {
    }
}
