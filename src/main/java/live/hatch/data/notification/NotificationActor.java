/*
 * Identifies one side of a notification, source or target, as a typed entity with an id, an image
 * reference, a title and an owner id, filled from JSON by Gson. The five fields go through Parcel
 * in the fixed order type, id, image, title, ownerId, and the Parcel constructor must read them
 * back in that order. equals and hashCode both work over all five fields with null-safe
 * comparisons.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.FileReference;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

@SuppressWarnings({"unused"})
public class NotificationActor implements Parcelable {
    @SuppressWarnings("unused")
    public enum Type implements IntValueProvider {
        @SerializedName("PROFILE")
        PROFILE(1),

        @SerializedName("HATCH")
        HATCH(2),

        @SerializedName("GAME")
        GAME(3);

        public static final int NULL_INT_VALUE = 0;
        private final int intValue;

        Type(int intValue) {
            this.intValue = intValue;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        /**
         * Turns a parcel code back into a constant, with null passed as the fallback for codes
         * such as 0 that match no constant.
         */
        public static Type from(int intValue) {
            return IntValueLookup.find(Type.values(), intValue, null);
        }
    }

    public static final Creator<NotificationActor> CREATOR = new Creator<NotificationActor>() {
        @Override
        public NotificationActor createFromParcel(Parcel source) {
            return new NotificationActor(source);
        }

        @Override
        public NotificationActor[] newArray(int size) {
            return new NotificationActor[size];
        }
    };

    @SerializedName("type")
    private Type type;

    @SerializedName("_id")
    private String id;

    @SerializedName("image")
    private FileReference image;

    @SerializedName("title")
    private String title;

    @SerializedName("ownerId")
    private String ownerId;

    public NotificationActor() {
    }

    public String getId() {
        return id;
    }

    public FileReference getImage() {
        return image;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(FileReference image) {
        this.image = image;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotificationActor{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", image=" + image +
                ", title='" + title + '\'' +
                ", ownerId='" + ownerId + '\'' +
                '}';
    }

    public NotificationActor(Parcel parcel) {
        this.type = Type.from(parcel.readInt());
        // readString returns null for a string written as null, so id, title and ownerId need no
        // presence flag of their own.
        this.id = parcel.readString();
        // image goes through writeParcelable and readParcelable, which carry a null reference as
        // well.
        this.image = parcel.readParcelable(FileReference.class.getClassLoader());
        this.title = parcel.readString();
        this.ownerId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? 0 : type.getIntValue());
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.ownerId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationActor that = (NotificationActor) o;

        // Compares fields in declaration order, each null-safe: two nulls match, a null and a
        // value do not.
        if (type != that.type) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return ownerId != null ? ownerId.equals(that.ownerId) : that.ownerId == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same five fields equals compares, each null counting as 0, so equal actors
        // hash alike.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        return result;
    }
}
