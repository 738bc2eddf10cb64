/*
 * Base class for authentication data that carries only a provider type. Gson serializes it under
 * providerType, and a Parcel stores it as one int code. Subclasses fix the type in their
 * no-argument constructors, reuse the Parcel constructor and writeToParcel defined here, and add
 * only their own CREATOR.
 */
package live.hatch.data.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProviderAuthData implements Parcelable {
    @SerializedName("providerType")
    private AuthenticationProviderType providerType;

    public ProviderAuthData(final AuthenticationProviderType providerType) {
        this.providerType = providerType;
    }

    public static final Creator<ProviderAuthData> CREATOR = new Creator<ProviderAuthData>() {
        @Override
        public ProviderAuthData createFromParcel(final Parcel in) {
            return new ProviderAuthData(in);
        }

        @Override
        public ProviderAuthData[] newArray(final int size) {
            return new ProviderAuthData[size];
        }
    };

    public AuthenticationProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(final AuthenticationProviderType providerType) {
        this.providerType = providerType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing classes with getClass means a subclass instance never equals a base instance,
        // even when both hold the same provider type.
        if (o == null || getClass() != o.getClass()) return false;
        final ProviderAuthData that = (ProviderAuthData) o;
        return providerType == that.providerType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(providerType);
    }

    @Override
    public String toString() {
        return "ProviderAuthData{" +
                "providerType=" + providerType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest,final int flags) {
        // Needs a non-null providerType, because getIntValue is called on it directly; the Parcel
        // constructor below reads this single int back.
        dest.writeInt(providerType.getIntValue());
    }

    public ProviderAuthData(final Parcel in) {
        // The type comes from the stream and not from a subclass constructor, so a parcelled
        // subclass keeps whatever type was set through setProviderType.
        this.providerType = AuthenticationProviderType.from(in.readInt());
    }
}
