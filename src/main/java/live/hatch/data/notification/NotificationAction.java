/*
 * Describes what a notification did: a Type read from the JSON "type" key and an optional payload
 * of some NotificationTypeData subclass. Gson fills only the type, because data is transient, so
 * the payload has to be attached with setData or the two-argument constructor. When parceled, the
 * type goes first as its int code and the payload second through writeParcelable, and the Parcel
 * constructor reads them back in that same order.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

@SuppressWarnings({"unused"})
public class NotificationAction implements Parcelable {

    @SuppressWarnings("unused")
    public enum Type implements IntValueProvider {
        @SerializedName("LIKE")
        LIKE(1, 1),

        @SerializedName("COMMENT")
        COMMENT(2, 2),

        @SerializedName("MENTION")
        MENTION(3, 3),

        @SerializedName("FOLLOW")
        FOLLOWER(4, 4),

        @SerializedName("REQUEST_JOIN")
        REQUEST_JOIN(5, 1),

        @SerializedName("CANCEL_JOIN")
        CANCEL_JOIN(6, 1),

        @SerializedName("REJECT_JOIN")
        REJECT_JOIN(7, 1),

        @SerializedName("INVITATIONS_RECEIVED")
        INVITATIONS_RECEIVED(8, 1),

        @SerializedName("FRIEND_REQUEST")
        FRIEND_REQUEST(9, -2),

        @SerializedName("FRIEND_REQUEST_CANCEL")
        FRIEND_REQUEST_CANCEL(10, -3),

        @SerializedName("FRIEND_REQUEST_DENY")
        FRIEND_REQUEST_DENY(11, -4),

        @SerializedName("FRIEND")
        FRIEND_NEW(12, -1),

        @SerializedName("GAME")
        MARKETING_GAME(13, 0),

        @SerializedName("EXTERNAL_URL")
        MARKETING_EXTERNAL_URL(14, 0),

        @SerializedName("OPEN_VIEW")
        MARKETING_OPEN_VIEW(15, 0),

        @SerializedName("OPEN_ROOM")
        MARKETING_OPEN_ROOM(16, 0),

        @SerializedName("PROFILE_GROUP_INVITED")
        PROFILE_GROUP_INVITED(17, 0),

        @SerializedName("PROFILE_GROUP_INVITATION_ACCEPTED")
        PROFILE_GROUP_INVITATION_ACCEPTED(18, 0),

        @SerializedName("PROFILE_GROUP_INVITATION_REJECTED")
        PROFILE_GROUP_INVITATION_REJECTED(19, 0),

        @SerializedName("PROFILE_GROUP_ITEM_PROPOSAL")
        PROFILE_GROUP_ITEM_PROPOSAL(20, 0),

        @SerializedName("PROFILE_GROUP_LEAVE")
        PROFILE_GROUP_LEAVE(22, 0),

        @SerializedName("PROFILE_GROUP_INVITATION")
        PROFILE_GROUP_INVITATION(27, 0);


        private final int intValue;
        public static final int NULL_INT_VALUE = 0;
        /**
         * Ranges from -4 to 4 across the constants and is shared by several, e.g. LIKE,
         * REQUEST_JOIN and INVITATIONS_RECEIVED all carry 1.
         */
        private final int importance;

        Type(int intValue, int importance) {
            this.intValue = intValue;
            this.importance = importance;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        /**
         * Codes are not contiguous (20, 22, then 27), so a code cannot index values(); the lookup
         * resolves it instead, with null passed as the fallback.
         */
        public static Type from(int intValue) {
            return IntValueLookup.find(Type.values(), intValue, null);
        }

        public int getImportance() {
            return importance;
        }
    }

    public static final Creator<NotificationAction> CREATOR = new Creator<NotificationAction>() {
        @Override
        public NotificationAction createFromParcel(Parcel source) {
            return new NotificationAction(source);
        }

        @Override
        public NotificationAction[] newArray(int size) {
            return new NotificationAction[size];
        }
    };

    @SerializedName("type")
    private Type type;

    // transient keeps Gson from reading or writing this field, yet writeToParcel still parcels it.
    private transient NotificationTypeData data;

    public NotificationAction() {
    }

    public NotificationAction(Type type, NotificationTypeData data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public NotificationTypeData getData() {
        return data;
    }

    public void setData(NotificationTypeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotificationAction{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }

    public NotificationAction(Parcel parcel) {
        this.type = Type.from(parcel.readInt());
        // readParcelable restores whichever concrete subclass was written, using the class name
        // that writeParcelable stored ahead of it.
        this.data = parcel.readParcelable(NotificationTypeData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 stands for a null type since no constant uses it.
        dest.writeInt(type == null ? 0 : type.getIntValue());
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationAction that = (NotificationAction) o;
        if (type != that.type) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        // Combines type and data with the usual 31 multiplier, each null counting as 0, matching
        // the two fields equals checks.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
