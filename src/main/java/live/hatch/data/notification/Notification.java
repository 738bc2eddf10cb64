/*
 * Holds one notification as Gson reads it from JSON through the @SerializedName keys, and as
 * Android passes it between components through Parcel. A notification links a source actor, an
 * action and a target actor, and adds a read state, analytics data, a display id, a handled flag
 * and a creation time. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, and each nested object is restored through its own CREATOR. equals and hashCode
 * both cover all nine fields.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

@SuppressWarnings({"unused"})
public class Notification implements Parcelable {

    @SuppressWarnings("unused")
    public enum State implements IntValueProvider {
        @SerializedName("NEW")
        NEW(1),

        @SerializedName("SEEN")
        SEEN(2);

        private static final int NULL_INT_VALUE = 0;
        private final int intValue;

        State(int intValue) {
            this.intValue = intValue;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        /**
         * Maps a parcel code back to its constant through IntValueLookup, with null passed as the
         * fallback for codes such as 0 that match no constant.
         */
        public static State from(int intValue) {
            return IntValueLookup.find(Notification.State.values(), intValue, null);
        }
    }

    // Android's Parcelable contract needs this static field; it delegates to the Parcel
    // constructor.
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @SerializedName("_id")
    private String id;

    @SerializedName("source")
    private NotificationActor source;

    @SerializedName("action")
    private NotificationAction action;

    @SerializedName("target")
    private NotificationActor target;

    @SerializedName("state")
    private State state;

    @SerializedName("analytics")
    private NotificationAnalyticsData analyticsData;

    // Gson builds objects through the no-arg constructor, so these initial values stay when the
    // JSON lacks displayId or handled.
    @SerializedName("displayId")
    private int displayId = 0;

    @SerializedName("handled")
    private boolean handled = false;

    @SerializedName("createdAt")
    private ZonedDateTime createdAt;

    public Notification() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(NotificationActor source) {
        this.source = source;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public String getId() {
        return id;
    }

    public NotificationActor getSource() {
        return source;
    }

    public NotificationAction getAction() {
        return action;
    }

    public NotificationActor getTarget() {
        return target;
    }

    public State getState() {
        return state;
    }

    public NotificationAnalyticsData getAnalyticsData() {
        return analyticsData;
    }

    public int getDisplayId() {
        return displayId;
    }

    public boolean isHandled() {
        return handled;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public void setTarget(NotificationActor target) {
        this.target = target;
    }

    public void setAction(NotificationAction action) {
        this.action = action;
    }

    public void setAnalyticsData(NotificationAnalyticsData analyticsData) {
        this.analyticsData = analyticsData;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    // Leaves state, analyticsData and createdAt null, displayId 0 and handled false.
    public Notification(String id, NotificationActor source, NotificationAction action, NotificationActor target) {
        this.id = id;
        this.source = source;
        this.action = action;
        this.target = target;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "id='" + id + '\'' +
                ", source=" + source +
                ", action=" + action +
                ", target=" + target +
                ", state=" + state +
                ", analyticsData=" + analyticsData +
                ", displayId=" + displayId +
                ", handled=" + handled +
                ", createdAt=" + createdAt +
                '}';
    }

    // Parcel carries no field names, so reordering a read here or a write in writeToParcel shifts
    // every later value.
    public Notification(Parcel parcel) {
        this.id = parcel.readString();
        this.source = parcel.readParcelable(NotificationActor.class.getClassLoader());
        this.action = parcel.readParcelable(NotificationAction.class.getClassLoader());
        this.target = parcel.readParcelable(NotificationActor.class.getClassLoader());
        // A null state was written as 0 and comes back through State.from's fallback.
        this.state = State.from(parcel.readInt());
        this.analyticsData = parcel.readParcelable(NotificationAnalyticsData.class.getClassLoader());
        this.displayId = parcel.readInt();
        this.handled = parcel.readByte() != 0;

        // A leading flag byte tells whether the creation time follows as epoch seconds
        if (parcel.readByte() != 0) {
            // Only whole seconds survive, and the zone becomes the device default: a time of
            // 10:00:00.5 UTC reads back as 10:00:00 UTC shown in the local zone.
            this.createdAt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(parcel.readLong()), ZoneId.systemDefault());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.source, flags);
        dest.writeParcelable(this.action, flags);
        dest.writeParcelable(this.target, flags);
        // 0 marks a null state because no State constant uses it.
        dest.writeInt(state == null ? 0 : state.getIntValue());
        dest.writeParcelable(this.analyticsData, flags);
        dest.writeInt(this.displayId);
        dest.writeByte((byte) (this.handled ? 1 : 0));

        // The flag byte keeps a null createdAt apart from a real time at epoch second zero.
        if (createdAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createdAt.toEpochSecond());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notification that = (Notification) o;
        return displayId == that.displayId &&
                handled == that.handled &&
                Objects.equals(id, that.id) &&
                Objects.equals(source, that.source) &&
                Objects.equals(action, that.action) &&
                Objects.equals(target, that.target) &&
                state == that.state &&
                Objects.equals(analyticsData, that.analyticsData) &&
                Objects.equals(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal notifications hash alike.
        return Objects.hash(
                id,
                source,
                action,
                target,
                state,
                analyticsData,
                displayId,
                handled,
                createdAt
        );
    }
}
