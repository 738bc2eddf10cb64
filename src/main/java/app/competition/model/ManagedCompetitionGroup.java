/*
 * Immutable grouping of editable competitions under a title, plus a flag for showing a create
 * option. It carries no JSON keys.
 */
package app.competition.model;

import java.util.List;
import java.util.Objects;

import live.hatch.data.competition.EditableCompetition;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The constructor takes title, competitions and showCreate in declaration order.
 */
@AllArgsConstructor
@Getter
public class ManagedCompetitionGroup {

  private final String title;
  /**
   * Lombok's constructor assigns the list as passed. Later changes made through that reference
   * show up in getCompetitions and alter equals and hashCode.
   */
  private final List<EditableCompetition> competitions;
  private final boolean showCreate;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ManagedCompetitionGroup that = (ManagedCompetitionGroup) o;
    // The primitive flag is compared first, before the object fields.
    return showCreate == that.showCreate
        && Objects.equals(title, that.title)
        && Objects.equals(competitions, that.competitions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, competitions, showCreate);
  }

  @Override
  public String toString() {
    return "ManagedCompetitionGroup{title='" + title + '\''
        + ", competitions=" + competitions
        + ", showCreate=" + showCreate
        + '}';
  }
}
