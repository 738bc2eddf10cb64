/*
 * Request body naming the profile to promote to group leader, sent under the JSON key "profile"
 * rather than "profileId". The id is fixed at construction, and equals, hashCode and toString
 * depend on it alone.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PromoteToLeaderRequest {

    @SerializedName("profile")
    private final String profileId;

    public PromoteToLeaderRequest(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PromoteToLeaderRequest that = (PromoteToLeaderRequest) o;

        return Objects.equals(profileId, that.profileId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(profileId);
    }

    @Override
    public String toString() {
        return "PromoteToLeaderRequest{" +
                "profileId='" + profileId + '\'' +
                '}';
    }
}
