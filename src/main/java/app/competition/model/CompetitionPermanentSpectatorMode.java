/*
 * Mutable, Gson-mapped bundle of a competition, an item's details and a stage device group. Lombok
 * supplies accessors plus no-arg and all-args constructors, and equality compares all three
 * fields.
 */
package app.competition.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.competition.Competition;
import live.hatch.data.competition.StageDeviceGroup;
import live.hatch.data.item.ItemDetails;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The no-arg constructor leaves every field null until setters or deserialization fill them, so
 * getters may return null.
 */
@NoArgsConstructor
@AllArgsConstructor
public class CompetitionPermanentSpectatorMode {

  @SerializedName("competition")
  @Getter
  @Setter
  private Competition competition;
  @SerializedName("item")
  @Getter
  @Setter
  private ItemDetails item;
  @SerializedName("deviceGroup")
  @Getter
  @Setter
  private StageDeviceGroup deviceGroup;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompetitionPermanentSpectatorMode that = (CompetitionPermanentSpectatorMode) o;
    // Delegates to the equals of Competition, ItemDetails and StageDeviceGroup, so the comparison
    // goes only as deep as those types define it.
    return Objects.equals(competition, that.competition)
        && Objects.equals(item, that.item)
        && Objects.equals(deviceGroup, that.deviceGroup);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, which keeps equal instances hashing alike while
    // none of them is mutated.
    return Objects.hash(competition, item, deviceGroup);
  }

  @Override
  public String toString() {
    return "CompetitionPermanentSpectatorMode{competition=" + competition
        + ", item=" + item
        + ", deviceGroup=" + deviceGroup
        + '}';
  }
}
