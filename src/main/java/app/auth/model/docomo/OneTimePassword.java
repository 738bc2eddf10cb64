/*
 * Immutable pair of a passcode and a username, compared, hashed and printed by both fields.
 */
package app.auth.model.docomo;

import java.util.Objects;

public class OneTimePassword {

  private final String passcode;
  private final String username;


  public OneTimePassword(String passcode, String username) {
    this.passcode = passcode;
    this.username = username;
  }



  public String getPasscode() {
    return passcode;
  }

  public String getUsername() {
    return username;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OneTimePassword that = (OneTimePassword) o;
    // Objects.equals treats two null passcodes or usernames as equal, and hashCode feeds the same
    // two fields to Objects.hash, so equal instances always hash alike.
    return Objects.equals(passcode, that.passcode) &&
        Objects.equals(username, that.username);
  }

  @Override
  public int hashCode() {
    return Objects.hash(passcode, username);
  }

  @Override
  public String toString() {
    return "OneTimePassword{" +
        "passcode='" + passcode + '\'' +
        ", username='" + username + '\'' +
        '}';
  }
}
