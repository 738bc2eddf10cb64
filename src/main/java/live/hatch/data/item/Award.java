/*
 * Value object for an award identified only by its name, readable both by Gson and through Android
 * Parcel. Equality, hashing and copy all use the name alone.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Award implements Parcelable {

    @SerializedName("name")
    private String name;

    public Award() {
    }

    public Award copy() {
        return new Award(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain Award, even
        // when the names match.
        if (o == null || getClass() != o.getClass()) return false;
        Award award = (Award) o;
        return Objects.equals(name, award.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        return "Award{" +
                "name='" + name + '\'' +
                '}';
    }

    /* Parcelable */

    public Award(Parcel in) {
        // Must read fields in the same order writeToParcel writes them; today that is just the
        // name string.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild Awards and arrays of them from a Parcel.
     */
    public static final Creator<Award> CREATOR = new Creator<Award>() {
        @Override
        public Award createFromParcel(Parcel in) {
            return new Award(in);
        }

        @Override
        public Award[] newArray(int size) {
            return new Award[size];
        }
    };

    /* Parcelable */

    public Award(String name) {
        this.name = name;
    }
}
