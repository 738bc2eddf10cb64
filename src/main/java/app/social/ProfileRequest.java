package app.social;

import com.google.gson.annotations.SerializedName;

/**
 * Request object with a single property (a profile ID)
 */
public class ProfileRequest {

    /**
     * Sent under the key "profile", though the value is only an id.
     */
    @SerializedName("profile")
    private final String profileId;

    public ProfileRequest(final String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

}
