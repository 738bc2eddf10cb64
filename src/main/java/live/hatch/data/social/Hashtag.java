/*
 * A SocialTag that carries the tag text under the JSON key value, parcelled as the inherited tagId
 * followed by the value.
 */
package live.hatch.data.social;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class Hashtag extends SocialTag {

    @SerializedName("value")
    private String value;

    public Hashtag() {
    }

    public Hashtag(String tagId, String value) {
        super(tagId);

        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Does not call the parent's equals, so tagId is ignored: Hashtag("1","x") equals
     * Hashtag("2","x"), and Links lists holding either compare the same.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        Hashtag hashtag = (Hashtag) o;
        String value = this.value;

        return value != null ? value.equals(hashtag.value) : hashtag.value == null;
    }

    public int hashCode() {
        // Hashes only the value, consistent with equals ignoring tagId.
        String value = this.value;
        return value != null ? value.hashCode() : 0;
    }

    /**
     * The parent reads tagId first, then this reads the value, mirroring the order in
     * writeToParcel.
     */
    public Hashtag(Parcel in) {
        super(in);

        this.value = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
    }

    public static final Creator<Hashtag> CREATOR = new Creator<Hashtag>() {
        public Hashtag createFromParcel(Parcel in) {
            return new Hashtag(in);
        }

        public Hashtag[] newArray(int size) {
            return new Hashtag[size];
        }
    };
}
