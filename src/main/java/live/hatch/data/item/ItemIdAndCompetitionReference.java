/*
 * Extends the item and version id pair with a competition event id, read from the JSON key
 * competitionEvent. It carries all three values through a Parcel: the superclass writes and reads
 * its two strings first, then the event id follows. Equality and hashing build on the superclass
 * results and add the event id.
 */
package live.hatch.data.item;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ItemIdAndCompetitionReference extends ItemIdReference {
  /**
   * Android looks up this public static field to rebuild instances, so the subclass needs its own
   * to get its extra field read back.
   */
  public static final Creator<ItemIdAndCompetitionReference> CREATOR =
      new Creator<ItemIdAndCompetitionReference>() {
        @Override
        public ItemIdAndCompetitionReference createFromParcel(Parcel parcel) {
          return new ItemIdAndCompetitionReference(parcel);
        }

        @Override
        public ItemIdAndCompetitionReference[] newArray(int size) {
          return new ItemIdAndCompetitionReference[size];
        }
      };

  @SerializedName("competitionEvent")
  private String competitionEvent;

  public ItemIdAndCompetitionReference() {
  }

  public ItemIdAndCompetitionReference(String itemId, String itemVersionId,
      String competitionEventId) {
    super(itemId, itemVersionId);
    this.competitionEvent = competitionEventId;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null || getClass() != o.getClass()) return false;
    // getClass has already matched, so super.equals compares only the two ids; an ItemIdReference
    // holding the same ids is never equal to an instance of this class.
    if(!super.equals(o)) return false;
    final ItemIdAndCompetitionReference that = (ItemIdAndCompetitionReference) o;
    return Objects.equals(this.competitionEvent, that.competitionEvent);
  }

  public String getCompetitionEvent() {
    return this.competitionEvent;
  }

  public void setCompetitionEvent(String competitionEventId) {
    this.competitionEvent = competitionEventId;
  }

  @Override
  public int hashCode() {
    // Mixes the superclass hash with the event id, so objects equal under equals also hash alike.
    return Objects.hash(super.hashCode(), this.competitionEvent);
  }

  @Override
  public String toString() {
    return "ItemIdAndCompetitionReference{" +
               "competitionId='" + this.competitionEvent + '\'' +
               '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass strings go first because the Parcel constructor calls super(in) before reading
    // the event id; the two orders must stay in step.
    super.writeToParcel(dest, flags);
    dest.writeString(this.competitionEvent);
  }

  public ItemIdAndCompetitionReference(Parcel in) {
    super(in);
    this.competitionEvent = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
