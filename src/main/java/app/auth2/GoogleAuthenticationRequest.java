/*
 * Sign-in request carrying a Google token on top of the base request, passing every base value
 * through unchanged, including invitation token and abGroup.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class GoogleAuthenticationRequest extends BaseAuthenticationRequest {
    @SerializedName(value = "googleToken")
    private final String googleToken;

    public GoogleAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String invitationToken, String profileId, String tempProfileId, String abGroup, String hatchDevice, String glesVersion, String googleToken) {
        super(appRuntimeEnv, invitationToken, profileId, tempProfileId, abGroup, hatchDevice, glesVersion);
        this.googleToken = googleToken;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only when the class matches, every base field matches and the Google tokens match
        // null-safely.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        return Objects.equals(this.googleToken, ((GoogleAuthenticationRequest) obj).googleToken);
    }

    public String getGoogleToken() {
        return this.googleToken;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Base hash first, then the token, mirroring the order of checks in equals.
        return Objects.hash(super.hashCode(), this.googleToken);
    }

    @Override // java.lang.Object
    public String toString() {
        // The token prints in full under the label idToken, and the base fields are left out.
        StringBuilder sb = new StringBuilder("GoogleAuthenticationRequest{idToken='");
        sb.append(this.googleToken);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
