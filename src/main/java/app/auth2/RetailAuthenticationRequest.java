/*
 * Request body carrying a retailToken, serialized by Gson under that name, with the shared request
 * fields from BaseAuthenticationRequest.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class RetailAuthenticationRequest
    extends BaseAuthenticationRequest {

  @SerializedName("retailToken")
  private final String retailToken;

  public RetailAuthenticationRequest(AppRuntimeEnv appRuntimeEnv,
      String tempProfileId,
      String appPreferencesData,
      String deviceTier,
      String opengl,
      String retailToken) {
    // Passes null for the second and third base arguments, where AmazonAuthenticationRequest
    // passes invitationToken and profileId, so of the two profile ids only tempProfileId is sent.
    super(appRuntimeEnv, null, null, tempProfileId, appPreferencesData, deviceTier, opengl);
    this.retailToken = retailToken;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RetailAuthenticationRequest that = (RetailAuthenticationRequest) o;
    // Reached only when the runtime classes match and the base fields are equal; retailToken then
    // decides the result.
    return Objects.equals(retailToken, that.retailToken);
  }

  public String getRetailToken() {
    return retailToken;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), retailToken);
  }

  @Override
  public String toString() {
    return "RetailAuthenticationRequest{" +
        "retailToken='" + retailToken + '\'' +
        '}';
  }
}
