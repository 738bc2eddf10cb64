/*
 * Gson-mapped reference to a profile by its ID under the JSON key profile. Two references are
 * equal exactly when their profileId values are equal, including when both are null, and hashCode
 * follows the same rule.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UserReference {

    @SerializedName("profile")
    private String profileId;

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(final String profileId) {
        this.profileId = profileId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final UserReference that = (UserReference) o;
        return Objects.equals(profileId, that.profileId);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps profileId in a one-element array, so the result is 31 plus its
        // hashCode, or 31 when it is null.
        return Objects.hash(profileId);
    }

    @Override
    public String toString() {
        return "UserReference{" +
                "profileId='" + profileId + '\'' +
                '}';
    }

}
