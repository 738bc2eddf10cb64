package app.social;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.user.UserProfile;

/**
 * Filled by Gson from JSON. A missing key leaves its count at 0 or the profile null, so 0 cannot
 * be told apart from absent.
 */
public class ProfileStats {

    @SerializedName("commonFriends")
    private int commonFriends;

    @SerializedName("numberOfHatches")
    private int numberOfHatches;

    @SerializedName("profile")
    private UserProfile profile;

    public int getCommonFriends() {
        return commonFriends;
    }

    public int getNumberOfHatches() {
        return numberOfHatches;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setCommonFriends(int commonFriends) {
        this.commonFriends = commonFriends;
    }

    public void setNumberOfHatches(int numberOfHatches) {
        this.numberOfHatches = numberOfHatches;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

}
