/*
 * Body carried when authentication does not complete: an activation token and an OwnProfile, both
 * mutable and matched to JSON keys by Gson. Equality and hashing cover both fields through
 * null-safe Objects calls.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.user.OwnProfile;

public class AuthenticationError {
    @SerializedName(value = "activationToken")
    private String activationToken;
    @SerializedName(value = "profile")
    private OwnProfile profile;

    public String getActivationToken() {
        return this.activationToken;
    }

    public OwnProfile getProfile() {
        return this.profile;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public void setProfile(OwnProfile ownProfile) {
        this.profile = ownProfile;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthenticationError authenticationError = (AuthenticationError) obj;
        // Null-safe on both fields; profile equality depends on OwnProfile.equals.
        if (!Objects.equals(this.activationToken, authenticationError.activationToken) || !Objects.equals(this.profile, authenticationError.profile)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal errors share a hash code.
        return Objects.hash(this.activationToken, this.profile);
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints the activation token in full and labels profile as incompleteProfile.
        StringBuilder sb = new StringBuilder("AuthenticationError{activationToken='");
        sb.append(this.activationToken);
        sb.append('\'');
        sb.append(", incompleteProfile=");
        sb.append(this.profile);
        sb.append('}');
        return sb.toString();
    }
}
