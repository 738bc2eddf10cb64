/*
 * Builds the profile sent for a newly created user: an OwnProfile extended with an installation
 * id, the runtime environment, a campaign code and registration tokens, all read and written by
 * Gson under the annotated names. Constructors that take an activation token leave the
 * verification and invitation tokens null. Those that take verification or invitation tokens leave
 * the activation token null. Only the copy constructor can carry all three. Constructors without
 * profile data use the no-argument OwnProfile constructor, so the inherited fields keep their
 * defaults until set.
 */
package live.hatch.data.user;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.FileReference;

import app.runtime.AppRuntimeEnv;

import org.threeten.bp.Year;

/**
 * Profile of a created user.
 */
public class CreatedUserProfile extends OwnProfile {

    @SerializedName("verificationToken")
    private final String verificationToken;

    @SerializedName("invitationToken")
    private final String invitationToken;

    @SerializedName("activationToken")
    private final String activationToken;

    /**
     * Named installationId in Java but hatchDevice in the serialized form, so renaming the field
     * does not change the serialized name.
     */
    @SerializedName("hatchDevice")
    private final String installationId;

    /**
     * The only mutable field. Only the copy constructor sets it; otherwise it is filled in
     * afterwards through setCampaignCode.
     */
    @SerializedName("campaign")
    private String campaignCode;

    @SerializedName("envParams")
    private final AppRuntimeEnv appRuntimeEnv;

    /**
     * Creates a new profile e.g. for just created user.
     */
    public static CreatedUserProfile withActivationToken(String installationId, String activationToken,
                                                         AppRuntimeEnv appRuntimeEnv) {
        // Delegates to the three-argument constructor, so no phone number, avatar or other
        // inherited data is set.
        return new CreatedUserProfile(installationId, activationToken, appRuntimeEnv);
    }

    /**
     * Creates a new profile e.g. for just created user.
     */
    public static CreatedUserProfile withVerificationToken(String installationId, String verificationToken, String phoneNumber,
                                                           AppRuntimeEnv appRuntimeEnv) {
        // Passes null for user id, birth year, avatar and invitation token; with a null avatar id
        // no FileReference is created.
        return new CreatedUserProfile(installationId, null, phoneNumber, null,
                null, verificationToken, null, appRuntimeEnv);
    }

    public CreatedUserProfile(
            String installationId,
            String activationToken,
            AppRuntimeEnv appRuntimeEnv
    ) {
        this.verificationToken = null;
        this.invitationToken = null;

        this.activationToken = activationToken;
        this.installationId = installationId;
        this.appRuntimeEnv = appRuntimeEnv;
    }

    public CreatedUserProfile(
            String installationId,
            String userId,
            String phoneNumber,
            Year birthYear,
            String avatarId,
            String verificationToken,
            String invitationToken,
            AppRuntimeEnv appRuntimeEnv
    ) {
        // Wraps a non-null avatar id in a new FileReference and passes null for email, gender and
        // settings; for example avatarId "a1" becomes new FileReference("a1"), while null stays
        // null.
        super(userId, avatarId != null ? new FileReference(avatarId) : null, phoneNumber, birthYear, null, null, null);

        this.verificationToken = verificationToken;
        this.invitationToken = invitationToken;
        this.installationId = installationId;
        this.appRuntimeEnv = appRuntimeEnv;

        this.activationToken = null;
    }

    public CreatedUserProfile(
            String installationId,
            OwnProfile profile,
            String verificationToken,
            String invitationToken,
            AppRuntimeEnv appRuntimeEnv
    ) {
        // Reads the values from the given OwnProfile through its getters, so the phone number
        // comes from OwnProfile.getPhoneNumber and falls back to the first msisdn when the
        // profile's own phone number is null; the avatar value is then wrapped by the delegated
        // constructor.
        this(
                installationId, profile.getNickname(), profile.getPhoneNumber(),
                profile.getBirthYear(), profile.getAvatarUrl(),
                verificationToken, invitationToken, appRuntimeEnv
        );
    }

    /**
     * Like the activation constructor, this one calls no explicit super constructor, so only the
     * four given values and the defaults are set.
     */
    public CreatedUserProfile(
            String installationId,
            String verificationToken,
            String invitationToken,
            AppRuntimeEnv appRuntimeEnv
    ) {
        this.verificationToken = verificationToken;
        this.invitationToken = invitationToken;
        this.installationId = installationId;
        this.appRuntimeEnv = appRuntimeEnv;

        this.activationToken = null;
    }

    public CreatedUserProfile(CreatedUserProfile profile) {
        // The OwnProfile copy constructor copies the inherited fields before the tokens,
        // environment and campaign code are copied here.
        super(profile);

        this.verificationToken = profile.getVerificationToken();
        this.invitationToken = profile.getInvitationToken();
        this.activationToken = profile.getActivationToken();
        this.installationId = profile.getInstallationId();
        this.appRuntimeEnv = profile.getAppRuntimeEnv();
        this.campaignCode = profile.getCampaignCode();
    }

    @Override
    public CreatedUserProfile copy() {
        // Returns the narrowed type, so copies of a created profile keep the tokens and campaign
        // code.
        return new CreatedUserProfile(this);
    }

    public String getActivationToken() {
        return activationToken;
    }

    public AppRuntimeEnv getAppRuntimeEnv() {
        return appRuntimeEnv;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getInvitationToken() {
        return invitationToken;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    /**
     * Because campaignCode takes part in equals and hashCode, changing it on an instance already
     * held in a hash-based collection makes later lookups of that instance miss.
     */
    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a CreatedUserProfile never equals a plain OwnProfile that
        // has the same inherited data.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CreatedUserProfile that = (CreatedUserProfile) o;
        return Objects.equals(verificationToken, that.verificationToken) &&
                Objects.equals(invitationToken, that.invitationToken) &&
                Objects.equals(activationToken, that.activationToken) &&
                Objects.equals(installationId, that.installationId) &&
                Objects.equals(campaignCode, that.campaignCode) &&
                Objects.equals(appRuntimeEnv, that.appRuntimeEnv);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), verificationToken, invitationToken, activationToken, installationId, campaignCode, appRuntimeEnv);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CreatedUserProfile{");
        sb.append("verificationToken='").append(verificationToken).append('\'');
        sb.append(", invitationToken='").append(invitationToken).append('\'');
        sb.append(", activationToken='").append(activationToken).append('\'');
        sb.append(", installationId='").append(installationId).append('\'');
        sb.append(", campaignCode='").append(campaignCode).append('\'');
        sb.append(", appRuntimeEnv=").append(appRuntimeEnv);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
