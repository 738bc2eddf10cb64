/*
 * Immutable Parcelable bundle of game start options: a start mode, an optional GameEvent and a
 * competition availability flag. The shorter constructors chain to the three-argument one,
 * defaulting the event to null and the flag to true. withMode copies the options with only the
 * mode replaced, and equality covers all three fields. writeToParcel writes the mode code, the
 * event and the flag in the order the Parcel constructor reads them.
 */
package live.hatch.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GameStartOptions implements Parcelable {
    public static final Parcelable.Creator<GameStartOptions> CREATOR = new Parcelable.Creator<GameStartOptions>() {

        @Override // android.os.Parcelable.Creator
        public GameStartOptions createFromParcel(Parcel source) {
            return new GameStartOptions(source);
        }

        @Override // android.os.Parcelable.Creator
        public GameStartOptions[] newArray(int size) {
            return new GameStartOptions[size];
        }
    };
    private final GameEvent gameEvent;
    private final GameStartMode mode;
    private final boolean checkCompetitionAvailable;

    public GameStartOptions(GameStartMode mode) {
        this(mode, null);
    }

    public GameStartOptions(GameStartMode mode, GameEvent gameEvent) {
        this(mode, gameEvent, true);
    }

    public GameStartOptions(GameStartMode mode, GameEvent gameEvent, boolean checkCompetitionAvailable) {
        this.mode = mode;
        this.gameEvent = gameEvent;
        this.checkCompetitionAvailable = checkCompetitionAvailable;
    }

    /**
     * Gives null when no event is set, so callers need not unwrap the event themselves.
     */
    public String getGameEventId() {
        GameEvent gameEvent = this.gameEvent;
        if (gameEvent == null) {
            return null;
        }
        return gameEvent.getCompetitionId();
    }

    public GameEvent getGameEvent() {
        return this.gameEvent;
    }

    public GameStartMode getMode() {
        return this.mode;
    }

    public boolean isCheckCompetitionAvailable() {
        return this.checkCompetitionAvailable;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameStartOptions that = (GameStartOptions) o;
        // Mode is compared by identity, which suits enum constants.
        if (this.checkCompetitionAvailable != that.checkCompetitionAvailable || this.mode != that.mode || !Objects.equals(this.gameEvent, that.gameEvent)) {
            return false;
        }
        return true;
    }

    public GameStartOptions withMode(GameStartMode newMode) {
        return new GameStartOptions(newMode, this.gameEvent, this.checkCompetitionAvailable);
    }

    public int hashCode() {
        return Objects.hash(this.mode, this.gameEvent, this.checkCompetitionAvailable);
    }

    public String toString() {
        return "GameStartOptions{mode=" + this.mode + ", gameEvent=" + this.gameEvent + ", checkCompetitionAvailable=" + this.checkCompetitionAvailable + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The mode travels as its int code, so it must be non-null here or getIntValue throws
        // NullPointerException.
        dest.writeInt(this.mode.getIntValue());
        dest.writeParcelable(this.gameEvent, flags);
        // Stored as a byte, 1 for true and 0 for false, and read back as any non-zero byte meaning
        // true.
        dest.writeByte(this.checkCompetitionAvailable ? (byte) 1 : 0);
    }

    public GameStartOptions(Parcel in) {
        // Decoded through GameStartMode.from, whose fallback for unmatched codes is DEFAULT.
        this.mode = GameStartMode.from(in.readInt());
        // GameEvent's class loader lets the nested parcelable's class be found; an event written
        // as null reads back as null.
        this.gameEvent = (GameEvent) in.readParcelable(GameEvent.class.getClassLoader());
        this.checkCompetitionAvailable = in.readByte() != 0;
    }
}
