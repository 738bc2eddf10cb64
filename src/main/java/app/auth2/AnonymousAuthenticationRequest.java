/*
 * Sign-in request for a caller with no provider credentials: it reuses the base request with a
 * null invitation token and adds an anonymous flag that the constructor always sets to true.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class AnonymousAuthenticationRequest extends BaseAuthenticationRequest {
    @SerializedName(value = "anonymous")
    private final boolean anonymous;

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The anonymous field is not compared because it is true on every instance; only the class
        // and the base fields decide equality.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the constant true rather than the field; the two agree because the constructor never
     * sets anything else.
     */
    public boolean isAnonymous() {
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), Boolean.valueOf(this.anonymous));
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("AnonymousAuthenticationRequest{anonymousSignIn=");
        sb.append(this.anonymous);
        sb.append("} ");
        sb.append(super.toString());
        return sb.toString();
    }

    public AnonymousAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String profileId, String tempProfileId, String abGroup, String hatchDevice, String glesVersion) {
        super(appRuntimeEnv, null, profileId, tempProfileId, abGroup, hatchDevice, glesVersion);
        this.anonymous = true;
    }
}
