/*
 * Sign-in request by phone number together with a verification token, on top of the base request.
 * abGroup is always passed to the base as null, while invitation token and profileId are forwarded
 * from the caller. The parameter order differs from the base constructor: phone number and
 * verification token come before invitation token.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class PhoneNumberAuthenticationRequest extends BaseAuthenticationRequest {
    @SerializedName(value = "phoneNumber")
    private final String phoneNumber;
    @SerializedName(value = "verificationToken")
    private final String verificationToken;

    public PhoneNumberAuthenticationRequest(AppRuntimeEnv appRuntimeEnv, String phoneNumber, String verificationToken, String invitationToken, String profileId, String tempProfileId, String hatchDevice, String glesVersion) {
        super(appRuntimeEnv, invitationToken, profileId, tempProfileId, null, hatchDevice, glesVersion);
        this.phoneNumber = phoneNumber;
        this.verificationToken = verificationToken;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        PhoneNumberAuthenticationRequest phoneNumberAuthenticationRequest = (PhoneNumberAuthenticationRequest) obj;
        // Both phone fields must match null-safely after the base check; the order of the two
        // tests does not change the result.
        if (!Objects.equals(this.phoneNumber, phoneNumberAuthenticationRequest.phoneNumber) || !Objects.equals(this.verificationToken, phoneNumberAuthenticationRequest.verificationToken)) {
            return false;
        }
        return true;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Base hash first, then phone number, then token, covering exactly what equals compares.
        return Objects.hash(super.hashCode(), this.phoneNumber, this.verificationToken);
    }

    public String getVerificationToken() {
        return this.verificationToken;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints phone number and verification token in full; the base fields are left out.
        StringBuilder sb = new StringBuilder("PhoneNumberAuthenticationRequest{phoneNumber='");
        sb.append(this.phoneNumber);
        sb.append('\'');
        sb.append(", verificationToken='");
        sb.append(this.verificationToken);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
