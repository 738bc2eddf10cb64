/*
 * Sign-in request carrying an OAuth code; the base request gets null for both invitation token and
 * abGroup, and the constructor has no parameters for them.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class OAuthAuthenticationRequest extends BaseAuthenticationRequest {
    @SerializedName(value = "code")
    private final String code;

    public OAuthAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String code, String profileId, String tempProfileId, String hatchDevice, String glesVersion) {
        super(appRuntimeEnv, null, profileId, tempProfileId, null, hatchDevice, glesVersion);
        this.code = code;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Class and base fields first, then the code compared null-safely.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        return Objects.equals(this.code, ((OAuthAuthenticationRequest) obj).code);
    }

    public String getCode() {
        return this.code;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the base hash with the code so equal requests share a hash.
        return Objects.hash(super.hashCode(), this.code);
    }

    @Override // java.lang.Object
    public String toString() {
        // Labelled OAuthRequest and printing only the code; the base fields are left out.
        StringBuilder sb = new StringBuilder("OAuthRequest{code='");
        sb.append(this.code);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
