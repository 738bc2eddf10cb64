/*
 * Notification payload holding one session string, taken from the JSON "session" key.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SessionData extends NotificationTypeData {
    // As a NotificationTypeData subclass it can sit in a NotificationAction's data, which
    // readParcelable restores through this CREATOR.
    public static final Creator<SessionData> CREATOR = new Creator<SessionData>() {
        @Override
        public SessionData createFromParcel(Parcel source) {
            return new SessionData(source);
        }

        @Override
        public SessionData[] newArray(int size) {
            return new SessionData[size];
        }
    };

    @SerializedName("session")
    private String session;

    public SessionData() {
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    // The string comes back as written, including null, since readString returns null for a string
    // written as null.
    public SessionData(Parcel parcel) {
        this.session = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.session);
    }
}
