/*
 * Bundles a verification token and profile identifiers with UTM attribution data and runtime
 * environment values, which Gson serializes under the SerializedName keys. Of the referrer data it
 * keeps only the five UTM fields: every constructor leaves the deep link fields, the A/B test
 * group and the extra params null. Only the token has a setter.
 */
package live.hatch.data.invitation;

import com.google.gson.annotations.SerializedName;

import app.runtime.AppRuntimeEnv;

public class UserVerificationData extends InstallReferrer {
    @SerializedName("token")
    private String token;
    @SerializedName("tempProfileId")
    private String tempProfileId;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("hatchDevice")
    private String hatchDevice;
    @SerializedName("linkAuthMethod")
    private boolean linkAuthMethod;
    @SerializedName("envParams")
    private final AppRuntimeEnv envParams;

    /**
     * Calls InstallReferrer's no-arg constructor implicitly, so all five UTM fields stay null.
     */
    public UserVerificationData(String token, String tempProfileId, String profileId, String hatchDevice, boolean linkAuthMethod, AppRuntimeEnv envParams) {
        this.token = token;
        this.tempProfileId = tempProfileId;
        this.profileId = profileId;
        this.hatchDevice = hatchDevice;
        this.linkAuthMethod = linkAuthMethod;
        this.envParams = envParams;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Passes null for the four referrer-only fields, so only the UTM values reach the parent.
     */
    public UserVerificationData(String source, String medium, String campaign, String term, String content, String token, String tempProfileId, String profileId, String hatchDevice, boolean linkAuthMethod, AppRuntimeEnv envParams) {
        super(source, medium, campaign, term, content, null, null, null, null);
        this.token = token;
        this.tempProfileId = tempProfileId;
        this.profileId = profileId;
        this.hatchDevice = hatchDevice;
        this.linkAuthMethod = linkAuthMethod;
        this.envParams = envParams;
    }

    /**
     * installReferrer must be non-null, since its getters are called; only its UTM fields are
     * copied, while its deep link fields, A/B test group and extra params are dropped.
     */
    public UserVerificationData(InstallReferrer installReferrer, String token, String tempProfileId, String profileId, String hatchDevice, boolean linkAuthMethod, AppRuntimeEnv envParams) {
        this(
                installReferrer.getSource(),
                installReferrer.getMedium(),
                installReferrer.getCampaign(),
                installReferrer.getTerm(),
                installReferrer.getContent(),
                token,
                tempProfileId,
                profileId,
                hatchDevice,
                linkAuthMethod,
                envParams
        );
    }
}
