/*
 * Gson wrapper for a results list of editable competitions, mutable through Lombok accessors and
 * compared and hashed by that list alone.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import live.hatch.data.competition.EditableCompetition;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
public class EditableCompetitionsResponse {

  /**
   * Null when the JSON has no results key or the no-arg constructor is used, so check it before
   * iterating.
   */
  @Getter
  @Setter
  @SerializedName("results")
  private List<EditableCompetition> results;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EditableCompetitionsResponse that = (EditableCompetitionsResponse) o;
    // Order-sensitive list comparison; two null lists are equal.
    return Objects.equals(results, that.results);
  }

  @Override
  public int hashCode() {
    return Objects.hash(results);
  }

  @Override
  public String toString() {
    return "EditableCompetition{competitions=" + results + '}';
  }
}
