/*
 * Request body for signing in with a refreshToken, sent through Gson under that JSON name, on top
 * of the fields BaseAuthenticationRequest holds.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class RefreshTokenAuthenticationRequest
    extends BaseAuthenticationRequest {

  @SerializedName("refreshToken")
  private final String refreshToken;

  public RefreshTokenAuthenticationRequest(AppRuntimeEnv runtime,
      String refreshToken,
      String profileId,
      String tempProfileId,
      String deviceTier,
      String opengl) {
    // Passes null for the second and fifth base arguments, the slots AmazonAuthenticationRequest
    // fills with invitationToken and appPreferencesData, so a refresh carries neither.
    super(runtime, null, profileId, tempProfileId, null, deviceTier, opengl);
    this.refreshToken = refreshToken;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The base check must pass first, so two requests with the same refreshToken but different
    // profile data are unequal.
    if (!super.equals(o)) {
      return false;
    }
    RefreshTokenAuthenticationRequest that = (RefreshTokenAuthenticationRequest) o;
    return Objects.equals(refreshToken, that.refreshToken);
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), refreshToken);
  }

  @Override
  public String toString() {
    return "RefreshTokenAuthenticationRequest{" +
        "refreshToken='" + refreshToken + '\'' +
        '}';
  }
}
