/*
 * Payload naming an app screen to open, read from the JSON "view" key as a ViewType. Only the view
 * is parceled, as a single int code, with 0 written for a null view.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

@SuppressWarnings({"unused"})
public class OpenViewData extends MarketingData {
    @SuppressWarnings({"unused"})
    public enum ViewType implements IntValueProvider {
        @SerializedName("FRIENDS")
        FRIENDS(1),

        @SerializedName("CONTACTS")
        CONTACTS(2),

        @SerializedName("SETTINGS")
        SETTINGS(3),

        @SerializedName("PROFILE")
        PROFILE(4);

        private static final int NULL_INT_VALUE = 0;
        private final int intValue;

        ViewType(int intValue) {
            this.intValue = intValue;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        // Resolves a parcel code via IntValueLookup, giving null as the fallback for codes like 0
        // that match no constant.
        public static ViewType from(int intValue) {
            return IntValueLookup.find(ViewType.values(), intValue, null);
        }
    }

    public static final Creator<OpenViewData> CREATOR = new Creator<OpenViewData>() {
        @Override
        public OpenViewData createFromParcel(Parcel source) {
            return new OpenViewData(source);
        }

        @Override
        public OpenViewData[] newArray(int size) {
            return new OpenViewData[size];
        }
    };

    @SerializedName("view")
    private ViewType view;

    public OpenViewData() {
    }

    public ViewType getView() {
        return view;
    }

    public void setView(ViewType view) {
        this.view = view;
    }

    // Reads back only the single int that writeToParcel writes.
    public OpenViewData(Parcel parcel) {
        this.view = ViewType.from(parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(view == null ? 0 : view.getIntValue());
    }
}
