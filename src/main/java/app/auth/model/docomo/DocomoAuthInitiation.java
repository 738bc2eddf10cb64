/*
 * Immutable value holding how an authentication step begins: a DocomoAuthMethod together with an
 * OAuth URL and a OneTimePassword. Equality, hashing and text form cover all three fields. Because
 * OneTimePassword also defines equals and hashCode, two initiations holding separate but equal
 * passwords compare equal.
 */
package app.auth.model.docomo;

import java.util.Objects;

import live.hatch.data.authentication.docomo.DocomoAuthMethod;

public class DocomoAuthInitiation {

  private final DocomoAuthMethod method;
  private final String oauthUrl;
  private final OneTimePassword oneTimePassword;


  public DocomoAuthInitiation(DocomoAuthMethod method,
      String oauthUrl,
      OneTimePassword oneTimePassword) {
    this.method = method;
    this.oauthUrl = oauthUrl;
    this.oneTimePassword = oneTimePassword;
  }



  public DocomoAuthMethod getMethod() { return method; }

  public String getOauthUrl() {
    return oauthUrl;
  }

  public OneTimePassword getOneTimePassword() {
    return oneTimePassword;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DocomoAuthInitiation that = (DocomoAuthInitiation) o;
    // method is compared by reference with ==, while the other two fields go through
    // Objects.equals, so two null values count as equal.
    return method == that.method &&
        Objects.equals(oauthUrl, that.oauthUrl) &&
        Objects.equals(oneTimePassword, that.oneTimePassword);
  }

  @Override
  public int hashCode() {
    return Objects.hash(method, oauthUrl, oneTimePassword);
  }

  @Override
  public String toString() {
    return "DocomoAuthInitiation{" +
        "method=" + method +
        ", oauthUrl='" + oauthUrl + '\'' +
        ", oneTimePassword=" + oneTimePassword +
        '}';
  }
}
