/*
 * Models a playroom, with its id, player list, open or removed state, creation and update times
 * and game session. Gson reads the fields from JSON keys given by @SerializedName. Android moves
 * the object between components with Parcelable: writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. equals and hashCode compare id, state, both dates and
 * the game session, but leave the player list out.
 */
package live.hatch.data.playroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import live.hatch.data.gamesession.GameSession;

public class Playroom implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("gameSession")
    private GameSession gameSession;

    @SerializedName("createdAt")
    private Date createdAt;

    @SerializedName("updatedAt")
    private Date updatedAt;

    /**
     * Unlike the other fields, players is public, so callers can change it directly as well as
     * through setPlayers.
     */
    @SerializedName("players")
    public List<PlayroomPlayer> players;

    @SerializedName("state")
    private State state;

    /**
     * Gson reads the JSON strings "OPEN" and "REMOVED" into these constants. The parcel stores the
     * ordinal, so the order of the constants is part of the parcel format.
     */
    public enum State {
        @SerializedName("OPEN")
        OPEN,
        @SerializedName("REMOVED")
        REMOVED
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public GameSession getGameSession() {
        return gameSession;
    }

    public String getId() {
        return id;
    }

    public List<PlayroomPlayer> getPlayers() {
        return players;
    }

    public State getState() {
        return state;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGameSession(GameSession gameSession) {
        this.gameSession = gameSession;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayers(List<PlayroomPlayer> players) {
        this.players = players;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "Playroom{" +
                "players=" + players +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", gameSession=" + gameSession +
                '}';
    }

    /**
     * Two playrooms with different player lists still compare equal if the other five fields
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Playroom playroom = (Playroom) o;
        return Objects.equals(id, playroom.id) &&
                state == playroom.state &&
                Objects.equals(createdAt, playroom.createdAt) &&
                Objects.equals(updatedAt, playroom.updatedAt) &&
                Objects.equals(gameSession, playroom.gameSession);
    }

    /**
     * Uses the same five fields as equals, so objects that are equal always get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, state, createdAt, updatedAt, gameSession);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is players, id, state, createdAt, updatedAt, gameSession, and the Parcel
        // constructor reads them back in exactly that order.
        dest.writeTypedList(players);
        dest.writeString(this.id);
        // A null state is written as -1 and any other state as its ordinal. For example, REMOVED
        // becomes 1.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        // Each date is written as epoch milliseconds, with -1 standing for null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeParcelable(this.gameSession, flags);
    }

    public Playroom() {
    }

    public Playroom(Parcel in) {
        this.players = in.createTypedArrayList(PlayroomPlayer.CREATOR);
        this.id = in.readString();
        int tmpState = in.readInt();
        // -1 becomes null again, and any other value indexes values(). For example, 0 gives OPEN.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        // Uses GameSession's class loader so the parcel can create the right class.
        this.gameSession = in.readParcelable(GameSession.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a Playroom and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<Playroom> CREATOR = new Parcelable.Creator<Playroom>() {
        @Override
        public Playroom createFromParcel(Parcel source) {
            return new Playroom(source);
        }

        @Override
        public Playroom[] newArray(int size) {
            return new Playroom[size];
        }
    };
}
