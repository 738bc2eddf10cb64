/*
 * Common body of the sign-in requests in this package: the runtime environment plus invitation
 * token, profile ids, abGroup, hatchDevice and GLES version, all final and set once by the
 * constructor, mapped to JSON keys by Gson. Subclasses add one or two credential fields and pass
 * null for base values their flow lacks; for example the OAuth and phone number requests pass a
 * null abGroup, and the competition player request passes null for both invitation token and
 * profileId. Each subclass builds its equals on this class's equals and its hashCode on this
 * class's hashCode.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class BaseAuthenticationRequest {
    @SerializedName(value = "abGroup")
    private final String abGroup;
    /**
     * Serialized under envParams, so the whole AppRuntimeEnv becomes a nested JSON object.
     */
    @SerializedName(value = "envParams")
    private final AppRuntimeEnv envParams;
    @SerializedName(value = "glesVersion")
    private final String glesVersion;
    @SerializedName(value = "hatchDevice")
    private final String hatchDevice;
    @SerializedName(value = "invitationToken")
    private final String invitationToken;
    @SerializedName(value = "profileId")
    private final String profileId;
    @SerializedName(value = "tempProfileId")
    private final String tempProfileId;

    /**
     * Stores each argument as given; no argument is checked for null.
     */
    public BaseAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String invitationToken, String profileId, String tempProfileId, String abGroup, String hatchDevice, String glesVersion) {
        this.envParams = appRuntimeEnv;
        this.invitationToken = invitationToken;
        this.profileId = profileId;
        this.tempProfileId = tempProfileId;
        this.abGroup = abGroup;
        this.hatchDevice = hatchDevice;
        this.glesVersion = glesVersion;
    }

    public String getAbGroup() {
        return this.abGroup;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public AppRuntimeEnv getEnvParams() {
        return this.envParams;
    }

    public String getGlesVersion() {
        return this.glesVersion;
    }

    public String getHatchDevice() {
        return this.hatchDevice;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass keeps a base request from ever equaling a subclass request, which lets each
        // subclass start with super.equals and add only its own fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseAuthenticationRequest baseAuthenticationRequest = (BaseAuthenticationRequest) obj;
        // All seven fields are compared null-safely; envParams equality rests on
        // AppRuntimeEnv.equals, which compares every environment field.
        if (!Objects.equals(this.envParams, baseAuthenticationRequest.envParams) || !Objects.equals(this.invitationToken, baseAuthenticationRequest.invitationToken) || !Objects.equals(this.profileId, baseAuthenticationRequest.profileId) || !Objects.equals(this.tempProfileId, baseAuthenticationRequest.tempProfileId) || !Objects.equals(this.abGroup, baseAuthenticationRequest.abGroup) || !Objects.equals(this.hatchDevice, baseAuthenticationRequest.hatchDevice) || !Objects.equals(this.glesVersion, baseAuthenticationRequest.glesVersion)) {
            return false;
        }
        return true;
    }

    public String getInvitationToken() {
        return this.invitationToken;
    }

    public String getTempProfileId() {
        return this.tempProfileId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same seven fields in the same order as equals, so equal requests share a
        // hash.
        return Objects.hash(this.envParams, this.invitationToken, this.profileId, this.tempProfileId, this.abGroup, this.hatchDevice, this.glesVersion);
    }

    @Override // java.lang.Object
    public String toString() {
        // Labels differ from the JSON keys: envParams prints as appRuntimeEnv, profileId as
        // anonymousUserId and hatchDevice as installationId; the invitation token is printed in
        // full.
        StringBuilder sb = new StringBuilder("BaseAuthenticationRequest{appRuntimeEnv=");
        sb.append(this.envParams);
        sb.append(", invitationToken='");
        sb.append(this.invitationToken);
        sb.append('\'');
        sb.append(", anonymousUserId='");
        sb.append(this.profileId);
        sb.append('\'');
        sb.append(", tempProfileId='");
        sb.append(this.tempProfileId);
        sb.append('\'');
        sb.append(", abGroup='");
        sb.append(this.abGroup);
        sb.append('\'');
        sb.append(", installationId='");
        sb.append(this.hatchDevice);
        sb.append('\'');
        sb.append(", glesVersion='");
        sb.append(this.glesVersion);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
