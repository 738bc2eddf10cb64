/*
 * Immutable Gson-mapped body holding a single profile id string under the "profileId" key, set
 * once in the constructor.
 */
package o.a.f.request;

import com.google.gson.annotations.SerializedName;

public class ProfileIdRequest {

    @SerializedName("profileId")
    private final String profileId;

    public ProfileIdRequest(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
