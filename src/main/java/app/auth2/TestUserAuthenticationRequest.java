/*
 * Request body that signs in with a testingToken, written by Gson under that name, plus the shared
 * fields BaseAuthenticationRequest keeps.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.runtime.AppRuntimeEnv;

public class TestUserAuthenticationRequest
    extends BaseAuthenticationRequest {

  @SerializedName("testingToken")
  private final String testingToken;

  /**
   * Unlike the other request types, the token comes second in the parameter list, yet it is stored
   * here and not passed to the base constructor.
   */
  public TestUserAuthenticationRequest(AppRuntimeEnv appRuntimeEnv,
      String testingToken,
      String tempProfileId,
      String appPreferencesData,
      String deviceTier,
      String opengl) {
    // Null goes to the invitation and profile id slots, the second and third base arguments, so
    // only tempProfileId identifies the profile.
    super(appRuntimeEnv, null, null, tempProfileId, appPreferencesData, deviceTier, opengl);
    this.testingToken = testingToken;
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
    TestUserAuthenticationRequest that = (TestUserAuthenticationRequest) o;
    return Objects.equals(testingToken, that.testingToken);
  }

  public String getTestingToken() {
    return testingToken;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), testingToken);
  }

  @Override
  public String toString() {
    return "TestUserAuthenticationRequest{" +
        "testingToken='" + testingToken + '\'' +
        '}';
  }
}
