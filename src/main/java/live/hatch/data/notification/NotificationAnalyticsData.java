/*
 * Carries the analytics fields of a notification, an id, a type string, a campaign name and
 * optional UTM data, read from JSON by Gson. Parceling turns null strings into empty ones and
 * marks the UTM data with a leading int flag, and the Parcel constructor undoes both in the same
 * order.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.invitation.UtmData;

@SuppressWarnings({"unused"})
public class NotificationAnalyticsData implements Parcelable {
    public static final Creator<NotificationAnalyticsData> CREATOR = new Creator<NotificationAnalyticsData>() {
        @Override
        public NotificationAnalyticsData createFromParcel(Parcel source) {
            return new NotificationAnalyticsData(source);
        }

        @Override
        public NotificationAnalyticsData[] newArray(int size) {
            return new NotificationAnalyticsData[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("utm")
    private UtmData utmData;

    public NotificationAnalyticsData() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public UtmData getUtmData() {
        return utmData;
    }

    public void setUtmData(UtmData utmData) {
        this.utmData = utmData;
    }

    @Override
    public String toString() {
        return "NotificationAnalyticsData{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", campaign='" + campaign + '\'' +
                ", utmData=" + utmData +
                '}';
    }

    public NotificationAnalyticsData(Parcel parcel) {
        // Null strings are parceled as empty strings
        this.id = parcel.readString();

        // Any empty string read here becomes null, so a field that held an empty string before
        // parceling also returns as null.
        if (this.id.isEmpty()) {
            this.id = null;
        }

        this.type = parcel.readString();

        if (this.type.isEmpty()) {
            this.type = null;
        }

        this.campaign = parcel.readString();

        if (this.campaign.isEmpty()) {
            this.campaign = null;
        }

        // A 0 flag means no UTM fields were written, leaving utmData null.
        if (parcel.readInt() != 0) {
            // UtmData is written inline with its own writeToParcel rather than writeParcelable, so
            // no class name precedes it and its CREATOR is called directly.
            this.utmData = UtmData.CREATOR.createFromParcel(parcel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id == null ? "" : this.id);
        dest.writeString(this.type == null ? "" : this.type);
        dest.writeString(this.campaign == null ? "" : this.campaign);
        // The presence flag must precede the payload, since the reader decides from it whether to
        // read UTM fields at all.
        dest.writeInt(this.utmData == null ? 0 : 1);

        if (this.utmData != null) {
            this.utmData.writeToParcel(dest, flags);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationAnalyticsData that = (NotificationAnalyticsData) o;
        // Equality and hashCode both cover all four fields, null-safe through Objects.
        return Objects.equals(id, that.id) &&
                Objects.equals(type, that.type) &&
                Objects.equals(campaign, that.campaign) &&
                Objects.equals(utmData, that.utmData);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, type, campaign, utmData);
    }
}
