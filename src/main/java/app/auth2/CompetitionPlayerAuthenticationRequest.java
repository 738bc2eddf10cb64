/*
 * Sign-in request identified by a competition player id, built on the base request with invitation
 * token and profileId forced to null.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class CompetitionPlayerAuthenticationRequest extends BaseAuthenticationRequest {
    @SerializedName(value = "competitionPlayerId")
    private final String competitionPlayerId;

    public CompetitionPlayerAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String tempProfileId, String abGroup, String hatchDevice, String glesVersion, String competitionPlayerId) {
        super(appRuntimeEnv, null, null, tempProfileId, abGroup, hatchDevice, glesVersion);
        this.competitionPlayerId = competitionPlayerId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Checks the class, then the base fields through super.equals, then the player id
        // null-safely; the cast below cannot fail because getClass already matched.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        return Objects.equals(this.competitionPlayerId, ((CompetitionPlayerAuthenticationRequest) obj).competitionPlayerId);
    }

    public String getCompetitionPlayerId() {
        return this.competitionPlayerId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Nests the base hash as the first input of Objects.hash, so a change in any base field
        // alters this hash too.
        return Objects.hash(super.hashCode(), this.competitionPlayerId);
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints only the player id; none of the base fields appear.
        StringBuilder sb = new StringBuilder("CompetitionPlayerAuthenticationRequest{competitionPlayerId='");
        sb.append(this.competitionPlayerId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
