/*
 * Immutable Gson payload that carries a new stage device group's name together with competition
 * event and item strings. All three are set by the required-args constructor.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Constructor parameters follow field declaration order (name, competitionEvent, item), so
 * reordering the fields silently changes what callers pass.
 */
@RequiredArgsConstructor
public class CreatedStageDeviceGroup {

  @Getter
  @SerializedName("name")
  private final String name;

  @Getter
  @SerializedName("competitionEvent")
  private final String competitionEvent;

  @Getter
  @SerializedName("item")
  private final String item;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreatedStageDeviceGroup that = (CreatedStageDeviceGroup) o;
    return Objects.equals(name, that.name)
        && Objects.equals(competitionEvent, that.competitionEvent)
        && Objects.equals(item, that.item);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, competitionEvent, item);
  }

  @Override
  public String toString() {
    // The log output labels competitionEvent and item as competitionId and itemId, which differ
    // from the JSON keys.
    return "CreatedStageDeviceGroup{name='" + name + '\''
        + ", competitionId='" + competitionEvent + '\''
        + ", itemId='" + item + '\''
        + '}';
  }
}
