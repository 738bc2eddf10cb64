/*
 * Parcelable value holding a single competition id, with equality and hashing based on that id
 * alone. writeToParcel writes the id as one string, and the Parcel constructor, used by CREATOR,
 * reads it back. Both ends must change together if fields are added.
 */
package live.hatch.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GameEvent implements Parcelable {
    public static final Parcelable.Creator<GameEvent> CREATOR = new Parcelable.Creator<GameEvent>() {

        @Override // android.os.Parcelable.Creator
        public GameEvent createFromParcel(Parcel source) {
            return new GameEvent(source);
        }

        @Override // android.os.Parcelable.Creator
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };
    private final String competitionId;

    public int describeContents() {
        return 0;
    }

    public GameEvent(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitionId() {
        return this.competitionId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Objects.equals lets two events with null ids compare equal.
        return Objects.equals(this.competitionId, ((GameEvent) o).competitionId);
    }

    public int hashCode() {
        return Objects.hash(this.competitionId);
    }

    public String toString() {
        return "GameEvent{competitionId='" + this.competitionId + '\'' + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.competitionId);
    }

    /**
     * Reads the single string that writeToParcel wrote; a null id round-trips as null.
     */
    public GameEvent(Parcel in) {
        this.competitionId = in.readString();
    }
}
