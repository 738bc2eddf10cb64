/*
 * Holds an invited person's id, name and avatar reference, filled by Gson from the keys "_id",
 * "name" and "avatar", and carried across Android components as a Parcelable. Value equality and
 * hashing cover all three fields, and any of them may be null. The parcel constructor reads the
 * fields back in the order writeToParcel writes them.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.ContentReference;

public class InvitedProfile implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private ContentReference avatar;

    /**
     * The empty constructor lets Gson create an instance and then set the fields directly.
     */
    public InvitedProfile() {
    }

    public ContentReference getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(ContentReference avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final InvitedProfile that = (InvitedProfile) o;

        // All three fields must match, and a null matches only a null.
        return Objects.equals(id, that.id) &&
            Objects.equals(name, that.name) &&
            Objects.equals(avatar, that.avatar);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            id,
            name,
            avatar
        );
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InvitedProfile{");
        sb.append("id='").append(id).append('\'');
        // The name field is printed under the label "nick".
        sb.append(", nick='").append(name).append('\'');
        sb.append(", avatar=").append(avatar);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, avatar is fixed; the Parcel constructor reads in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The avatar is nested as its own Parcelable and may be null.
        dest.writeParcelable(this.avatar, flags);
    }

    public InvitedProfile(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // The ContentReference class loader is passed so the nested avatar class can be resolved.
        this.avatar = in.readParcelable(ContentReference.class.getClassLoader());
    }

    public static final Creator<InvitedProfile> CREATOR = new Creator<InvitedProfile>() {
        @Override
        public InvitedProfile createFromParcel(Parcel source) {
            return new InvitedProfile(source);
        }

        @Override
        public InvitedProfile[] newArray(int size) {
            return new InvitedProfile[size];
        }
    };
}
