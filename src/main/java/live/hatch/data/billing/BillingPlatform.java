/*
 * Holds a billing platform's name and its URL as two final strings, so an instance cannot change
 * after construction. Instances come from Gson using the keys platform and url, from a parcel,
 * from the two-argument constructor, or as a copy of another instance. equals and hashCode both
 * use exactly these two fields.
 */
package live.hatch.data.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BillingPlatform implements Parcelable {

    @SerializedName("platform")
    private final String platform;

    @SerializedName("url")
    private final String url;

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BillingPlatform that = (BillingPlatform) o;
        return Objects.equals(platform, that.platform) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, url);
    }

    @Override
    public String toString() {
        return "BillingPlatform{" +
            "platform='" + platform + '\'' +
            ", url='" + url + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The Parcel constructor reads platform and then url, so the write order here must match
        // it.
        dest.writeString(platform);
        dest.writeString(url);
    }

    public BillingPlatform(final Parcel in) {
        platform = in.readString();
        url = in.readString();
    }

    public static final Parcelable.Creator<BillingPlatform> CREATOR = new Parcelable.Creator<BillingPlatform>() {
        @Override
        public BillingPlatform createFromParcel(final Parcel source) {
            return new BillingPlatform(source);
        }

        @Override
        public BillingPlatform[] newArray(final int size) {
            return new BillingPlatform[size];
        }
    };

    public BillingPlatform(final BillingPlatform billingPlatform) {
        // Copies the two references, and since strings are immutable the copy shares nothing that
        // can change.
        this.platform = billingPlatform.platform;
        this.url = billingPlatform.url;
    }

    public BillingPlatform(final String platform, final String url) {
        this.platform = platform;
        this.url = url;
    }
}
