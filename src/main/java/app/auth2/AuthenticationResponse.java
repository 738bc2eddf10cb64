/*
 * Result of a successful sign-in as read from JSON: a token, whether the account is activated, a
 * profile id and an abGroup value. Gson uses the no-arg constructor and fills the fields, while
 * the two-argument constructor serves callers that know only the token and the flag, leaving
 * profileId and abGroup null.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AuthenticationResponse {
    @SerializedName(value = "abGroup")
    private String abGroup;
    /**
     * Defaults to false, so a payload without an activated key reads as not activated.
     */
    @SerializedName(value = "activated")
    private boolean activated = false;
    @SerializedName(value = "profileId")
    private String profileId;
    @SerializedName(value = "token")
    private String token;

    public AuthenticationResponse() {
    }

    public String getAbGroup() {
        return this.abGroup;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthenticationResponse authenticationResponse = (AuthenticationResponse) obj;
        // activated is compared with != since it is primitive; the strings go through
        // Objects.equals, so null matches only null.
        if (this.activated != authenticationResponse.activated || !Objects.equals(this.token, authenticationResponse.token) || !Objects.equals(this.profileId, authenticationResponse.profileId) || !Objects.equals(this.abGroup, authenticationResponse.abGroup)) {
            return false;
        }
        return true;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // activated is boxed with Boolean.valueOf for Objects.hash; the field order differs from
        // the declarations but covers exactly what equals compares.
        return Objects.hash(this.token, Boolean.valueOf(this.activated), this.profileId, this.abGroup);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthenticationResponse{token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", activated=");
        sb.append(this.activated);
        // profileId prints under the label anonymousUserId, and the token is printed in full.
        sb.append(", anonymousUserId='");
        sb.append(this.profileId);
        sb.append('\'');
        sb.append(", abGroup='");
        sb.append(this.abGroup);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public AuthenticationResponse(String token, boolean activated) {
        this.token = token;
        this.activated = activated;
    }
}
