/*
 * Describes one subscription: the billing service it came from, the product id, whether it renews
 * on its own and an optional expiry time. Gson maps the fields by their own names. Parcels carry
 * them as an int code, a string, an int flag, and a presence byte followed by epoch seconds. The
 * setters make instances mutable, so copyOf and the copy constructor hand out a separate object
 * that shares only immutable values.
 */
package live.hatch.data.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class Subscription implements Parcelable {

    @SerializedName("platform")
    private BillingPlatformServiceName platform;

    @SerializedName("productId")
    private String productId;

    @SerializedName("autoRenewing")
    private boolean autoRenewing;

    @SerializedName("expiresAt")
    private ZonedDateTime expiresAt = null;

    /**
     * Leaves autoRenewing false and expiresAt null.
     */
    public Subscription(final BillingPlatformServiceName platform, final String productId) {
        this.platform = platform;
        this.productId = productId;
    }

    public static Subscription copyOf(final Subscription subscription) {
        // Passes null through as null instead of handing it to the copy constructor, which would
        // dereference it.
        return subscription == null ? null : new Subscription(subscription);
    }

    public ZonedDateTime getExpiresAt() {
        return expiresAt;
    }

    public BillingPlatformServiceName getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Subscription that = (Subscription) o;
        return autoRenewing == that.autoRenewing && platform == that.platform && Objects.equals(productId, that.productId) && Objects.equals(expiresAt, that.expiresAt);
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setExpiresAt(final ZonedDateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setPlatform(final BillingPlatformServiceName platform) {
        this.platform = platform;
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, productId, autoRenewing, expiresAt);
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "Subscription{" +
            "platform=" + platform +
            ", productId='" + productId + '\'' +
            ", autoRenewing=" + autoRenewing +
            ", expiresAt=" + expiresAt +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A missing platform is written as 0, which no BillingPlatformServiceName constant uses,
        // so the reading side looks up a code that matches none.
        dest.writeInt(this.platform != null ? this.platform.getIntValue() : 0);
        dest.writeString(this.productId);
        dest.writeInt(this.autoRenewing ? 1 : 0);
        // The marker byte tells the reader whether a timestamp follows, since a long alone cannot
        // signal that no expiry is set.
        if (this.expiresAt == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.expiresAt.toEpochSecond());
        }
    }

    public Subscription(final Parcel in) {
        this.platform = BillingPlatformServiceName.from(in.readInt());
        this.productId = in.readString();
        this.autoRenewing = in.readInt() == 1;
        if (in.readByte() != 0) {
            // Only whole epoch seconds survive the trip, and the zone becomes the device default.
            // For example, an expiry at 12:00:00.500 comes back as the same instant minus the half
            // second, shown in the local zone. Because equals also compares the zone, the rebuilt
            // object may not equal the source.
            this.expiresAt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(in.readLong()), ZoneId.systemDefault());
        }
    }

    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(final Parcel source) {
            return new Subscription(source);
        }

        @Override
        public Subscription[] newArray(final int size) {
            return new Subscription[size];
        }
    };

    public Subscription(final Subscription subscription) {
        this.platform = subscription.platform;
        this.productId = subscription.productId;
        this.autoRenewing = subscription.autoRenewing;
        // Sharing the ZonedDateTime reference keeps the copies independent because that type is
        // immutable.
        this.expiresAt = subscription.expiresAt;
    }
}
