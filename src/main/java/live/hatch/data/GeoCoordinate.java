/*
 * A latitude and longitude pair of floats that can be copied and passed through a Parcel as two
 * floats, latitude first.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GeoCoordinate implements Parcelable {

    public static final Creator<GeoCoordinate> CREATOR = new Creator<GeoCoordinate>() {
        @Override
        public GeoCoordinate createFromParcel(final Parcel in) {
            return new GeoCoordinate(in);
        }

        @Override
        public GeoCoordinate[] newArray(final int size) {
            return new GeoCoordinate[size];
        }
    };
    private float latitude;
    private float longitude;

    public GeoCoordinate() {
    }

    public GeoCoordinate(final float latitude, final float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoCoordinate(final Parcel in) {
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    /**
     * Throws NullPointerException on a null argument; the static copy checks for null first.
     */
    public GeoCoordinate(final GeoCoordinate other) {
        latitude = other.getLatitude();
        longitude = other.getLongitude();
    }

    /**
     * Returns null for null, otherwise a new instance with the same two values.
     */
    public static  GeoCoordinate copy(final GeoCoordinate other) {
        return other == null ? null : other.copy();
    }

    public GeoCoordinate copy() {
        return new GeoCoordinate(this);
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final GeoCoordinate that = (GeoCoordinate) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so latitudes
        // -0.0 and 0.0 are unequal. hashCode boxes the same floats, and Float.hashCode follows the
        // same rules, keeping equals and hashCode consistent.
        return Float.compare(that.latitude, latitude) == 0
                && Float.compare(that.longitude, longitude) == 0;
    }

    public void setLatitude(final float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final float longitude) {
        this.longitude = longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "GeoCoordinate{" + "latitude=" + latitude + ", longitude=" + longitude + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads latitude then longitude, so this order must stay.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeFloat(latitude);
        parcel.writeFloat(longitude);
    }
}
