/*
 * Mutable start and length pair that Gson maps to the keys "start" and "length" and that Android
 * parcels as two ints in that order. The no-argument constructor lets Gson create an instance
 * before setting fields, and equality and hashing cover both fields.
 */
package live.hatch.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SerializableRange implements Parcelable {
    public static final Parcelable.Creator<SerializableRange> CREATOR = new Parcelable.Creator<SerializableRange>() {

        @Override // android.os.Parcelable.Creator
        public SerializableRange createFromParcel(Parcel source) {
            return new SerializableRange(source);
        }

        @Override // android.os.Parcelable.Creator
        public SerializableRange[] newArray(int size) {
            return new SerializableRange[size];
        }
    };
    @SerializedName("start")
    private int start;
    @SerializedName("length")
    private int length;

    public SerializableRange() {
    }

    public int getLength() {
        return this.length;
    }

    public int getStart() {
        return this.start;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SerializableRange that = (SerializableRange) o;
        if (this.start != that.start) {
            return false;
        }
        return this.length == that.length;
    }

    public int hashCode() {
        // Combines both fields as start*31+length; for example, start 2 and length 5 give 67, and
        // int overflow simply wraps.
        return (this.start * 31) + this.length;
    }

    public String toString() {
        return "SerializedRange{start=" + this.start + ", length=" + this.length + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Start is written first and length second, the order the Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start);
        dest.writeInt(this.length);
    }

    public SerializableRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public SerializableRange(Parcel in) {
        this.start = in.readInt();
        this.length = in.readInt();
    }
}
