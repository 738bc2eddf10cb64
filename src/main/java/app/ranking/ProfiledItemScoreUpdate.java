package app.ranking;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.user.UserProfile;

/**
 * Item score update that also carries the user's profile.
 */
public class ProfiledItemScoreUpdate extends ItemScoreUpdate {

    /**
     * Read from the "profile" key; the inherited equals and hashCode do not compare it.
     */
    @SerializedName("profile")
    private UserProfile profile;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}
