/*
 * Gson target for a sign-in reply that adds a refreshToken to what AuthenticationResponse holds.
 * The field is mutable, filled by Gson from the refreshToken key or by setRefreshToken. Equality,
 * hashing and toString each combine it with the superclass result.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class RefreshTokenAuthenticationResponse
    extends AuthenticationResponse {

  @SuppressWarnings("WeakerAccess")
  @SerializedName("refreshToken")
  private String refreshToken;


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
    RefreshTokenAuthenticationResponse that = (RefreshTokenAuthenticationResponse) o;
    return Objects.equals(refreshToken, that.refreshToken);
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), refreshToken);
  }

  /**
   * Changing the token after the object is placed in a hash-based collection changes its hashCode
   * and can make it unfindable there.
   */
  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  @Override
  public String toString() {
    return "RefreshTokenAuthenticationResponse{" +
        "refreshToken='" + refreshToken + '\'' +
        "} " + super.toString();
  }
}
