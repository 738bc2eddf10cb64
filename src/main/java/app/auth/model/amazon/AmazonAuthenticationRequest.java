/*
 * Carries the amazonToken credential alongside the shared request fields held by
 * BaseAuthenticationRequest, for Gson to serialize under the name amazonToken. Equality and
 * hashing cover both the inherited fields and the token.
 */
package app.auth.model.amazon;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.auth2.BaseAuthenticationRequest;
import app.runtime.AppRuntimeEnv;

public class AmazonAuthenticationRequest
    extends BaseAuthenticationRequest {

  @SerializedName("amazonToken")
  private final String amazonToken;

  /**
   * Every argument but the last goes straight to the base constructor in the same order;
   * amazonToken is kept here and, being final, never changes.
   */
  public AmazonAuthenticationRequest(AppRuntimeEnv appRuntimeEnv,
      String invitationToken,
      String profileId,
      String tempProfileId,
      String appPreferencesData,
      String deviceTier,
      String opengl,
      String amazonToken) {
    super(appRuntimeEnv,
        invitationToken,
        profileId,
        tempProfileId,
        appPreferencesData,
        deviceTier,
        opengl);
    this.amazonToken = amazonToken;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes rather than using instanceof means an instance of any subclass never
    // equals one of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AmazonAuthenticationRequest that = (AmazonAuthenticationRequest) o;
    return Objects.equals(amazonToken, that.amazonToken);
  }

  public String getAmazonToken() {
    return amazonToken;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), amazonToken);
  }

  @Override
  public String toString() {
    return "AmazonAuthenticationRequest{" +
        "accessToken='" + amazonToken + '\'' +
        '}';
  }
}
