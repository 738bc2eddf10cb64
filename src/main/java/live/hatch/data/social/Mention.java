/*
 * A SocialTag with a name under the JSON key name, the same shape as ItemLink. Equality and hash
 * include tagId, and the parcel form is the tagId followed by the name.
 */
package live.hatch.data.social;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class Mention extends SocialTag {

    @SerializedName("name")
    private String name;

    public Mention() {
    }

    public Mention(String tagId, String name) {
        super(tagId);

        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test keeps a Mention from ever equalling an ItemLink that has the same
        // tagId and name.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
			return false;
		}

        Mention mention = (Mention) o;
        String name = this.name;

        return name != null ? name.equals(mention.name) : mention.name == null;
    }

    public int hashCode() {
        // Uses the same 31-based combination of parent and name hashes as ItemLink, which keeps it
        // consistent with equals.
        int result = super.hashCode();
        return 31 * result + (this.name != null ? this.name.hashCode() : 0);
    }

    /**
     * Reads tagId through the parent first, matching the order in writeToParcel.
     */
    public Mention(Parcel in) {
        super(in);

        this.name = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
    }

    public static final Creator<Mention> CREATOR = new Creator<Mention>() {
        public Mention createFromParcel(Parcel in) {
            return new Mention(in);
        }

        public Mention[] newArray(int size) {
            return new Mention[size];
        }
    };
}
