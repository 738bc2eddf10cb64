/*
 * Holds one leaderboard entry: rank, score, optional progress, item id, user profile, update time
 * and competition id. Gson fills the fields from JSON, and Parcelable carries them between Android
 * components. The with* methods return a new object built by copy(), so the caller's entry keeps
 * its fields. copy() builds its profile through UserProfile.copy(), and withRelationship edits
 * that copied profile.
 */
package live.hatch.data.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.user.RelationshipStatus;
import live.hatch.data.user.UserProfile;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class RankScore implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("rank")
    private int rank;

    @SerializedName("score")
    private double score;

    /**
     * progress is a Float so it can be absent. In the parcel it is preceded by a presence byte.
     */
    @SerializedName("progress")
    private Float progress;

    @SerializedName("item")
    private String itemId;

    @SerializedName("profile")
    private UserProfile profile;

    @SerializedName("updatedAt")
    private ZonedDateTime updatedAt;

    @SerializedName("competitionEvent")
    private String competitionId;

    /**
     * Starts an entry for a profile, item and competition, with no id, progress or update time,
     * and with rank and score both 0.
     */
    public static RankScore create(UserProfile profile, String itemId, String competitionId){
        return new RankScore(null, 0, 0, null, itemId,
                profile, null, competitionId);
    }

    /**
     * Returns false whenever entry1 has no id, even if both ids are null. entry2 must be non-null
     * once entry1 has an id.
     */
    public static boolean isSameId(RankScore entry1, RankScore entry2){
        return entry1.getId() != null && entry1.getId().equals(entry2.getId());
    }

    /**
     * The profile copy made by copy() is replaced by the profile passed in.
     */
    public RankScore withProfile(UserProfile profile) {
        RankScore copy = copy();
        copy.setProfile(profile);
        return copy;
    }

    /**
     * With no profile there is nothing to change, so this same object is returned and no copy is
     * made.
     */
    public RankScore withRelationship(RelationshipStatus relationshipStatus) {
        if (profile == null)
            return this;

        RankScore copy = copy();
        copy.profile.setRelationshipStatus(relationshipStatus);
        return copy;
    }

    /**
     * Passes the fields in the order of the eight-argument constructor. updatedAt is shared, since
     * ZonedDateTime is immutable.
     */
    public RankScore copy(){
        return new RankScore(
                this.id,
                this.rank,
                this.score,
                this.progress,
                this.itemId,
                this.profile == null ? null : this.profile.copy(),
                this.updatedAt,
                this.competitionId
        );
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public ZonedDateTime getUpdatedAt() {
        return updatedAt;
    }

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * Returns null rather than failing when there is no profile.
     */
    public String getProfileId() {
        return profile == null ? null : profile.getId();
    }

    public Float getProgress() {
        return progress;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public RankScore() {
    }

    @Override
    public String toString() {
        return "RankScore{" +
                "id='" + id + '\'' +
                ", rank=" + rank +
                ", score=" + score +
                ", progress=" + progress +
                ", itemId='" + itemId + '\'' +
                ", profile=" + profile +
                ", lastUpdateTime=" + updatedAt +
                ", competitionId='" + competitionId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.rank);
        dest.writeDouble(this.score);
        // Byte 0 means progress is null. Byte 1 means a float follows.
        if (this.progress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.progress);
        }
        dest.writeString(this.itemId);
        dest.writeParcelable(this.profile, flags);
        // Keeps only whole epoch seconds, and 0 stands for null. The fraction of a second and the
        // original zone are dropped.
        dest.writeLong(updatedAt == null ? 0 : updatedAt.toEpochSecond());
        dest.writeString(this.competitionId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RankScore rankScore = (RankScore) o;
        // Compares all eight fields, and the profile through UserProfile.equals.
        return rank == rankScore.rank &&
                score == rankScore.score &&
                Objects.equals(id, rankScore.id) &&
                Objects.equals(progress, rankScore.progress) &&
                Objects.equals(itemId, rankScore.itemId) &&
                Objects.equals(profile, rankScore.profile) &&
                Objects.equals(updatedAt, rankScore.updatedAt) &&
                Objects.equals(competitionId, rankScore.competitionId);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares.
        return Objects.hash(id, rank, score, progress, itemId, profile, updatedAt, competitionId);
    }

    /**
     * id, updatedAt and competitionId stay null.
     */
    public RankScore(int rank, double score, Float progress, String itemId, UserProfile profile) {
        this.rank = rank;
        this.score = score;
        this.progress = progress;
        this.itemId = itemId;
        this.profile = profile;
    }

    /**
     * Sets only the update time. Rank and score stay 0, and everything else stays null.
     */
    public RankScore(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public RankScore(String id, int rank, double score, Float progress, String itemId, UserProfile profile, ZonedDateTime updatedAt, String competitionId) {
        this.id = id;
        this.rank = rank;
        this.score = score;
        this.progress = progress;
        this.itemId = itemId;
        this.profile = profile;
        this.updatedAt = updatedAt;
        this.competitionId = competitionId;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, including the presence byte before
     * progress.
     */
    public RankScore(Parcel in) {
        this.id = in.readString();
        this.rank = in.readInt();
        this.score = in.readDouble();
        if (in.readByte() == 0) {
            this.progress = null;
        } else {
            this.progress = in.readFloat();
        }
        this.itemId = in.readString();
        // Uses UserProfile's class loader so the nested profile can be rebuilt.
        this.profile = in.readParcelable(UserProfile.class.getClassLoader());
        long updateTimeLong = in.readLong();
        // the parcel holds epoch seconds, so restore the same instant in the local zone
        this.updatedAt = (updateTimeLong == 0) ? null : ZonedDateTime.ofInstant(Instant.ofEpochSecond(updateTimeLong), ZoneId.systemDefault());
        this.competitionId = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild an entry and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<RankScore> CREATOR = new Parcelable.Creator<RankScore>() {
        @Override
        public RankScore createFromParcel(Parcel source) {
            return new RankScore(source);
        }

        @Override
        public RankScore[] newArray(int size) {
            return new RankScore[size];
        }
    };
}
