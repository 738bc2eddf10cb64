/*
 * Immutable request body that carries one code under the JSON key code, with value equality on
 * that code.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import lombok.Getter;

@Getter
public class CompetitionOrganizationJoinRequest {

  @SerializedName("code")
  private final String code;

  public CompetitionOrganizationJoinRequest(String code) {
    this.code = code;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompetitionOrganizationJoinRequest that = (CompetitionOrganizationJoinRequest) o;
    // Two requests are equal when their codes match, and two null codes also count as a match.
    return Objects.equals(code, that.code);
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, so equal requests hash alike.
    return Objects.hash(code);
  }

  @Override
  public String toString() {
    return "CompetitionOrganizationJoinRequest{code='" + code + '\'' + '}';
  }
}
