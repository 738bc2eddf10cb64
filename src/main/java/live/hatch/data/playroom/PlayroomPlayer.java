/*
 * Describes one member of a playroom: whether they host, the id of their profile and the entry's
 * own id. Gson fills it from JSON, and Playroom puts a list of these into its parcel through
 * CREATOR.
 */
package live.hatch.data.playroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayroomPlayer implements Parcelable {

    @SerializedName("host")
    private boolean host;

    /**
     * The JSON key "profile" holds a plain id string, which is stored as profileId.
     */
    @SerializedName("profile")
    private String profileId;

    @SerializedName("_id")
    private String id;

    public boolean isHost() {
        return host;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getId() {
        return id;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PlayroomPlayer{" +
                "host=" + host +
                ", profileId='" + profileId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes host as byte 1 or 0, then profileId, then id. The constructor reads them back in
        // that order.
        dest.writeByte(this.host ? (byte) 1 : (byte) 0);
        dest.writeString(this.profileId);
        dest.writeString(this.id);
    }

    public PlayroomPlayer() {
    }

    public PlayroomPlayer(Parcel in) {
        // Any non-zero byte reads back as true.
        this.host = in.readByte() != 0;
        this.profileId = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<PlayroomPlayer> CREATOR = new Parcelable.Creator<PlayroomPlayer>() {
        @Override
        public PlayroomPlayer createFromParcel(Parcel source) {
            return new PlayroomPlayer(source);
        }

        @Override
        public PlayroomPlayer[] newArray(int size) {
            return new PlayroomPlayer[size];
        }
    };
}
