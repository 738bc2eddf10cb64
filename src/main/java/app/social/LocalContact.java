/*
 * Gson-mapped record of one contact, holding an msisdn, a LocalContactState and a UserProfile
 * under the keys msisdn, state and profile. Each field is mutable through its setter and stays
 * null until it is set or read from JSON.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.user.LocalContactState;
import live.hatch.data.user.UserProfile;

public class LocalContact {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("state")
    private LocalContactState state;

    @SerializedName("profile")
    private UserProfile profile;

    public String getMsisdn() {
        return msisdn;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public LocalContactState getState() {
        return state;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setState(LocalContactState state) {
        this.state = state;
    }

}
