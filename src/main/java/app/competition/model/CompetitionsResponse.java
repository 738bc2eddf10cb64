/*
 * Gson wrapper for a results list of competitions, with a mutable list accessor and equality
 * decided by the list alone.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import live.hatch.data.competition.Competition;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
public class CompetitionsResponse {

  /**
   * Stays null when the JSON lacks a results key or the no-arg constructor is used.
   */
  @Getter
  @Setter
  @SerializedName("results")
  private List<Competition> results;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompetitionsResponse that = (CompetitionsResponse) o;
    // List equality is element by element in order, so the same competitions in a different order
    // are unequal.
    return Objects.equals(results, that.results);
  }

  @Override
  public int hashCode() {
    return Objects.hash(results);
  }

  @Override
  public String toString() {
    return "Competitions{competitions=" + results + '}';
  }
}
